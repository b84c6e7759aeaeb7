/*
 * Declares what a charging map screen offers its presenter: markers, list data, counts, filters,
 * previews and action menus for stations and centers, plus search and progress state.
 * visibleRegion and filters are nullable, so readers must handle their absence.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.google.android.gms.maps.model.VisibleRegion

interface ChargingMapView : BaseScreenView, LoadingView {
    val visibleRegion: VisibleRegion?

    fun setSearchEnabled(enabled: Boolean)

    /**
     * Takes three separate counts: parks, parks with chargers, and external charging stations.
     */
    fun showParksCount(parksCount: Int, parksWithChargersCount: Int, externalChargingStations: Int)

    fun clearMarkers()

    fun showMarkers(markers: List<CatalogMarker>)

    fun showData(data: List<CatalogLocationViewModel>)

    fun showStationActions(chargingStationId: String, chargingStationContext: String, actionEvent: ActionEvent?)

    fun showCenterMenu(centerManagedId: String, actionEvent: ActionEvent?)

    fun showPark(name: String, coordinates: LatLngCoordinates)

    fun showCenterActions(centerManagedId: String, actionEvent: ActionEvent?)

    fun showDetail(detail: SearchResultItem, coordinates: LatLngCoordinates)

    fun showFilters(filters: List<ParkingFilter>)

    fun showStationPreview(name: String, coordinates: LatLngCoordinates)

    fun updateStateFeedback(stateFeedback: MapViewState, withDelay: Boolean = false)
    fun hideProgress()

    val filters: List<ParkingFilter>?
}
