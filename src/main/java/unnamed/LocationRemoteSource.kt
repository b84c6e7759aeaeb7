package unnamed

/**
 * Catalog lookups: the filter catalog, one location by id, and the locations matching a search.
 */
interface LocationRemoteSource {
    suspend fun fetchItems(): Result2<CatalogFiltersResponse>
    suspend fun fetchLocation(locationId: String): Result2<LocationItem>
    suspend fun fetchList(request: SearchFilters): Result2<List<CatalogLocation>>
}
