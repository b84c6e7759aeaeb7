/*
 * Analytics action event for a subscription purchase, always named SUBSCRIPTION_PAYMENT_PURCHASE,
 * whose data bundles the constructor arguments into PaymentEventProperties.
 */
package unnamed

class SubscriptionPaymentPurchaseAction(
    parkName: String,
    plate: String,
    paymentMethodType: String,
    price: String,
    productSelectedId: String,
    productSelectedName: String,
) : ActionEvent {

    override val name: String
        get() = "SUBSCRIPTION_PAYMENT_PURCHASE"

    override var data: AnalyticsParamsProvider =
        PaymentEventProperties(
            parkName = parkName,
            plate = plate,
            paymentMethodType = paymentMethodType,
            price = price,
            productSelectedId = productSelectedId,
            productSelectedName = productSelectedName
        )
        /**
         * Only this class can reassign data; other code can only read it.
         */
        private set
}
