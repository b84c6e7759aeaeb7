package unnamed

class DataRepository(
    private val service: ReservationStore
) : LocationRemoteSource {

    /**
     * The items and the warning are both derived from the same response.
     */
    private fun CatalogFiltersResponse2.toItemResult(): Result2<CatalogFiltersResponse> = Result2.Success(
        response = CatalogMapper.items(this),
        warning = CatalogMapper.warning(this)
    )

    private fun CatalogLocationDetail.toLocationResult(): Result2<LocationItem> = Result2.Success(
        response = CatalogMapper.locationItem(this),
        warning = CatalogMapper.locationWarning(this)
    )

    /**
     * List results always carry lostDataError as their warning, whatever the payload contains.
     */
    private fun ApiListResponse<CatalogListItem>.toListResult() =
        Result2.Success(
            response = map { it.toListItem() },
            warning = lostDataError
        )

    private fun CatalogListItem.toListItem() = CatalogMapper.listItem(this)

    override suspend fun fetchItems() =
        service.fetchItems().flatMap { it.toItemResult() }

    override suspend fun fetchLocation(locationId: String) =
        service.fetchLocation(locationId).flatMap { it.toLocationResult() }

    /**
     * The filters are converted to the service request format before the call.
     */
    override suspend fun fetchList(request: SearchFilters) =
        service.fetchList(CatalogMapper.searchRequest(request))
            .flatMap { it.toListResult() }
}
