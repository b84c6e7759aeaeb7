package unnamed

/**
 * Analytics action event with a fixed name and empty data.
 */
class SubscriptionTermsAccept : ActionEvent {
    override val name: String
        get() = "SUBSCRIPTION_TERMS_CONDITIONS_ACCEPT"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
