package unnamed

/**
 * The express entry setup form: the payment method types allowed, whether confirming asks for
 * biometrics, the vehicle, the chosen payment method (null until one is chosen), and the optional
 * end date with its picker limits.
 */
data class ExpressEntrySetupForm(
    val availablePaymentMethodTypes: List<PaymentMethodType>,
    val shouldUseBiometricsConfirmationDialog: Boolean,
    val vehicle: Vehicle,
    var paymentMethod: PaymentMethod?,
    var isEndDateToggleOn: Boolean,
    val endDatePickerInfo: EndDatePickerInfo
) {
    /** The form can be confirmed once a payment method is chosen. */
    val isComplete: Boolean get() = paymentMethod != null
}
