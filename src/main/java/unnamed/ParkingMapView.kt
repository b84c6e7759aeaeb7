/*
 * Declares the marker and filter operations a parking map screen provides, on top of base screen
 * and loading behaviour.
 */
package unnamed

interface ParkingMapView : BaseScreenView, LoadingView {
    fun showParkingLocations(parkingLocations: List<ParkingLocation>)
    fun updateParkingLocations(parkingLocations: List<ParkingLocation>)
    fun clearMarkers()
    fun applyFilters(filters: List<ParkingFilter>)
}
