/*
 * View contract for a screen that opens web content and shows payment method creation options,
 * alerts and results.
 */
package unnamed

interface WebViewAndPaymentView : BaseScreenView, LoadingView {
    fun openWebViewInBrowser(webViewUrl: String)
    fun openWebView(webViewUrl: String)

    fun showCreationInfo(creationInfo: List<PaymentMethodCreationInfo>)
    fun showCreationAlert(creationInfo: PaymentMethodCreationInfo, alert: Alert)
    fun showPaymentMethod(paymentMethod: PaymentMethodViewModel)
    fun dismiss()
}
