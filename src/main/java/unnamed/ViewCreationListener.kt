package unnamed

interface ViewCreationListener : BasePresenterContract {
    /**
     * Receives the creation info plus whether an alert was already shown.
     */
    fun onCreated(creationInfo: PaymentMethodCreationInfo, hasShownAlert: Boolean)
    fun onDismissed()
    fun onRetry()
    fun onClose()
}
