/*
 * Builds three requests under the api/v1/catalog path and passes each to the shared
 * RequestExecutor. The result type of each call is inferred from the method's declared return
 * type.
 */
package unnamed

/**
 * The catalog service on the Telpark API: the map's filters, one location's detail and the search.
 */
internal class TelparkReservationStoreImpl(
    private val client: RequestExecutor
) : ReservationStore {

    companion object {
        /**
         * Spread with * into each path, so changing it moves all three endpoints.
         */
        private val CATALOG_PATH = arrayOf("api", "v1", "catalog")
    }

    /**
     * GET api/v1/catalog/filters, sent with no body.
     */
    override suspend fun fetchSession(): DataResult<CatalogFiltersResponseApiModel> {
        return this.client.executeRequest(
            RequestBuilder(HttpMethod.GET)
                .setPathSegments(*CATALOG_PATH, "filters")
        )
    }

    /**
     * locationId becomes one path segment: for "42" the path is api/v1/catalog/locations/42.
     */
    override suspend fun fetchLocation(locationId: String): DataResult<CatalogLocationDetail> {
        return this.client.executeRequest(
            RequestBuilder(HttpMethod.GET)
                .setPathSegments(*CATALOG_PATH, "locations", locationId)
        )
    }

    /**
     * The only POST here: the search model goes out as the body of api/v1/catalog/search.
     */
    override suspend fun submitRequest(request: CatalogSearchRequestApiModel): DataResult<ApiListResponse<ParkingResult>> {
        return this.client.executeRequest(
            RequestBuilder(HttpMethod.POST)
                .setPathSegments(*CATALOG_PATH, "search")
                .setBody(request)
        )
    }
}
