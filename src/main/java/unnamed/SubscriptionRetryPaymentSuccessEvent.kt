/*
 * An analytics action event named SUBSCRIPTION_RETRY_PAYMENT_SUCCESS whose payload holds only the
 * subscription id.
 */
package unnamed

class SubscriptionRetryPaymentSuccessEvent(
    subscriptionId: String
) : ActionEvent {

    override val name: String = "SUBSCRIPTION_RETRY_PAYMENT_SUCCESS"
    override val data: AnalyticsParamsProvider = SubscriptionAnalytics(
        subscriptionId = subscriptionId
    )
}
