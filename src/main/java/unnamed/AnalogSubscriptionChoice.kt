package unnamed

/**
 * Data class, so equality compares the subscription and both lists element-wise.
 */
data class AnalogSubscriptionChoice(
    val subscription: VehicleDetailsEntity,
    val plates: List<VehiclePlate>,
    val allowedPaymentMethodTypes: List<PaymentMethodType>
)
