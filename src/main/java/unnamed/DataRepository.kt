/*
 * Implements the location remote source on top of a reservation store. Each fetch calls the store
 * and then uses flatMap to turn the raw response into a DataResult.Success. CatalogMapper builds
 * both the data and the warning of that result.
 */
package unnamed

internal class DataRepository(
    private val service: ReservationStore
) : LocationRemoteSource {

    private fun CatalogFiltersResponseApiModel.toItemResult(): DataResult<CatalogFiltersResponse> = DataResult.Success(
        data = CatalogMapper.items(this),
        warning = CatalogMapper.warning(this)
    )

    private fun CatalogLocationDetail.toLocationResult(): DataResult<LocationItem> = DataResult.Success(
        data = CatalogMapper.locationItem(this),
        warning = CatalogMapper.locationWarning(this)
    )

    /**
     * Each list entry is mapped separately through CatalogMapper.listItem, and the result's
     * warning is set to lostDataError rather than derived from the entries.
     */
    private fun ApiListResponse<ParkingResult>.toListResult() =
        DataResult.Success(
            data = map { it.toListItem() },
            warning = lostDataError
        )

    private fun ParkingResult.toListItem() = CatalogMapper.listItem(this)

    /**
     * The session response is turned into catalog filter items and their warning by CatalogMapper.
     */
    override suspend fun fetchItems() =
        service.fetchSession().flatMap { it.toItemResult() }

    override suspend fun fetchLocation(locationId: String) =
        service.fetchLocation(locationId).flatMap { it.toLocationResult() }

    override suspend fun fetchList(request: SearchFilters) =
        service.submitRequest(CatalogMapper.searchRequest(request))
            .flatMap { it.toListResult() }
}
