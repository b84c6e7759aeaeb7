/*
 * Bundles the state of a subscription setup as one immutable value; only selectedVehicle may be
 * null.
 */
package unnamed

internal data class SubscriptionSetupViewModel(
    val operationId: String,
    val park: SubscriptionParkModel,
    val plan: SubscriptionPlanViewModel,
    val dateSelection: DateSelection,
    val paymentMethodSelection: PaymentMethodSelectionModel,
    val selectedVehicle: Vehicle?,
)
