package unnamed

data class SubscriptionPurchasePromiseViewModel(
    val promiseId: String,
    val validUntil: DateTime?,
    val firstPayment: FirstPaymentViewModel,
    val sourceRequest: SubscriptionPrePurchaseRequestViewModel
) {

    /**
     * A missing validUntil counts as expired, and so does a validUntil equal to now.
     */
    val isExpired: Boolean
        get() = validUntil?.let { it <= TimeProvider.now() } ?: true
}
