package unnamed

/**
 * Purchase analytics event that sends its name with no parameters.
 */
class SubscriptionPurchaseStep : AnalyticsEvent {

    override val data: ActionData = EmptyActionData()

    override val name: String
        get() = "SUBSCRIPTION_PURCHASE"
}
