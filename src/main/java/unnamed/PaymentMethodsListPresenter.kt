package unnamed

/**
 * Presenter of the payment methods list: loads the list for a selection mode and the types that
 * can be added, and routes the creation of one of them.
 */
interface PaymentMethodsListPresenter {
    fun attach(view: BaseScreenView)
    fun onDestroy()
    fun onMethodsLoaded(selection: PaymentMethodSelection?, retryCount: Int = 0)
    fun onError(throwable: Throwable?)
    fun onCreationInfo(creationInfo: PaymentMethodCreationInfo, hasShownAlert: Boolean)
    fun loadCreationInfo()
}
