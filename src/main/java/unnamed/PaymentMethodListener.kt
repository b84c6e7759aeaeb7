package unnamed

interface PaymentMethodListener : BaseView {
    /**
     * The id callback may get null; the item callback never does.
     */
    fun onPaymentMethodIdSelected(paymentMethodId: String?)
    fun onPaymentMethodSelected(paymentMethod: PaymentMethodGroupItemVSO)
}
