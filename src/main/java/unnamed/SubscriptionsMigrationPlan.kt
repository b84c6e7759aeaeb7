package unnamed

import com.solvezo.empark.data.api.common.models.Price

/**
 * Model to store Information of Migrated Plan , in Subscription screens
 */
data class SubscriptionsMigrationPlan(
    val name: String,
    val price: Price
)
