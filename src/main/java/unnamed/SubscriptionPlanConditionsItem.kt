/*
 * Holds one subscription plan condition as a short summary plus its full text.
 */
package unnamed

data class SubscriptionPlanConditionsItem(
    val summary: String,
    val fullText: String
)
