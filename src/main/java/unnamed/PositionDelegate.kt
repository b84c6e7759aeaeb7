package unnamed

import com.google.android.gms.maps.model.LatLng

/**
 * Receives the position (zone) picked in the fares list or map.
 */
interface PositionDelegate {
    /** A position picked in the list; [onlyChangingLevel] when it is the one to return, not one to open. */
    fun onPositionSelected(positionViewModel: GeoPositionViewModel, onlyChangingLevel: Boolean)

    /** A position picked on the map, with the point picked when there is one. */
    fun onPositionSelectedOnMap(positionViewModel: GeoPositionViewModel, selectedCoordinate: LatLng?)
}
