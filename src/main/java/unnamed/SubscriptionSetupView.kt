package unnamed

/**
 * The subscription setup screen as SubscriptionSetupPresenterImpl drives it: the booking form and the choices
 * made on it, the pre-purchase result or its warning, and the retry state.
 */
interface SubscriptionSetupView : BaseScreenView, LoadingView {
    fun setSubmitEnabled(enabled: Boolean)

    fun showWarning(message: String)

    fun onPlateSelected(plate: String)

    fun showRetry(retryCount: Int)

    fun onPaymentTypeSelected(type: String)

    fun showPrePurchase(prePurchaseModel: SubscriptionPrePurchaseViewModel)

    fun showBookingForm(form: SubscriptionSetupForm)

    fun setStartDate(date: DateWrapper?)

    fun setPaymentMethod(paymentMethod: PaymentMethod?)

    fun setVehicle(vehicle: Vehicle?)
}
