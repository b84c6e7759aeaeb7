/*
 * Extends the base presenter contract with two selection callbacks: one by nullable id and one by
 * item.
 */
package unnamed

interface PaymentMethodsDetailPresenterContract : BasePresenterContract {
    fun onPaymentMethodIdSelected(paymentMethodId: String?)
    fun onPaymentMethodSelected(paymentMethod: PaymentMethodGroupItemVSO)
}
