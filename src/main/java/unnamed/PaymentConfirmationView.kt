/*
 * View contract for a payment confirmation screen. It adds methods for the payment method, the
 * vehicle, transaction details, authentication, action state, results and closing the screen to
 * screen and loading behaviour.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

interface PaymentConfirmationView : BaseScreenView, LoadingView {
    fun showSelectedPaymentMethod(selectedPaymentMethod: PaymentMethod)

    fun showVehicleUpdated(data: Any?, updatedVehicle: VehicleViewModel?)

    fun showAvailablePaymentMethodTypes(availablePaymentMethodTypes: List<PaymentMethod.Type>)

    fun showTransactionDetails(models: List<ParkingTransactionDetailModel>, totalCharged: String?)

    fun requestAuthentication()

    fun enableConfirmButton()

    /**
     * Both the message and the data are nullable, so implementations must handle either being
     * absent.
     */
    fun showFailure(message: String?, data: Any?)

    /**
     * Set dismiss action.
     *
     * @param dismissAction Action to be invoked when dismissing
     */
    fun setDismissAction(dismissAction: () -> Unit)

    fun setActionEnabled(enabled: Boolean)

    fun closeScreen()

    fun showRetry()

    fun openUrl(url: String)

    fun showSuccess(data: Any?)
}
