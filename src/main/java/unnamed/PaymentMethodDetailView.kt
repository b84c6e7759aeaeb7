package unnamed

/**
 * The payment method detail screen: shows the method's detail, its status banner and the delete
 * action.
 */
interface PaymentMethodDetailView : BaseScreenView, LoadingView {
    fun showDetail(detail: PaymentMethodDetailViewModel)

    fun onPaymentMethodRemoved()
}
