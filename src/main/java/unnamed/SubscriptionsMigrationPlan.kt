package unnamed

/**
 * Model to store Information of Migrated Plan , in Subscription screens
 */
data class SubscriptionsMigrationPlan(
    val name: String,
    val price: Price2
)
