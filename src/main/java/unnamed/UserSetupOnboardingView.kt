package unnamed

/**
 * The payment method step of the user setup: offers the payment method types that can be added,
 * opens the add screens and moves on once one is added or the step is skipped.
 */
interface UserSetupOnboardingView : BaseScreenView, LoadingView {
    fun showPayPalWebView(webViewUrl: String)
    fun showCreditCardWebView(webViewUrl: String)
    fun showPaymentMethodOptions(creationInfo: List<PaymentMethodCreationInfo>)
    fun showPaymentMethodAlert(creationInfo: PaymentMethodCreationInfo, alert: AlertModel)
    fun onPaymentMethodAdded(paymentMethod: PaymentMethod)
    fun goToNextStep()
}
