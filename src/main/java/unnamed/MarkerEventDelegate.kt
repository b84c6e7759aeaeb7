package unnamed

import com.google.android.gms.maps.model.Marker

/**
 * Told by MapViewComponent when one of the markers it added is tapped.
 */
interface MarkerEventDelegate {
    fun onMarkerClick(marker: Marker)
}
