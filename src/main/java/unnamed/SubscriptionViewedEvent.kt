/*
 * An analytics action event recording that one subscription was viewed, with the subscription's id
 * as its data.
 */
package unnamed

class SubscriptionViewedEvent(
    subscriptionId: String
) : ActionEvent {

    override val name: String = "SUBSCRIPTION_VIEWED"
    override val data: AnalyticsParamsProvider = SubscriptionAnalytics(
        subscriptionId = subscriptionId
    )
}
