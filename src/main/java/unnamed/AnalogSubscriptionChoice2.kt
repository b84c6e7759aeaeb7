package unnamed

/**
 * Data class, so equality compares the subscription and both lists element-wise.
 */
data class AnalogSubscriptionChoiceViewModel(
    val subscription: VehicleDetailsEntity,
    val plates: List<Plate>,
    val allowedPaymentMethodTypes: List<PaymentMethodType>
)
