/*
 * Immutable display data for a migration cost notice: title, description and cost text.
 */
package unnamed

data class SubscriptionMigrationCostInfoViewModel(
    val title: String,
    val description: String,
    val cost: String
)
