/*
 * Subscription plan value object implementing java.io.Serializable, with its price as a nested
 * object.
 */
package unnamed

import java.io.Serializable

data class SubscriptionPlanVSO(
    val id: String,
    val name: String,
    val description: String,
    val price: SubscriptionPlanPriceVSO
): Serializable
