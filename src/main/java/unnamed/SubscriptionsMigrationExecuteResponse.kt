package unnamed

/**
 * operationId is private, so callers cannot read it, but it still counts in equals, hashCode and
 * toString.
 */
data class SubscriptionsMigrationExecuteResponse(
    private val operationId: String,
    val migration: SubscriptionModel
)
