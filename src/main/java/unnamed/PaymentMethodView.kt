/*
 * A screen that shows a payment method, or null, and toggles its button.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

interface PaymentMethodView : BaseScreenView, LoadingView {
    fun setButtonEnabled(enabled: Boolean)

    fun showPaymentMethod(paymentMethod: PaymentMethod?)
}
