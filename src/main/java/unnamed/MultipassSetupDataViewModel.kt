/*
 * Groups the park, product, optional vehicle, payment choice and biometrics-dialog flag for
 * multipass setup.
 */
package unnamed

data class MultipassSetupDataViewModel(
    val park: SimpleParkViewModel,
    val product: MultipassProductViewModel,
    val selectedVehicle: Vehicle?,
    val paymentMethodSelection: PaymentMethodSelectionModel,
    val shouldShowBiometricsDialog: Boolean
)
