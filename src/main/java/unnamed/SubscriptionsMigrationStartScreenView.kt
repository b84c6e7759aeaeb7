package unnamed

/** Sent when the subscription migration start screen (VAT data and terms) opens. */
class SubscriptionsMigrationStartScreenView : NamedData {
    override val name: String = "SUBSCRIPTION_MIGRATION_START_OPENED"
    override val data: EventData = EmptyEventData()
}
