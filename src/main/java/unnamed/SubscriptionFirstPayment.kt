package unnamed

/**
 * Price is required; either date may be null.
 */
data class SubscriptionFirstPayment(
    val price: Price2,
    val startDate: DateTimeValue?,
    val endDate: DateTimeValue?
)
