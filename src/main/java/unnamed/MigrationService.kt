package unnamed

/**
 * The subscriptions migration operation: start with a VAT, search the customer's subscriptions,
 * simulate and execute the migration, and verify the customer's identity by code.
 */
interface MigrationService {

    suspend fun submit(request: MigrationSubmission): DataResult<VerificationResult>

    suspend fun searchMigration(operationId: String): DataResult<SubscriptionsMigrationSearchResponse>

    suspend fun simulateMigration(request: SubscriptionsMigrationSimulateRequest): DataResult<SubscriptionsMigrationSimulationResult>

    suspend fun executeMigration(request: SubscriptionsMigrationExecuteRequest): DataResult<SubscriptionsMigrationExecuteResponse>

    suspend fun verifyOperation(operationId: String, code: String): DataResult<Unit>

    suspend fun acknowledgeOperation(operationId: String): DataResult<Unit>
}

/**
 * The result of a subscriptions migration simulation: the operation, the simulation and the
 * customer's billing data.
 */
data class SubscriptionsMigrationSimulationResult(
    val operationId: String,
    val simulation: SubscriptionMigrationSimulation,
    val customer: SubscriptionCustomerModel
)
