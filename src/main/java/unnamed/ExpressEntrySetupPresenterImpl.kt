/*
 * Drives the express-entry setup screen by turning an ExpressEntrySetupForm into cell
 * configurations for the attached view, pushing rebuilt cells when the end date, end-date toggle
 * or payment method changes, and submitting the purchase. The view is held only between attachView
 * and onDestroy, and every call reaches it through a null-safe call, so calls made while detached
 * show nothing. showVehicle or showPaymentForm supply the form. submitForm checks it, may ask for
 * biometrics first, logs an analytics event, then runs the interactor request, whose job stays in
 * disposables until onDestroy cancels it.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import java.time.LocalDateTime

class ExpressEntrySetupPresenterImpl(
    private val interactor: ExpressEntrySetupInteractor,
    private val emmaFacade: AnalyticsTracker,
    val errorMapper: ErrorDescriber,
    val stringsManager: LocalizedResources,
) : ExpressEntrySetupPresenter {

    /**
     * Null before attachView and after onDestroy.
     */
    private var view: ExpressEntrySetupView? = null
    /**
     * Collects each submit request's job so that onDestroy can cancel any still running.
     */
    private val disposables = CancellableJobs()

    /**
     * Every cell is built with no divider margin, and the end-date cell is built only while the
     * toggle is on, otherwise left null.
     */
    private fun buildFormState(
        form: ExpressEntrySetupForm,
    ): ExpressEntrySetupInitialConfiguration {
        val dividerStyle = HorizontalDividerComponent.MarginStyle.NONE
        return ExpressEntrySetupInitialConfiguration(
            vehicleConfig = form.vehicle.vehicleItem(dividerConfig = dividerStyle),
            paymentMethodConfig = form.paymentMethod.paymentMethodCell(stringsManager, dividerConfig = dividerStyle),
            endDateToggleConfig = ExpressEntryDateItems.createActivationToggle(form.isEndDateToggleOn, stringsManager),
            endDateSelectionConfig = form.isEndDateToggleOn ifOrNull {
                ExpressEntryDateItems.createEndDateCell(form.endDatePickerInfo.getEndDateTime(), stringsManager)
            }
        )
    }

    /**
     * Logs the activation request for analytics only; the purchase itself is sent by the
     * interactor in submitForm.
     */
    private fun submitPurchase(form: ExpressEntrySetupForm) {
        emmaFacade.logEvent(
            ExpressEntryActivationRequestEvent(
                plate = form.vehicle.plate.id,
                paymentMethodId = form.paymentMethod?.id.toString(),
                autoPurchase = form.isEndDateToggleOn,
                validThru = form.endDatePickerInfo.getEndDateTime()?.let {
                    // With no end date chosen, validThru is logged as an empty string.
                    DateTimeFormats.DateTextFormatter.formatDateTime(it)
                } ?: "",
            )
        )
    }

    ///////////////////////////////////////////////////////////////////////////
    // ExpressEntrySetupPresenter
    ///////////////////////////////////////////////////////////////////////////

    override fun setEndDate(selectedEndDate: LocalDateTime) {
        val validityPeriod = ExpressEntryDateItems.createEndDateCell(selectedEndDate, stringsManager)
        view?.onEndDateSelected(
            endDate = selectedEndDate,
            config = validityPeriod,
        )
    }

    override fun selectPaymentMethod(selectedPaymentMethod: PaymentMethod) {
        val paymentMethodVSO = selectedPaymentMethod
            .paymentMethodCell(stringsManager, dividerConfig = HorizontalDividerComponent.MarginStyle.NONE)
        view?.onPaymentMethodSelected(
            paymentMethod = selectedPaymentMethod,
            config = paymentMethodVSO,
        )
    }

    override fun showPaymentForm(
        form: ExpressEntrySetupForm,
    ) {
        val formState = buildFormState(form = form)
        view?.showForm(
            form = form,
            initialConfigs = formState,
        )
    }

    override fun submitForm(
        form: ExpressEntrySetupForm?,
        biometricsAuthGiven: Boolean,
    ) {
        // Branch order matters: a null form fails first, and a form that needs biometrics goes no
        // further until biometricsAuthGiven is true, after which the caller submits again.
        when {
            form == null -> {
                view?.showGenericError()
            }

            form.shouldUseBiometricsConfirmationDialog && !biometricsAuthGiven -> {
                view?.onBiometricsRequested()
            }

            else -> {
                val paymentInfo = form.toCreateRequest()
                // A form that cannot become a request shows the generic error, and nothing is
                // logged or sent.
                if (paymentInfo == null) {
                    view?.showGenericError()
                } else {
                    // The event is logged before the request, so it is recorded even when the
                    // request later fails.
                    submitPurchase(form)
                    view?.showLoading()
                    // The callback hides the loading state on either outcome before showing
                    // success, with the result's title as the plate, or the mapped error.
                    interactor.submitRequest(paymentInfo) { result: DataResult<ExpressEntryItemViewModel> ->
                        view?.hideLoading()
                        when (result) {
                            is DataResult.Success -> {
                                view?.showSuccess(
                                    plateId = result.data.title,
                                )
                            }

                            is DataResult.Failure -> {
                                view?.showError(
                                    errorMapper.describeError(result.error),
                                )
                            }
                        }
                    }.addTo(disposables)
                }
            }
        }
    }

    override fun setRememberChecked(isChecked: Boolean) {
        val rememberMe = ExpressEntryDateItems.createActivationToggle(isChecked, stringsManager)
        view?.onEndDateToggled(
            isChecked = isChecked,
            config = rememberMe,
        )
        // Turning the toggle on shows an empty end-date cell to pick from, and turning it off
        // removes the cell; both clear the chosen date.
        if (isChecked) {
            val validityPeriod = ExpressEntryDateItems.createEndDateCell(null, stringsManager)
            view?.onEndDateSelected(
                endDate = null,
                config = validityPeriod,
            )
        } else {
            view?.onEndDateSelected(
                endDate = null,
                config = null,
            )
        }
    }

    override fun showVehicle(vehicle: Vehicle?) {
        if (vehicle == null) {
            view?.showGenericError()
        } else {
            // Builds the form from the interactor's current status combined with the given
            // vehicle.
            val form: ExpressEntrySetupForm = interactor.getStatus().toPaymentForm(vehicle = vehicle)
            val formState = buildFormState(form)
            view?.showForm(
                form = form,
                initialConfigs = formState,
            )
        }
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not a ExpressEntrySetupView.
        this.view = view as ExpressEntrySetupView
    }

    /**
     * Dropping the view first means callbacks from jobs that finish late reach no screen.
     */
    override fun onDestroy() {
        this.view = null
        disposables.cancelAll()
    }

    override fun onError(throwable: Throwable?) {
    }
}
