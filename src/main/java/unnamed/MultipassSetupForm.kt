/*
 * Holds the fixed choices for a multipass setup, plus a vehicle and payment method that can be set
 * later and are checked together.
 */
package unnamed

data class MultipassSetupForm(
  val park: SimpleParkViewModel,
  val product: MultipassProductViewModel,
  val allowedPaymentMethodTypes: List<PaymentMethodType>,
  val shouldShowBiometricsDialog: Boolean,
  var vehicle: Vehicle?,
  var paymentMethod: PaymentMethod?,
) {

  fun hasVehicleAndPaymentMethod(): Boolean {
    return vehicle != null && paymentMethod != null
  }
}
