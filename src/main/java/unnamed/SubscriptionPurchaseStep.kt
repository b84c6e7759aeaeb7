package unnamed

/**
 * Purchase analytics event that sends its name with no parameters.
 */
class SubscriptionPurchaseStep : FilterOption2 {

    override val data: AnalyticsParamsProvider = EmptyEventData()

    override val name: String
        get() = "SUBSCRIPTION_PURCHASE"
}
