package unnamed

import java.io.Serializable

/**
 * The screen-state copy of an AnalogSubscriptionChoice (toVehicleListState / toAnalogSubscriptionChoice).
 */
data class AnalogSubscriptionChoiceVSO(
    val subscription: AnalogSubscriptionVSO,
    val plates: List<PlateVSO>,
    val allowedPaymentMethodTypes: List<PaymentMethodType>
) : Serializable
