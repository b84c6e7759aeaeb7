package unnamed

/**
 * The payment methods screen's state: the alert to show above the list (debt, blacklisted,
 * expired or expiring method; null for none) and the groups of methods.
 */
data class PaymentResult(
    val disclaimer: PaymentMethodAlert?,
    val items: List<PaymentMethodGroupViewModel>
)
