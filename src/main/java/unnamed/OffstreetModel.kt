package unnamed

import java.io.Serializable

/**
 * The prebook being set up, in the form the setup screen keeps in its saved state: the park, the
 * chosen stay and serializable copies of the vehicle and the payment method.
 */
data class OffstreetModel(
    val id: String,
    val park: ParkingCenterInfo,
    val shouldShowBiometrics: Boolean,
    val allowedPaymentMethods: List<PaymentMethodType>,
    val zonedStay: PrebookDateTimePickerInfo,
    val vehicle: VehicleVSO?,
    val paymentMethod: PaymentMethodVSO?
) : Serializable
