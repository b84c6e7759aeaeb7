/*
 * Analytics action event with a fixed name and empty parameter data held in a private field.
 */
package unnamed

class SubscriptionMigrationStartEvent : ActionEvent {
    private var eventParams: AnalyticsParamsProvider = EmptyEventData()

    override val name: String get() {
        return "SUBSCRIPTION_MIGRATION_START"
    }

    override val data: AnalyticsParamsProvider get() {
        return eventParams
    }
}
