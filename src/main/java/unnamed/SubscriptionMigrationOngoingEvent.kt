package unnamed

/**
 * The payload holds only the notifications flag given at construction.
 */
class SubscriptionMigrationOngoingEvent(areNotificationsEnabled: Boolean): NamedData {
    private var data: EventData = NotificationsParams(areNotificationsEnabled)

    override fun getData(): EventData = data
    override fun getName(): String = "SUBSCRIPTION_MIGRATION_ONGOING_OPENED"
}
