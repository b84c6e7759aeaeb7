package unnamed

/**
 * The subscriptions migration operation: start with a VAT, search the customer's subscriptions,
 * simulate and execute the migration, and verify the customer's identity by code.
 */
interface MigrationService {

    suspend fun submit(request: MigrationSubmission): Result2<VerificationResult>

    suspend fun searchMigration(operationId: String): Result2<SubscriptionsMigrationSearchResponse>

    suspend fun simulateMigration(request: SubscriptionsMigrationSimulateRequest): Result2<BillingModel>

    suspend fun executeMigration(request: SubscriptionsMigrationExecuteRequest): Result2<SubscriptionsMigrationExecuteResponse>

    suspend fun verifyOperation(operationId: String, code: String): Result2<Unit>

    suspend fun acknowledgeOperation(operationId: String): Result2<Unit>
}

/**
 * The result of a subscriptions migration simulation: the operation, the simulation and the
 * customer's billing data.
 */
data class BillingModel(
    val operationId: String,
    val simulation: SubscriptionMigrationSimulation,
    val customer: SubscriptionCustomer2
)
