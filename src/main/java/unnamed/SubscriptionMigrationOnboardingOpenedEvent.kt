/*
 * Named event with a fixed name and its own ParkingActiveSubscriptionData payload.
 */
package unnamed

internal class SubscriptionMigrationOnboardingOpenedEvent :
    NamedData {
    override val name: String
        get() = "SUBSCRIPTION_MIGRATION_ONBOARDING_OPENED"

    override val data: EventData = ParkingActiveSubscriptionData()
}
