package unnamed

/**
 * Subscription migration analytics event, sent when the user starts the migration from the
 * subscriptions list; only its name, no parameters.
 */
class MigrationStartedEvent : ActionEvent {

    override val data: AnalyticsParamsProvider = EmptyEventData()

    override val name: String
        get() = "SUBSCRIPTION_MIGRATION_START"
}
