package unnamed

class SubscriptionTermsAccept : FilterOption {
    /**
     * A fixed string, identical for every instance.
     */
    override val name: String
        get() = "SUBSCRIPTION_TERMS_CONDITIONS_ACCEPT"
    override val data: EventData = EmptyEventData()
}
