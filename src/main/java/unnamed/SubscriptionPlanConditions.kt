package unnamed

/**
 * UI model for subscription plan conditions.
 *
 * @property title subscription plan conditions title
 * @property conditions subscription plan conditions list of items
 */
data class SubscriptionPlanConditions(
    val title: String,
    val conditions: List<SubscriptionPlanConditionsItem>,
)
