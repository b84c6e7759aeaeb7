package unnamed

import com.google.android.gms.maps.model.LatLng

interface ExternalMapNavigator {
    /**
     * label may be null; coordinate is always required.
     */
    fun bindMarker(view: BaseScreenView, label: String?, coordinate: LatLng)
}
