/*
 * Analytics action for a subscription payment retry: it carries a fixed event name and wraps its
 * five text fields in a ParkingPaymentReceipt as the event data.
 */
package unnamed

class SubscriptionPaymentRetryAction(
    status: String,
    parkName: String,
    plate: String,
    paymentMethodType: String,
    cost: String
) : ActionEvent {

    override val name: String
        get() = "SUBSCRIPTION_DETAIL_PAYMENT_RETRY"

    override val data: AnalyticsParamsProvider =
        ParkingPaymentReceipt(
            status = status,
            parkName = parkName,
            plate = plate,
            paymentMethodType = paymentMethodType,
            cost = cost
        )
}
