package unnamed

/**
 * Subscription-migration operation calls; every call except sendRequest addresses an existing
 * operation by operationId.
 */
interface OperationApi {
    /**
     * The response body may be null.
     */
    suspend fun sendRequest(request: SubscriptionsMigrationStartRequest): ApiResponse2<SubscriptionsMigrationSubmitCodeResponse?>

    suspend fun submitOperation(operationId: String, request: SubscriptionsMigrationSimulateRequestApiModel): ApiResponse2<SubscriptionsMigrationSimulateResponse>

    /**
     * This and cancelOperation return Unit, so they report only success or failure.
     */
    suspend fun updateOperation(
        operationId: String,
        request: SubscriptionsMigrationSubmitCodeRequest,
    ): ApiResponse2<Unit>

    suspend fun fetchOperationResult(
        operationId: String,
        request: SubscriptionsMigrationExecuteRequestApiModel,
    ): ApiResponse2<SubscriptionsMigrationExecuteResponse>

    suspend fun getOperationStatus(operationId: String): ApiResponse2<SubscriptionsMigrationSearchResponse2>

    suspend fun cancelOperation(operationId: String): ApiResponse2<Unit>

}
