package unnamed

/**
 * Only discount may be null. Every other field is required.
 */
internal data class SubscriptionPlan(
        val id: String,
        val name: String,
        val price: Price,
        val description: List<String>,
        val marketingDescription: List<String>,
        val discount: Discount?
)
