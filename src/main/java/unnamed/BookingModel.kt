package unnamed

/**
 * A prebook being set up: the park, the chosen stay and what pays for it.
 */
data class BookingModel(
    val id: String,
    val park: ParkingCenterInfo,
    val shouldShowBiometrics: Boolean,
    val paymentMethodId: String?,
    val zonedStay: PrebookDateTimePickerInfo,
    val vehicle: Vehicle?,
    val paymentMethod: PaymentMethod?
)
