package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The cost of a subscriptions migration as the API sends it: a title, a description and the cost
 * text.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionMigrationCostInfoApiModel")
data class CostInfo(
    val title: String,
    val description: String,
    val cost: String
)
