/*
 * Describes a subscription plan: its id, name, price, description lines, marketing lines and an
 * optional discount.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price

data class SubscriptionPlan(
        val id: String,
        val name: String,
        val price: Price,
        val description: List<String>,
        val marketingDescription: List<String>,
        val discount: Discount?
)
