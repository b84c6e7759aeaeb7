/*
 * Holds a contract's plates, park, and its analog and digital migration plans.
 */
package unnamed

data class AnalogSubscription(
    val contractId: String,
    val plates: List<VehiclePlate>,
    val park: SubscriptionParkModel,
    val analogPlan: SubscriptionsMigrationPlan,
    val digitalPlan: SubscriptionsMigrationPlan
)
