package unnamed

class SubscriptionMigrationStartEvent : FilterOption2 {
    /**
     * Starts as EmptyEventData, and nothing in this class assigns another value.
     */
    private var eventParams: AnalyticsParamsProvider = EmptyEventData()

    override fun getName(): String {
        return "SUBSCRIPTION_MIGRATION_START"
    }

    override fun getData(): AnalyticsParamsProvider {
        return eventParams
    }
}
