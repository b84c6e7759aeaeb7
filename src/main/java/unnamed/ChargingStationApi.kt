package unnamed

/**
 * Every call reports through its completion and returns a Cancellable for stopping the request.
 */
interface ChargingStationApi {

    fun fetchChargingStations(
        geoRegion: GeoRegion,
        filters: List<ParkingFilter.ChargingStationFilter>,
        completion: (result: Result2<List<ChargingStationPosition>>) -> Unit
    ): Cancellable

    fun fetchFilters(completion: (result: Result2<List<ParkingFilter.ChargingStationFilter>>) -> Unit): Cancellable

    fun fetchChargingStation(
        chargingStationId: String,
        isV4Enabled: Boolean,
        completion: (result: Result2<ChargingStationPreviewViewModel>) -> Unit
    ): Cancellable
}
