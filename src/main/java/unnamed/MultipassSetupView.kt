/*
 * Lets the presenter drive the setup screen: toggling loading and submit, setting the footer,
 * binding the form with its initial row configs, updating vehicle and payment rows, and showing
 * the promise, the detail and the receipt.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.multipass.setup.FooterState

/**
 * The multipass setup screen as its presenter drives it.
 */
internal interface MultipassSetupView : BaseScreenView {

    fun showLoading()

    fun hideLoading()

    fun setSubmitEnabled(enabled: Boolean)

    fun setFooterState(state: FooterState)

    fun onBalanceLimitReached()

    /**
     * The initial config supplies the park header and the three actionable rows the form is first
     * drawn with.
     */
    fun showForm(form: MultipassSetupForm, initialConfig: MultipassSetupInitialConfig)

    fun showVehicle(vehicle: Vehicle, config: ListItemStandardActionableComponent.SetupConfig)

    fun showPaymentMethod(paymentMethod: PaymentMethod, config: ListItemStandardActionableComponent.SetupConfig)

    fun showPromise(promise: OffersResponse)

    fun showTransactionDetails(promise: OffersResponse)

    fun clearDetail()

    fun showDetail(purchaseDetail: MultipassPurchaseDetailViewModel)

    fun showReceipt(purchaseDetail: MultipassPurchaseDetailViewModel)
}
