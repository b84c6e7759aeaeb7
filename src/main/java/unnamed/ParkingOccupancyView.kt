/*
 * Screen contract, also a loading view, that shows a nullable address and plazas with occupancy
 * details keyed by string.
 */
package unnamed

import com.solvezo.empark.data.api.occupancy.models.EOSPositionOccupancyDetails

interface ParkingOccupancyView : BaseScreenView, LoadingView {
    fun showAddress(address: String?)
    fun showPlazas(plazas: List<GeoPositionViewModel>, viewConfigs: Map<String, EOSPositionOccupancyDetails>)
    fun refreshPlazas(plazas: List<GeoPositionViewModel>, viewConfigs: Map<String, EOSPositionOccupancyDetails>)
}
