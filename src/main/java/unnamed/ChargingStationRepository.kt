/*
 * Loads charging station data through one injected ChargingDataSource and maps each reply into UI
 * models. Each fetch runs inside executeAsync, which passes the mapped DataResult to the
 * completion and returns a Cancellable.
 */
package unnamed

import org.koin.core.component.inject

class ChargingStationRepository : CoroutineContextComponent(), ChargingStationApi {
    private val service: ChargingDataSource by inject()

    override fun fetchChargingStations(
        geoRegion: GeoRegion,
        filters: List<ParkingFilter.ChargingStationFilter>,
        completion: (DataResult<List<ChargingStationPosition>>) -> Unit
    ): Cancellable {
        return executeAsync(completion) {
            // Region and filters go out as one request; each filter is converted with
            // toBooleanSearchFilter, and an empty filter list still sends the region.
            val request = FilterNode.WithRegion(
                region = geoRegion,
                filters = filters.map { it.toBooleanSearchFilter() }
            )
            service.getTariffs(request = request).map { it.toChargingStationPositions() }
        }
    }

    /**
     * The filter list comes from the user profile reply, through toStationFilters, and not from a
     * separate filter call.
     */
    override fun fetchFilters(completion: (DataResult<List<ParkingFilter.ChargingStationFilter>>) -> Unit): Cancellable {
        return executeAsync(completion) {
            service.fetchUserProfile().map { it.toStationFilters() }
        }
    }

    /**
     * The refresh argument is passed on as isV4Enabled and has no other use here.
     */
    override fun fetchChargingStation(
        chargingStationId: String,
        refresh: Boolean,
        completion: (DataResult<ChargingStationPreviewViewModel>) -> Unit
    ): Cancellable {
        return executeAsync(completion) {
            // Any failure in the result passes through map unchanged; only a success is turned
            // into a station summary.
            service.getChargingStation(
                chargingStationId = chargingStationId,
                isV4Enabled = refresh
            ).map { it.toStationSummary() }
        }
    }
}
