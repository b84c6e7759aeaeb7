package unnamed

/**
 * Each call reports through its completion callback and returns a CancellableJob2 handle.
 */
interface ChargingRepository4 {
    fun fetchLocation(locationId: String, completion: (ApiResponse2<SearchResultItem>) -> Unit): CancellableJob2
    fun fetchStations(
        region: GeoRegion,
        filters: List<ParkingFilter>,
        completion: (ApiResponse2<List<CatalogLocationViewModel>>) -> Unit
    ): CancellableJob2

    fun fetchFilters(completion: (ApiResponse2<List<ParkingFilter>>) -> Unit): CancellableJob2
    /**
     * isV4Enabled is passed in per call, not held by the repository.
     */
    fun fetchStationLabel(
        chargingStationId: String,
        isV4Enabled: Boolean,
        completion: (ApiResponse2<String>) -> Unit
    ): CancellableJob2
}
