/*
 * Analytics action event for opening the booking payment method screen, reporting whether a
 * default method exists and its type.
 */
package unnamed

class BookingPaymentMethodEvent(
    hasDefaultPaymentMethod: Boolean,
    defaultPaymentMethodType: String?,
) : ActionEvent {
    override val name: String = "BOOKING_PAYMENT_METHOD_OPEN"
    override val data: AnalyticsParamsProvider =
        PaymentAnalyticsParams(
            hasDefaultPaymentMethod = hasDefaultPaymentMethod,
            defaultPaymentMethodType = defaultPaymentMethodType,
        )
}
