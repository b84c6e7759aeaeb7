/*
 * Presenter callbacks for creation, dismissal, retry and close, on top of BasePresenterContract.
 */
package unnamed

interface PaymentMethodsPresenterContract : BasePresenterContract {
    fun onCreated(creationInfo: PaymentMethodCreationInfo, hasShownAlert: Boolean)
    fun onDismissed()
    fun onRetry()
    fun onClose()
}
