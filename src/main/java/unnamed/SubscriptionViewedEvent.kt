package unnamed

class SubscriptionViewedEvent(
    subscriptionId: String
) : FilterOption2 {

    override val name: String = "SUBSCRIPTION_VIEWED"
    /**
     * Only the subscription id is reported with this event.
     */
    override val data: AnalyticsParamsProvider = SubscriptionAnalytics(
        subscriptionId = subscriptionId
    )
}
