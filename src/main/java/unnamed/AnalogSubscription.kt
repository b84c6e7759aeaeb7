package unnamed

/**
 * Data class equality covers the plate list contents and both migration plans.
 */
data class AnalogSubscription(
    val contractId: String,
    val plates: List<Plate2>,
    val park: SubscriptionPark2,
    val analogPlan: SubscriptionsMigrationPlan,
    val digitalPlan: SubscriptionsMigrationPlan
)
