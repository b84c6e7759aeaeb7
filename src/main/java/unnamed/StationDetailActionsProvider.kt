/*
 * Base for station detail providers that turn a detail model, the current items and a group button
 * position into diff operations, or null.
 */
package unnamed

import com.solvezo.empark.presentation.electric_vehicle.station_detail.DetailItem

abstract class StationDetailActionsProvider : DetailItemsProvider<ChargingStationDetailViewModel, ConnectorGroup, DetailItem>() {
    abstract fun buildGroupButtons(
        detail: ChargingStationDetailViewModel,
        currentState: List<DetailItem>,
        groupButtonPosition: Int
    ): List<DiffOperation<DetailItem>>?
}
