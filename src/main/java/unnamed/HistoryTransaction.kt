/*
 * Holds a history entry's payment method and its billing and refund document ids, either of which
 * may be null.
 */
package unnamed

data class HistoryTransaction(
    val paymentMethod: PaymentMethod,
    val billingDocumentId: String?,
    val refundBillingDocumentId: String?
)
