package unnamed

/**
 * Sent when the user removes a payment method; carries the removed method's type.
 */
class PaymentMethodTypeEvent(paymentMethodType: String?) : ActionEvent {

    override val name: String
        get() = "REMOVE_PAYMENT_METHOD"
    override val data: AnalyticsParamsProvider = PaymentMethodParams(paymentMethodType)
}
