/*
 * Maps each express-entry operation to one HTTP request under the api/v1/express-entry path and
 * passes it to the injected executor, whose DataResult is returned unchanged. Fetching info and
 * creating use the bare base path, while the item operations add the id as a final segment. Only
 * create and update attach a request body.
 */
package unnamed

class ExpressEntryApi(private val client: RequestExecutor) : ExpressEntryApiService {

    override suspend fun getApiInfo(): DataResult<ExpressEntryUserDataApiModel> {
        return client.executeRequest(
            RequestBuilder(HttpMethod.GET)
                .setPathSegments(*BASE_PATH)
        )
    }

    override suspend fun getItem(id: String): DataResult<ExpressEntryApiModel> {
        return client.executeRequest(
            RequestBuilder(HttpMethod.GET)
                .setPathSegments(*BASE_PATH, id)
        )
    }

    override suspend fun deleteItem(id: String): DataResult<Unit> {
        return client.executeRequest(
            RequestBuilder(HttpMethod.DELETE)
                .setPathSegments(*BASE_PATH, id)
        )
    }

    override suspend fun updateItem(
        id: String,
        request: ExpressEntryUpdateRequestApiModel
    ): DataResult<ExpressEntryApiModel> {
        return client.executeRequest(
            RequestBuilder(HttpMethod.PUT)
                .setPathSegments(*BASE_PATH, id)
                .setBody(request)
        )
    }

    override suspend fun createItem(request: ExpressEntryCreateRequestApiModel): DataResult<ExpressEntryApiModel> {
        return client.executeRequest(
            RequestBuilder(HttpMethod.POST)
                .setPathSegments(*BASE_PATH)
                .setBody(request)
        )
    }

    companion object {
        /**
         * Spread with * into every request, so these three segments always come before any id,
         * e.g. api/v1/express-entry/42.
         */
        private val BASE_PATH = arrayOf("api", "v1", "express-entry")
    }
}
