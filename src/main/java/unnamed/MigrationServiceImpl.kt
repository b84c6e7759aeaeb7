/*
 * Implements MigrationService by calling one OperationApi method per operation and converting the
 * API payloads with mapping extensions. Submit, search, simulate and execute map their responses;
 * verify and acknowledge return the API's Unit result as is.
 */
package unnamed

/**
 * The subscriptions migration over the analog-migration API: each call goes to its operation
 * path and the API models are mapped to the app's.
 */
internal class MigrationServiceImpl(
    private val service: OperationApi,
) : MigrationService {

    /**
     * flatMap lets the conversion yield its own DataResult, through fromNullable on the mapped
     * verification result.
     */
    override suspend fun submit(request: MigrationSubmission): DataResult<VerificationResult> =
        service.sendRequest(request.toMigrationStartRequest()).flatMap { it.toVerificationResult().fromNullable() }

    /**
     * Rebuilds the success so it carries both the mapped search response and the status from
     * findLostDataStatus.
     */
    override suspend fun searchMigration(operationId: String): DataResult<SubscriptionsMigrationSearchResponse> =
        service.getOperationStatus(operationId).flatMap { DataResult.Success(it.toSearchResponse(), it.findLostDataStatus()) }

    override suspend fun simulateMigration(request: SubscriptionsMigrationSimulateRequest): DataResult<SubscriptionsMigrationSimulationResult> =
        service.submitOperation(request.operationId, request.toSimulateRequestApiModel()).map { it.toBillingModel() }

    override suspend fun executeMigration(request: SubscriptionsMigrationExecuteRequest): DataResult<SubscriptionsMigrationExecuteResponse> =
        service.fetchOperationResult(request.operationId, request.toExecuteRequestApiModel()).map { it.toExecuteResponse() }

    override suspend fun verifyOperation(operationId: String, code: String): DataResult<Unit> =
        service.updateOperation(operationId, SubscriptionsMigrationSubmitCodeRequest(code))

    /**
     * Acknowledgement goes through the API's cancelOperation for the same operation id.
     */
    override suspend fun acknowledgeOperation(operationId: String): DataResult<Unit> =
        service.cancelOperation(operationId)
}
