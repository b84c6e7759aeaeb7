/*
 * Analytics event SUBSCRIPTION_MIGRATION_ONGOING_OPENED that records whether notifications are
 * enabled, through NotificationsParams.
 */
package unnamed

class SubscriptionMigrationOngoingEvent(areNotificationsEnabled: Boolean): NamedData {
    private var eventData: EventData = NotificationsParams(areNotificationsEnabled)

    override val data: EventData get() = eventData
    override val name: String get() = "SUBSCRIPTION_MIGRATION_ONGOING_OPENED"
}
