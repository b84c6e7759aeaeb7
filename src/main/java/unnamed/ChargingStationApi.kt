package unnamed

/**
 * Every call reports through its completion and returns a Cancellable for stopping the request.
 */
interface ChargingStationApi {

    fun fetchChargingStations(
        geoRegion: GeoRegion,
        filters: List<ParkingFilter.ChargingStationFilter>,
        completion: (result: DataResult<List<ChargingStationPosition>>) -> Unit
    ): Cancellable

    fun fetchFilters(completion: (result: DataResult<List<ParkingFilter.ChargingStationFilter>>) -> Unit): Cancellable

    fun fetchChargingStation(
        chargingStationId: String,
        isV4Enabled: Boolean,
        completion: (result: DataResult<ChargingStationPreviewViewModel>) -> Unit
    ): Cancellable
}
