package unnamed

/**
 * Input for a migration simulation. toMigrationRequestModel does not forward operationId.
 */
data class SubscriptionsMigrationSimulateRequest(
    val operationId: String,
    val contractId: String,
    val paymentMethodId: String,
    val plate: Plate
)
