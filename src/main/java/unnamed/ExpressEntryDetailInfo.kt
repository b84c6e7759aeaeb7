/*
 * Bundles an express entry's plate, allowed payment method types, optional chosen payment method
 * and end-date picker data.
 */
package unnamed

data class ExpressEntryDetailInfo(
    val id: String,
    val plateId: String,
    val allowedPaymentMethodTypes: List<PaymentMethodType>,
    val paymentMethod: PaymentMethod?,
    val endDatePickerInfo: EndDatePickerInfo
)
