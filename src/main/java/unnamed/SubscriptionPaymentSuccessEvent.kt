/*
 * An analytics action event for a successful subscription payment; its data wraps park, product
 * and subscription identifiers and names and can only be reassigned inside the class.
 */
package unnamed

class SubscriptionPaymentSuccessEvent(
    parkId: String,
    parkName: String,
    productId: String,
    productName: String,
    subscriptionId: String,
) : ActionEvent {
    override var data: AnalyticsParamsProvider =
        ProductSubscriptionAnalytics(
            parkId = parkId,
            parkName = parkName,
            productId = productId,
            productName = productName,
            subscriptionId = subscriptionId,
        )
        private set
    override val name: String
        get() = "SUBSCRIPTION_CONFIRM_PAYMENT_SUCCESS"
}
