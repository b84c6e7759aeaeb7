package unnamed

/**
 * As a data class, equality and copy cover all six fields, including the biometrics flag.
 */
data class PrebookSetupDataViewModel(
    val sessionId: String,
    val park: ContentHeaderData,
    val dateTimeSelection: PrebookDateTimeSelection,
    val selectedVehicle: Vehicle?,
    val paymentMethodSelection: PaymentMethodSelection,
    val shouldShowBiometricsDialog: Boolean
)
