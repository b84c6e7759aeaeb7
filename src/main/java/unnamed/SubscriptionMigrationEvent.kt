package unnamed

/**
 * Analytics event with a fixed name and no parameters.
 */
class SubscriptionMigrationEvent : FilterOption2 {
    private var data: AnalyticsParamsProvider = EmptyEventData()

    override fun getData(): AnalyticsParamsProvider {
        return data
    }

    override fun getName(): String {
        return "SUBSCRIPTION_MIGRATION_ADD_VEHICLE_CONFIRM"
    }
}
