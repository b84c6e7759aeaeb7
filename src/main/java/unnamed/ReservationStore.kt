/*
 * Suspending data-source contract whose three calls each return a DataResult: filters, one
 * location's detail by id, and search results.
 */
package unnamed

internal interface ReservationStore {

    suspend fun fetchSession(): DataResult<CatalogFiltersResponseApiModel>

    suspend fun fetchLocation(
        locationId: String,
    ): DataResult<CatalogLocationDetail>

    suspend fun submitRequest(
        request: CatalogSearchRequestApiModel,
    )
        : DataResult<ApiListResponse<ParkingResult>>
}
