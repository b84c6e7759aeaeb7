package unnamed

/**
 * Subscription-migration operation calls; every call except sendRequest addresses an existing
 * operation by operationId.
 */
interface OperationApi {
    /**
     * The response body may be null.
     */
    suspend fun sendRequest(request: SubscriptionsMigrationStartRequest): Result2<MigrationStartResponse>

    suspend fun submitOperation(operationId: String, request: SubscriptionsMigrationSimulateRequestApiModel): Result2<SubscriptionsMigrationSimulateResponse>

    /**
     * This and cancelOperation return Unit, so they report only success or failure.
     */
    suspend fun updateOperation(
        operationId: String,
        request: SubscriptionsMigrationSubmitCodeRequest,
    ): Result2<Unit>

    suspend fun fetchOperationResult(
        operationId: String,
        request: SubscriptionsMigrationExecuteRequestApiModel,
    ): Result2<SubscriptionsMigrationExecuteResponseApiModel>

    suspend fun getOperationStatus(operationId: String): Result2<SubscriptionsMigrationSearchResponseApiModel>

    suspend fun cancelOperation(operationId: String): Result2<Unit>

}
