package unnamed

/**
 * Catalog lookups: the filter catalog, one location by id, and the locations matching a search.
 */
interface LocationRemoteSource {
    suspend fun fetchItems(): DataResult<CatalogFiltersResponse>
    suspend fun fetchLocation(locationId: String): DataResult<LocationItem>
    suspend fun fetchList(request: SearchFilters): DataResult<List<CatalogLocation>>
}
