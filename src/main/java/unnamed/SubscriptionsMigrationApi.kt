/*
 * Maps each migration operation onto a POST request sent through the injected RequestExecutor.
 * Every path starts with the shared BASE_PATH prefix. Starting a migration appends "start", and
 * every other call appends the operation id and then an action suffix. Calls that take a body
 * attach it with setBody, while cancelOperation and getOperationStatus send none. Each result
 * comes back as a DataResult typed for its endpoint.
 */
package unnamed

public class SubscriptionsMigrationApi(
    private val client: RequestExecutor
) : OperationApi {
    override suspend fun sendRequest(
        body: SubscriptionsMigrationStartRequest
    ): DataResult<MigrationStartResponse> = client.executeRequest(
        request = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*BASE_PATH, "start")
            .apply { setBody(body) }
    )

    override suspend fun cancelOperation(
        operationId: String
    ): DataResult<Unit> = client.executeRequest(
        request = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*BASE_PATH, operationId, "identity-verification", "retry")
    )

    /**
     * The status read is sent as a POST to the search path, not as a GET.
     */
    override suspend fun getOperationStatus(
        operationId: String
    ): DataResult<SubscriptionsMigrationSearchResponseApiModel> = client.executeRequest(
        request = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*BASE_PATH, operationId, "search")
    )

    override suspend fun updateOperation(
        operationId: String,
        body: SubscriptionsMigrationSubmitCodeRequest
    ): DataResult<Unit> = client.executeRequest(
        request = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*BASE_PATH, operationId, "identity-verification", "submit")
            .apply { setBody(body) }
    )

    override suspend fun submitOperation(
        operationId: String,
        body: SubscriptionsMigrationSimulateRequestApiModel
    ): DataResult<SubscriptionsMigrationSimulateResponse> = client.executeRequest(
        request = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*BASE_PATH, operationId, "simulation")
            .apply { setBody(body) }
    )

    override suspend fun fetchOperationResult(
        operationId: String,
        body: SubscriptionsMigrationExecuteRequestApiModel
    ): DataResult<SubscriptionsMigrationExecuteResponseApiModel> = client.executeRequest(
        request = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*BASE_PATH, operationId, "execute")
            .apply { setBody(body) }
    )

    public companion object {
        // This prefix is spread with * into setPathSegments. For example, operation id "42" with
        // "execute" yields the segments api, v2, subscriptions, analog-migration, 42, execute.
        private val BASE_PATH: Array<String> = arrayOf("api", "v2", "subscriptions", "analog-migration")
    }
}
