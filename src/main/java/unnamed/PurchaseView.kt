/*
 * Screen contract for a subscription purchase flow. It combines loading and base-screen behaviour
 * with calls to show code-verification info, transaction and billing details, success, a dialog,
 * payment errors and messages.
 */
package unnamed

interface PurchaseView :LoadingView, BaseScreenView {
    fun showInfo(info: CodeVerificationInfo)

    fun showTransactionDetails(transactionDetails: SubscriptionTransactionDetails)

    fun showPurchaseSuccess(purchaseSuccess: SubscriptionPurchaseResult.Successful)

    fun showBillingDetails(billing: SubscriptionBillingViewModel)

    /**
     * The open event and both action events are nullable, so any of them may be absent.
     */
    fun showDialog(
        title: String,
        description: String,
        openEvent: NamedData?,
        firstActionEvent: ActionEvent?,
        secondActionEvent: ActionEvent?
    )

    fun showPaymentErrorPanel(errorMessage: String)

    fun showMessage(message: String)
}
