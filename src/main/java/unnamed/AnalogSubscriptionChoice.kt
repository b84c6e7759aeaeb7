/*
 * Groups one analog subscription with its plates and allowed payment types.
 */
package unnamed

data class AnalogSubscriptionChoice(
    val subscription: AnalogSubscriptionSummary,
    val plates: List<VehiclePlate>,
    val allowedPaymentMethodTypes: List<PaymentMethodType>
)
