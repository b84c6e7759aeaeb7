/*
 * Holds title, description and cost as strings. The overridden toString labels its output
 * SubscriptionMigrationCostInfo, while equals and hashCode remain data-class generated.
 */
package unnamed

data class SubscriptionMigrationCost(
    val title: String,
    val description: String,
    val cost: String
) {
    override fun toString(): String =
        "SubscriptionMigrationCostInfo(title=" + this.title + ", description=" + this.description + ", cost=" + this.cost + ")"
}
