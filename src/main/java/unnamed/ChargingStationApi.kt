package unnamed

import com.solvezo.empark.data.api.common.ApiResult

/**
 * Every call reports through its completion and returns a Cancellable for stopping the request.
 */
interface ChargingStationApi {

    fun fetchChargingStations(
        geoRegion: GeoRegion,
        filters: List<ParkingFilter.ChargingStationFilter>,
        completion: (result: ApiResult<List<ChargingStationPosition>>) -> Unit
    ): Cancellable

    fun fetchFilters(completion: (result: ApiResult<List<ParkingFilter.ChargingStationFilter>>) -> Unit): Cancellable

    fun fetchChargingStation(
        chargingStationId: String,
        isV4Enabled: Boolean,
        completion: (result: ApiResult<ChargingStationPreviewViewModel>) -> Unit
    ): Cancellable
}
