/*
 * Analytics action event named MULTIPASS_PAYMENT_METHOD_OPEN whose data records whether a default
 * payment method exists and its type name.
 */
package unnamed

class MultipassPaymentTypeOpenedEvent(
    hasPaymentType: Boolean,
    paymentTypeName: String?,
) : ActionEvent {
    override val name: String = "MULTIPASS_PAYMENT_METHOD_OPEN"
    override val data: AnalyticsParamsProvider =
        PaymentAnalyticsParams(
            hasDefaultPaymentMethod = hasPaymentType,
            defaultPaymentMethodType = paymentTypeName,
        )
}
