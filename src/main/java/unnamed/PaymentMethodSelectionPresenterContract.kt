package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

/**
 * Presenter of the payment method row of the offense payment confirmation.
 */
interface PaymentMethodSelectionPresenterContract : BasePresenterContract {
    fun restorePaymentMethod(paymentSimulationModel: PaymentSimulationModel, restoredPaymentMethod: PaymentMethod?)
    fun isPaymentMethodSelected(): Boolean
    fun selectPaymentMethod(selectedPaymentMethod: PaymentMethod?, previousSelectedPaymentMethodId: String?)
}
