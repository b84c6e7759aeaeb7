/*
 * Named event with a constant name and an empty payload, so every instance carries the same name
 * and no data.
 */
package unnamed

class SubscriptionMigrationOnboardingNext : NamedData {

  override val name: String
    get() = "SUBSCRIPTION_MIGRATION_ONBOARDING_NEXT"

  override val data: EventData = EmptyEventData()
}
