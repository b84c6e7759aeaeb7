package unnamed

/**
 * The subscriptions migration over the analog-migration API: each call goes to its operation
 * path and the API models are mapped to the app's.
 */
internal class MigrationServiceImpl(
    private val service: OperationApi,
) : MigrationService {

    override suspend fun submit(request: MigrationSubmission): Result2<VerificationResult> =
        service.sendRequest(request.toMigrationStartRequest()).flatMap { it.toVerificationResult().fromNullable() }

    override suspend fun searchMigration(operationId: String): Result2<SubscriptionsMigrationSearchResponse> =
        service.getOperationStatus(operationId).flatMap { Result2.Success(it.toSearchResponse(), it.findLostDataStatus()) }

    override suspend fun simulateMigration(request: SubscriptionsMigrationSimulateRequest): Result2<BillingModel> =
        service.submitOperation(request.operationId, request.toSimulateRequestApiModel()).map { it.toBillingModel() }

    override suspend fun executeMigration(request: SubscriptionsMigrationExecuteRequest): Result2<SubscriptionsMigrationExecuteResponse> =
        service.fetchOperationResult(request.operationId, request.toExecuteRequestApiModel()).map { it.toExecuteResponse() }

    override suspend fun verifyOperation(operationId: String, code: String): Result2<Unit> =
        service.updateOperation(operationId, SubscriptionsMigrationSubmitCodeRequest(code))

    override suspend fun acknowledgeOperation(operationId: String): Result2<Unit> =
        service.cancelOperation(operationId)
}
