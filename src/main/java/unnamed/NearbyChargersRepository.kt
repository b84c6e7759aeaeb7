/*
 * Declares asynchronous lookups for a charging map: one location by id, stations inside a region
 * under chosen filters, the filter choices themselves, and a station's label text.
 */
package unnamed

/**
 * Each call reports through its completion callback and returns a Cancellable handle.
 */
interface NearbyChargersRepository {
    fun fetchLocation(locationId: String, completion: (DataResult<SearchResultItem>) -> Unit): Cancellable
    fun fetchStations(
        region: GeoRegion,
        filters: List<ParkingFilter>,
        completion: (DataResult<List<CatalogLocationViewModel>>) -> Unit
    ): Cancellable

    /**
     * Its results are the same ParkingFilter type that fetchStations takes.
     */
    fun fetchFilters(completion: (DataResult<List<ParkingFilter>>) -> Unit): Cancellable
    fun fetchStationLabel(
        chargingStationId: String,
        isV4Enabled: Boolean,
        completion: (DataResult<String>) -> Unit
    ): Cancellable
}
