package unnamed

/**
 * Bundles prebooking setup state: session, car park, date-time choice, optional vehicle, payment
 * choice and whether biometrics should prompt.
 */
internal data class PrebookSetupDataViewModel(
    val sessionId: String,
    val park: ParkingCenterInfo,
    val dateTimeSelection: PrebookDateTimeSelectionViewModel,
    val selectedVehicle: Vehicle?,
    val paymentMethodSelection: PaymentMethodSelectionModel,
    val shouldShowBiometricsDialog: Boolean
)
