package unnamed

/**
 * Either billing document id may be null, independently of the other.
 */
data class HistoryTransaction(
    val paymentMethod: PaymentMethod2,
    val billingDocumentId: String?,
    val refundBillingDocumentId: String?
)
