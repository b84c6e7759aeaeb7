package unnamed

import kotlinx.serialization.Serializable

/**
 * The conditions of a subscription plan.
 */
@Serializable
data class Plan(
    val title: String,
    val conditions: SafeApiList<SubscriptionPlanConditionsItemApiModel>
)
