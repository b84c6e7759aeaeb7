/*
 * Immutable snapshot of a charging setup: connector, optional vehicle, payment selection and
 * whether the biometrics dialog should be shown.
 */
package unnamed

data class ChargingSessionSetupViewModel(
    val chargingPoint: SelectedChargingConnector,
    val selectedVehicle: Vehicle?,
    val paymentMethodSelection: PaymentMethodSelectionModel,
    val shouldShowBiometricsDialog: Boolean
) {
    /**
     * Produces the same text as the generated data class toString.
     */
    override fun toString(): String {
        return "ChargingSessionSetupViewModel(chargingPoint=$chargingPoint, selectedVehicle=$selectedVehicle, " +
                "paymentMethodSelection=$paymentMethodSelection, shouldShowBiometricsDialog=$shouldShowBiometricsDialog)"
    }
}
