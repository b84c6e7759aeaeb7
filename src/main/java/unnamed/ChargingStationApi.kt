package unnamed

/**
 * Every call reports through its completion and returns a CancellableJob for stopping the request.
 */
interface ChargingStationApi {

    fun fetchChargingStations(
        geoRegion: GeoRegion,
        filters: List<ParkingFilter.ChargingStationFilter>,
        completion: (result: ApiResult<List<ChargingStationPosition>>) -> Unit
    ): CancellableJob

    fun fetchFilters(completion: (result: ApiResult<List<ParkingFilter.ChargingStationFilter>>) -> Unit): CancellableJob

    fun fetchChargingStation(
        chargingStationId: String,
        isV4Enabled: Boolean,
        completion: (result: ApiResult<ChargingStationPreviewViewModel>) -> Unit
    ): CancellableJob
}
