/*
 * Drives the multipass setup screen: a product selection loads setup data into a form, and
 * whenever the form has both a vehicle and a payment method a purchase quote is requested and
 * rendered as a footer. Vehicle and payment method changes re-run that automatic quote, while the
 * purchase button requests it with a Retry footer on failure and transaction details on success. A
 * detail fetch then tracks analytics and shows the receipt. The view is held only between
 * attachView and onDestroy, and every view call is null-safe, so callbacks arriving after
 * destruction update nothing.
 */
package com.solvezo.empark.presentation.multipass.setup

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import unnamed.AnalyticsTracker
import unnamed.MultipassFlowCompleteEvent
import unnamed.BaseScreenView
import unnamed.CancellableJobs
import unnamed.EmmaEventFactory
import unnamed.ErrorDescriber
import unnamed.ErrorType
import unnamed.LocalizedResources
import unnamed.MultipassInteractor
import unnamed.MultipassSetupPresenter
import unnamed.MultipassProductSelectionViewModel
import unnamed.MultipassPurchaseDetailViewModel
import unnamed.MultipassSetupDataViewModel
import unnamed.MultipassSetupForm
import unnamed.MultipassSetupView
import unnamed.MultipassSetupInitialConfig
import unnamed.OffersResponse
import unnamed.OperationError
import unnamed.PaymentMethod
import unnamed.PrePurchaseRequest
import unnamed.DataResult
import unnamed.SerializableMarker
import unnamed.Vehicle
import unnamed.toActionableItem
import unnamed.toAdditionalInfoBanner
import unnamed.toSetupForm
import unnamed.toHeaderComponentWithDetail
import unnamed.paymentMethodCell
import unnamed.vehicleCell
import unnamed.otherwiseCancelledBy

class SetupPresenter(
    private val interactor: MultipassInteractor,
    private val emmaFacade: AnalyticsTracker,
    private val stringsManager: LocalizedResources,
    private val errorMapper: ErrorDescriber
) : MultipassSetupPresenter {

    /**
     * Set by attachView and cleared in onDestroy; null whenever no screen is attached.
     */
    private var view: MultipassSetupView? = null
    /**
     * Collects the fetchSetup and fetchDetail jobs so onDestroy can cancel them together.
     */
    private val disposables = CancellableJobs()


    /**
     * Maps loaded setup data into the header, product, vehicle and payment-method cells the view
     * renders; product and payment cells use no divider margin, the vehicle cell an icon-title
     * margin.
     */
    private fun buildViewModel(setupData: MultipassSetupDataViewModel): MultipassSetupInitialConfig {
        return MultipassSetupInitialConfig(
            parkConfig = setupData.park.toHeaderComponentWithDetail(),
            productConfig = setupData.product.toActionableItem(HorizontalDividerComponent.MarginStyle.NONE),
            vehicleConfig = setupData.selectedVehicle.toVehicleItem(),
            paymentMethodConfig = setupData.paymentMethodSelection.selectedPaymentMethod.toPaymentMethodItem()
        )
    }

    private fun trackPurchase(detail: MultipassPurchaseDetailViewModel) {
        val emmaEvent = EmmaEventFactory.create(detail)
        emmaFacade.logEventData(emmaEvent, detail.purchaseId)
    }

    private fun trackFlowComplete() {
        emmaFacade.logEvent(MultipassFlowCompleteEvent())
    }

    /**
     * Balance-limit errors take precedence over the retryable flag: they notify the view and show
     * the described error as a warning footer. Otherwise a retryable failure leaves a Retry
     * footer, and a non-retryable one clears the footer and shows the error directly.
     */
    private fun handleError(error: OperationError?, retryable: Boolean) {
        val isBalanceLimit =
            error?.type == ErrorType.ApiErrorType.PathErrorType.MULTIPASS_BALANCE_LIMIT_REACHED
        if (isBalanceLimit) {
            view?.onBalanceLimitReached()
            view?.setFooterState(FooterState.Warning(errorMapper.describeError(error)))
        } else if (retryable) {
            view?.setFooterState(FooterState.Retry)
        } else {
            view?.setFooterState(FooterState.None)
            view?.showError(errorMapper.describeError(error))
        }
    }

    /**
     * Shows the quote and its footer; the banner config is present only when the response carries
     * a note, and transaction details appear only for button-driven purchases.
     */
    private fun handleSuccess(promise: OffersResponse, showTransactionDetails: Boolean) {
        view?.showPromise(promise)
        view?.setFooterState(
            FooterState.Success(
                footerConfig = promise.toFooter(),
                additionalInfoConfig = promise.note?.toAdditionalInfoBanner()
            )
        )
        if (showTransactionDetails) view?.showTransactionDetails(promise)
    }

    /**
     * Analytics go out before the screen changes: the purchase event keyed by purchaseId, then the
     * flow-complete event, then detail and receipt.
     */
    private fun handleDetail(detail: MultipassPurchaseDetailViewModel) {
        trackPurchase(detail)
        trackFlowComplete()
        view?.showDetail(detail)
        view?.showReceipt(detail)
    }

    /**
     * Shared by the automatic and button-driven paths; the two flags only decide how the failure
     * and success results are displayed.
     */
    private fun submitPurchase(
        form: MultipassSetupForm,
        retryable: Boolean,
        showTransactionDetails: Boolean
    ) {
        val request = form.toPurchaseRequest()
        // A form without vehicle or payment method yields no request, so nothing is sent and a
        // generic error is shown instead.
        if (request == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()
        interactor.purchase(request) { result ->
            view?.hideLoading()
            // Submit stays enabled only after a successful quote, so a failed one disables the
            // button until a later success or selection re-enables it.
            view?.setSubmitEnabled(result.isSuccess)
            when (result) {
                is DataResult.Success -> handleSuccess(result.data, showTransactionDetails)
                is DataResult.Failure -> handleError(result.error, retryable)
            }
        }
    }

    /**
     * Auto-submits with retryable false, so a failed automatic quote shows the error and clears
     * the footer instead of offering Retry.
     */
    private fun submitIfValid(form: MultipassSetupForm) {
        if (form.hasVehicleAndPaymentMethod()) {
            submitPurchase(form, retryable = false, showTransactionDetails = false)
        }
    }

    private fun PaymentMethod?.toPaymentMethodItem() =
        paymentMethodCell(stringsManager, HorizontalDividerComponent.MarginStyle.NONE)

    private fun Vehicle?.toVehicleItem() =
        vehicleCell(stringsManager, HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN)

    /**
     * With neither expiry nor discount the compact footer shows only the total label and price. If
     * either exists the standard footer is used; e.g. expirationDate set and discount null gives a
     * left subtitle of the ending label, a space and the date, with no right subtitle.
     */
    private fun OffersResponse.toFooter(): SerializableMarker {
        return if (this.expirationDate == null && this.discount == null) {
            ListFooterCompactComponent.SetupConfig.Info(
                leftTitle = stringsManager.getString(R.string.consumable_usage_duration_total_label),
                rightTitle = this.totalPrice
            )
        } else {
            val subtitle =
                this.expirationDate?.let { stringsManager.getString(R.string.consumable_usage_duration_ending_label) + " " + it }
            ListFooterStandardComponent.SetupConfig.Info(
                leftTitle = stringsManager.getString(R.string.consumable_usage_duration_total_label),
                leftSubtitle = subtitle,
                rightTitle = this.totalPrice,
                rightSubtitle = this.discount
            )
        }
    }

    /**
     * Park and product are passed through as they are; a null vehicle or payment method makes the
     * whole request null.
     */
    private fun MultipassSetupForm.toPurchaseRequest(): PrePurchaseRequest? {
        val parkNotNull = park
        val productNotNull = product
        val vehicleNotNull = vehicle ?: return null
        val paymentMethodNotNull = paymentMethod ?: return null
        return PrePurchaseRequest(
            park = parkNotNull,
            product = productNotNull,
            vehicle = vehicleNotNull,
            paymentMethod = paymentMethodNotNull
        )
    }

    /**
     * Only a non-null form with both vehicle and payment method triggers a retryable purchase that
     * also shows transaction details; anything else shows a generic error.
     */
    override fun onPurchaseClicked(form: MultipassSetupForm?) {
        val canPurchase = form?.hasVehicleAndPaymentMethod() == true
        if (!canPurchase) {
            view?.showGenericError()
        } else {
            form?.let { validForm ->
                submitPurchase(validForm, retryable = true, showTransactionDetails = true)
            }
        }
    }

    /**
     * The previous detail is cleared before loading; success goes through handleDetail, failure
     * shows the described error.
     */
    override fun onDetailRequested(promiseId: String) {
        view?.clearDetail()
        view?.showLoading()

        interactor.fetchDetail(promiseId) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> handleDetail(result.data)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.error))
            }
        }.otherwiseCancelledBy(disposables)
    }

    override fun onProductSelected(productSelection: MultipassProductSelectionViewModel?) {
        // Submit is disabled up front and re-enabled only once the loaded form has both vehicle
        // and payment method.
        view?.setSubmitEnabled(false)

        if (productSelection == null) {
            view?.showGenericError()
            return
        }

        // On success the form is shown before the possible auto-submit, so a setup that arrives
        // with vehicle and payment method preselected gets its quote without user action.
        interactor.fetchSetup(productSelection) { result ->
            when (result) {
                is DataResult.Success -> {
                    val form = result.data.toSetupForm()
                    val viewModel = buildViewModel(result.data)

                    view?.showForm(form, viewModel)
                    view?.setSubmitEnabled(form.hasVehicleAndPaymentMethod())
                    submitIfValid(form)
                }

                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.error))
            }
        }.otherwiseCancelledBy(disposables)
    }

    /**
     * Both selection handlers show the new cell, refresh submit enabling from the passed form and
     * auto-submit when that form is complete; a null form shows a generic error.
     */
    override fun onVehicleSelected(form: MultipassSetupForm?, selectedVehicle: Vehicle) {
        if (form != null) {
            view?.showVehicle(selectedVehicle, selectedVehicle.toVehicleItem())
            view?.setSubmitEnabled(form.hasVehicleAndPaymentMethod())
            submitIfValid(form)
        } else {
            view?.showGenericError()
        }
    }

    override fun onPaymentMethodSelected(form: MultipassSetupForm?, selectedPaymentMethod: PaymentMethod) {
        if (form != null) {
            view?.showPaymentMethod(selectedPaymentMethod, selectedPaymentMethod.toPaymentMethodItem())
            view?.setSubmitEnabled(form.hasVehicleAndPaymentMethod())
            submitIfValid(form)
        } else {
            view?.showGenericError()
        }
    }

    override fun onError(throwable: Throwable?) {
    }

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if the attached view is not a MultipassSetupView.
        this.view = view as MultipassSetupView?
    }

    /**
     * Dropping the view turns later view updates into no-ops; cancelling stops pending setup and
     * detail loads registered with disposables.
     */
    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }
}
