/*
 * Declares only signatures, with no default bodies, and every method returns Unit. The
 * implementing screen therefore reports nothing back except through callbacks such as the dismiss
 * action.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent

/**
 * View contract for the pass purchase screen. It adds pass, payment, vehicle and transaction
 * display to BaseScreenView and LoadingView.
 */
interface PassPurchaseView : BaseScreenView, LoadingView {

    fun showPassDetails(parkingPass: EOSParkingProductResponse)
    fun showFooter(config: ListFooterStandardComponent.SetupConfig)
    fun showPaymentMethodSelection(paymentMethod: PaymentMethodViewModel)
    fun showPaymentMethod(paymentMethod: PaymentMethod)
    fun showParkingPass(pass: EOSParkingProductResponse)
    /**
     * The list is nullable, so implementations must handle null as well as an empty list.
     */
    fun showAcceptedPaymentTypes(paymentMethodTypes: List<PaymentMethod.Type>?)
    fun showSelectedVehicle(safeSelectedVehicle: VehicleViewModel)
    fun showMessage(message: String)
    /**
     * The implementation receives the action to run when the dialog is dismissed instead of
     * deciding that effect itself.
     */
    fun showDismissDialog(dismissAction: () -> Unit)
    fun showHeader(config: ContentHeaderComponent.HeaderContent)
    fun showWarningPanel(message: String)
    fun showEmptyState()
    fun setVisible(isVisible: Boolean)
    fun hideContent()
    fun openUrl(url: String)
    fun setVisibleProgress(value: Boolean)
    fun showVehicle(safeSelectedVehicle: VehicleViewModel)
    fun showTransactionDetails(transactionDetails: PurchaseSummary)

}
