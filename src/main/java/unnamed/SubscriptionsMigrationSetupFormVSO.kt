package unnamed

import java.io.Serializable

/**
 * The screen-state copy of a SubscriptionsMigrationSetupForm (toVehicleSelectionDto / toSetupForm).
 */
data class SubscriptionsMigrationSetupFormVSO(
    val subscription: AnalogSubscriptionVSO,
    val vehicle: VehicleVSO,
    val allowedPaymentMethodTypes: List<PaymentMethodType>,
    val paymentMethod: PaymentMethodVSO?
) : Serializable
