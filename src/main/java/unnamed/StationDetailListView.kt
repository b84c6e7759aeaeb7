/*
 * The station detail screen shows a detail with its first item list, applies later changes as
 * diffs and opens charging setup.
 */
package unnamed

import com.solvezo.empark.presentation.electric_vehicle.station_detail.DetailItem

interface StationDetailListView : BaseScreenView {
    fun showStationDetail(detail: ChargingStationDetailViewModel, initialState: List<DetailItem>)

    fun updateState(stateChanges: List<DiffOperation<DetailItem>>)

    fun navigateToChargingSetup(chargingPoint: SelectedChargingConnector)
}
