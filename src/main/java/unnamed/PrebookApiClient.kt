/*
 * Builds each prebook HTTP call as a RequestBuilder with path segments, the X-Channel-Code header,
 * and a body or query parameters where needed, then hands it to the RequestExecutor. All calls use
 * the v2 prebooks path except getCenterPromises, which uses v3. Each method returns the executor's
 * DataResult as is, with no extra handling here.
 */
package unnamed

internal class PrebookApiClient(
    private val client: RequestExecutor
) : TelparkReportStore {

    companion object {
        /**
         * Spread with * into setPathSegments before any further segments, so getParks resolves to
         * api/v2/prebooks/catalog.
         */
        private val PREBOOKS_PATH_V2 = arrayOf("api", "v2", "prebooks")
        private val PREBOOKS_PATH_V3 = arrayOf("api", "v3", "prebooks")
    }

    override suspend fun getParks(): DataResult<ApiListResponse<PrebookCatalogParkApiModel>> {
        return this.client.executeRequest(
            RequestBuilder(HttpMethod.GET)
                .setPathSegments(*PREBOOKS_PATH_V2, "catalog")
                .addHeader("X-Channel-Code", "TELPARK_APP")
        )
    }

    /**
     * PUTs to a path built from the prebook id the caller passes; for example, prebookId abc gives
     * api/v2/prebooks/abc.
     */
    override suspend fun createPrebook(
        prebookId: String,
        request: PrebookUpdateRequest
    ): DataResult<PrebookApiModel> {
        return this.client.executeRequest(
            RequestBuilder(HttpMethod.PUT)
                .setPathSegments(*PREBOOKS_PATH_V2, prebookId)
                .addHeader("X-Channel-Code", "TELPARK_APP")
                .setBody(request)
        )
    }

    /**
     * POSTs to api/v2/prebooks/prepurchase and yields a promise model rather than a prebook.
     */
    override suspend fun createPrebookPromise(request: PrebookPrePurchaseRequestApiModel): DataResult<PrebookPromiseApiModel> {
        return this.client.executeRequest(
            RequestBuilder(HttpMethod.POST)
                .setPathSegments(*PREBOOKS_PATH_V2, "prepurchase")
                .addHeader("X-Channel-Code", "TELPARK_APP")
                .setBody(request)
        )
    }

    /**
     * Targets api/v3/prebooks/catalog/{centerManagedId}, passing limit and from as query
     * parameters; either one may be null.
     */
    override suspend fun getCenterPromises(
        centerManagedId: String,
        limit: String?,
        from: String?
    ): DataResult<PrebookCatalogParkDetailApiModel> {
        return this.client.executeRequest(
            RequestBuilder(HttpMethod.GET)
                .setPathSegments(*PREBOOKS_PATH_V3, "catalog", centerManagedId)
                .addHeader("X-Channel-Code", "TELPARK_APP")
                .addQueryParameter("limit", limit)
                .addQueryParameter("from", from)
        )
    }

    /**
     * POSTs the purchase request to api/v2/prebooks/purchase and returns the resulting prebook
     * model.
     */
    override suspend fun getPromiseDetails(request: PrebookPurchaseRequestApiModel): DataResult<PrebookApiModel> {
        return this.client.executeRequest(
            RequestBuilder(HttpMethod.POST)
                .setPathSegments(*PREBOOKS_PATH_V2, "purchase")
                .addHeader("X-Channel-Code", "TELPARK_APP")
                .setBody(request)
        )
    }
}
