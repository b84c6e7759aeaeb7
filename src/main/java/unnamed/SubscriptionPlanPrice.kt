/*
 * Holds a plan's final price, an optional original price and optional discount data, and derives
 * display values from them. With originalPrice "10" and finalPrice "8", fullPrice is "10" and
 * priceWithDiscount is "8". With originalPrice null, fullPrice is "8" and priceWithDiscount is
 * null.
 */
package unnamed

class SubscriptionPlanPrice(
    val finalPrice: String,
    val originalPrice: String?,
    val discountId: String?,
    val discountLabel: String?
) {
    /** The price without discount: the original price when discounted, else the final price. */
    val fullPrice: String get() = originalPrice ?: finalPrice

    /** The discounted price, only when there is a discount. */
    val priceWithDiscount: String? get() = originalPrice?.let { finalPrice }

    /**
     * Passes discountLabel through unchanged, so the badge shows only when a label exists,
     * whatever the prices are.
     */
    val badgeText: String? get() = discountLabel

    /**
     * discountId is not used by any getter but still takes part in hashCode and equals, so two
     * prices differing only in discountId are unequal.
     */
    override fun hashCode(): Int {
        var result = finalPrice.hashCode()
        result = 31 * result + (originalPrice?.hashCode() ?: 0)
        result = 31 * result + (discountId?.hashCode() ?: 0)
        result = 31 * result + (discountLabel?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionPlanPrice) return false

        if (finalPrice != other.finalPrice) return false
        if (originalPrice != other.originalPrice) return false
        if (discountId != other.discountId) return false
        if (discountLabel != other.discountLabel) return false

        return true
    }

    override fun toString(): String {
        return "SubscriptionPlanPriceViewModel(finalPrice=$finalPrice, originalPrice=$originalPrice, discountId=$discountId, discountLabel=$discountLabel)"
    }
}
