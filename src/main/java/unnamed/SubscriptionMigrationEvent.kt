/*
 * Analytics action event with a fixed name. eventData is never reassigned here, so data always
 * returns EmptyEventData.
 */
package unnamed

class SubscriptionMigrationEvent : ActionEvent {
    private var eventData: AnalyticsParamsProvider = EmptyEventData()

    override val data: AnalyticsParamsProvider get() {
        return eventData
    }

    override val name: String get() {
        return "SUBSCRIPTION_MIGRATION_ADD_VEHICLE_CONFIRM"
    }
}
