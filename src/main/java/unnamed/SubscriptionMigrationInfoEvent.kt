/*
 * Pairs a fixed event name with a new ComesFromEventParams as its data.
 */
package unnamed

class SubscriptionMigrationInfoEvent : NamedData {
    override val name: String = "SUBSCRIPTION_MIGRATION_INFORMATION_OPENED"

    override val data: EventData = ComesFromEventParams()
}
