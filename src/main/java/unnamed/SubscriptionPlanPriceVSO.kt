/*
 * Serializable price strings, with optional original price and discount id and label.
 */
package unnamed

import java.io.Serializable

data class SubscriptionPlanPriceVSO(
    val finalPrice: String,
    val originalPrice: String?,
    val discountId: String?,
    val discountLabel: String?
) : Serializable
