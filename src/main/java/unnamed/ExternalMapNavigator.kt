/*
 * Declares one call that takes a screen view, an optional label and a LatLng coordinate.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

interface ExternalMapNavigator {
    fun openInMaps(view: BaseScreenView, label: String?, coordinate: LatLng)
}
