/*
 * Suspending calls for a subscriptions-migration operation, each wrapped in DataResult:
 * sendRequest starts one, and the rest address it by operationId to simulate, submit a code,
 * execute, search its status or cancel.
 */
package unnamed

interface OperationApi {
    suspend fun sendRequest(request: SubscriptionsMigrationStartRequest): DataResult<MigrationStartResponse>

    suspend fun submitOperation(operationId: String, request: SubscriptionsMigrationSimulateRequestApiModel): DataResult<SubscriptionsMigrationSimulateResponse>

    suspend fun updateOperation(
        operationId: String,
        request: SubscriptionsMigrationSubmitCodeRequest,
    ): DataResult<Unit>

    suspend fun fetchOperationResult(
        operationId: String,
        request: SubscriptionsMigrationExecuteRequestApiModel,
    ): DataResult<SubscriptionsMigrationExecuteResponseApiModel>

    suspend fun getOperationStatus(operationId: String): DataResult<SubscriptionsMigrationSearchResponseApiModel>

    suspend fun cancelOperation(operationId: String): DataResult<Unit>

}
