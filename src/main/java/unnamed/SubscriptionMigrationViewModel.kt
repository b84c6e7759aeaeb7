/*
 * Immutable data for a subscription migration screen; payment method and cost info may be null.
 */
package unnamed

data class SubscriptionMigrationViewModel(
    val contractId: String,
    val planName: String,
    val park: SubscriptionParkModel,
    val vehicle: Vehicle,
    val paymentMethod: PaymentMethod?,
    val costInfo: SubscriptionMigrationCostInfoViewModel?
)
