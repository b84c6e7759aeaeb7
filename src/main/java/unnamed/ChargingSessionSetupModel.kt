/*
 * Tracks setup choices for a charging session; setup counts as complete once vehicle and payment
 * method are set and the charging point's validate call returns.
 */
package unnamed

data class ChargingSessionSetupModel(
    val chargingPoint: SelectedChargingConnector,
    val allowedPaymentMethodTypes: List<PaymentMethodType>,
    val shouldShowBiometricsDialog: Boolean,
    var vehicle: Vehicle?,
    var paymentMethod: PaymentMethod?,
) {

    private fun validateChargingPoint(): Boolean {
        chargingPoint.validate()
        return true
    }

    /**
     * Short-circuiting means validate runs only after both nullable fields are set.
     */
    fun isSetupComplete(): Boolean =
        vehicle != null &&
        paymentMethod != null &&
        validateChargingPoint()

    override fun toString(): String =
        "ChargingSessionSetupForm(chargingPoint=$chargingPoint, allowedPaymentMethodTypes=$allowedPaymentMethodTypes" +
            ", shouldShowBiometricsDialog=$shouldShowBiometricsDialog, vehicle=$vehicle, paymentMethod=$paymentMethod)"
}
