package unnamed

/**
 * Immutable snapshot of the multipass setup inputs; selectedVehicle may be null.
 */
internal data class MultipassSetupDataViewModel(
    val park: ChargerDto,
    val product: MultipassProductViewModel,
    val selectedVehicle: Vehicle?,
    val paymentMethodSelection: PaymentMethodSelection,
    val shouldShowBiometricsDialog: Boolean
)
