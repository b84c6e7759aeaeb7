package unnamed

/**
 * A prebook being set up: the park, the chosen stay and what pays for it. The setup screen knows it
 * as PrebookForm; vehicle and payment method change as the user picks them.
 */
data class BookingModel(
    val id: String,
    val park: ParkingCenterInfo,
    val shouldShowBiometrics: Boolean,
    val allowedPaymentMethods: List<PaymentMethodType>,
    val zonedStay: PrebookDateTimePickerInfo,
    var vehicle: Vehicle?,
    var paymentMethod: PaymentMethod?
) {
    /**
     * Complete once a vehicle, a payment method, a full date range and a start time are set.
     */
    fun isValid(): Boolean = vehicle != null && paymentMethod != null && zonedStay.hasSelectedStartTime()
}
