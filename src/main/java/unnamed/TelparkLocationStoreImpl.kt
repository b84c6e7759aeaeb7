package unnamed

/**
 * The account's active products (sessions, passes, prebooks...), read from the Telpark API's
 * active parking path.
 */
internal class TelparkLocationStoreImpl(private val client: RequestExecutor) : LocationStore, SuspendListSource {

    override suspend fun fetch(): DataResult<ApiListResponse<ActiveProduct>> {
        val request = RequestBuilder(HttpMethod.GET)
            .setPathSegments("api", "v1", "parking", "active")

        return client.executeRequest<ApiListResponse<ActiveProduct>>(request, responseHandler = null)
    }

    override suspend fun fetchItems(): DataResult<List<ActiveProduct>> = fetch().map { it.results.valuesCopy }
}
