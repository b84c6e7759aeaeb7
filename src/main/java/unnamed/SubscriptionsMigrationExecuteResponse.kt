package unnamed

/**
 * operationId is private, so callers cannot read it, but it still counts in equals, hashCode and
 * toString.
 */
data class SubscriptionsMigrationExecuteResponse(
    private val operationId: String,
    val migration: SubscriptionModel
)

/**
 * A migrated subscription: its contract, payment method, plate, park, plan and cost.
 */
data class SubscriptionModel(
    val contractId: String,
    val paymentMethodId: String,
    val plate: Plate2,
    val park: SubscriptionPark2,
    val planName: String,
    val costInfo: SubscriptionMigrationCost?
)
