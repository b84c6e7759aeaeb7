package unnamed

import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import java.time.LocalDateTime

class PaymentMethodPresenter(
    private val interactor: StatusRepository,
    private val emmaFacade: EmmaFacade,
    val errorMapper: ErrorDescriber,
    val stringsManager: LocalizedResources,
) : PaymentView {

    /**
     * Every call goes through a null-safe reference, so calls before attachView or after onDestroy
     * are silently dropped.
     */
    private var view: PaymentMethodScreen? = null
    /**
     * Holds pending submitRequest jobs so that onDestroy can cancel them.
     */
    private val disposables = CancellableJobs()

    private fun buildFormState(
        form: PaymentForm,
    ): ExpressEntrySetupConfig {
        // The same margin style is used in selectPaymentMethod; keep the two matching so cells
        // look alike.
        val dividerStyle = HorizontalDividerComponent.MarginStyle.NONE
        return ExpressEntrySetupConfig(
            vehicle = form.vehicle.toVSO(dividerStyle = dividerStyle),
            paymentMethod = form.paymentMethod.toVSO(stringsManager, dividerStyle = dividerStyle),
            rememberMe = PaymentFormCellFactory.createActivationToggle(form.rememberChecked, stringsManager),
            validityPeriod = deferred(form.rememberChecked) {
                PaymentFormCellFactory.createEndDateCell(form.details.endDate, stringsManager)
            }
        )
    }

    private fun submitPurchase(form: PaymentForm) {
        // Logged before the request is sent, so failed purchases are logged as well.
        emmaFacade.logEvent(
            EmmaEvent(
                parkId = form.vehicle.park.id,
                paymentMethodId = form.paymentMethod?.id.toString(),
                autoPurchase = form.rememberChecked,
                validThru = form.details.endDate?.let {
                    // A missing end date is logged as an empty string.
                    DateTextFormatter.instance.formatDateTime(it)
                } ?: "",
            )
        )
    }

    ///////////////////////////////////////////////////////////////////////////
    // PaymentView
    ///////////////////////////////////////////////////////////////////////////

    override fun setEndDate(selectedEndDate: LocalDateTime) {
        val validityPeriod = PaymentFormCellFactory.createEndDateCell(selectedEndDate, stringsManager)
        view?.setEndDate(
            endDate = selectedEndDate,
            validityPeriod = validityPeriod,
        )
    }

    override fun selectPaymentMethod(selectedPaymentMethod: PaymentMethod) {
        val paymentMethodVSO = selectedPaymentMethod
            .toVSO(stringsManager, dividerStyle = HorizontalDividerComponent.MarginStyle.NONE)
        view?.selectPaymentMethod(
            paymentMethod = selectedPaymentMethod,
            paymentMethodVSO = paymentMethodVSO,
        )
    }

    override fun showPaymentForm(
        form: PaymentForm,
    ) {
        val formState = buildFormState(form = form)
        view?.showPaymentForm(
            form = form,
            formState = formState,
        )
    }

    override fun submitForm(
        form: PaymentForm?,
        biometricsAuthGiven: Boolean,
    ) {
        // Order matters: the null branch comes first so the later branches can use form directly,
        // and biometrics are checked before any payment info is built.
        when {
            form == null -> {
                view?.showGenericError()
            }

            form.requiresBiometrics && !biometricsAuthGiven -> {
                // Nothing is sent here; the purchase only proceeds on a call with
                // biometricsAuthGiven true.
                view?.requestBiometricsAuth()
            }

            else -> {
                val paymentInfo = form.toPaymentInfo()
                // A form that yields no payment info shows the generic error, and no event is
                // logged.
                if (paymentInfo == null) {
                    view?.showGenericError()
                } else {
                    submitPurchase(form)
                    view?.showLoading()
                    interactor.submitRequest(paymentInfo) { result: Result<StatusRec> ->
                        view?.hideLoading()
                        when (result) {
                            is Result.Success -> {
                                view?.showSuccess(
                                    purchaseId = result.data.id,
                                )
                            }

                            is Result.Failure -> {
                                view?.showError(
                                    errorMapper.describeError(value = result.data),
                                )
                            }
                        }
                    }.addTo(disposables)
                }
            }
        }
    }

    override fun setRememberChecked(isChecked: Boolean) {
        val rememberMe = PaymentFormCellFactory.createActivationToggle(isChecked, stringsManager)
        view?.updateRememberChecked(
            isChecked = isChecked,
            rememberMe = rememberMe,
        )
        // Checking the box resets the date but keeps an empty validity cell; unchecking removes
        // the cell.
        if (isChecked) {
            val validityPeriod = PaymentFormCellFactory.createEndDateCell(null, stringsManager)
            view?.setEndDate(
                endDate = null,
                validityPeriod = validityPeriod,
            )
        } else {
            view?.setEndDate(
                endDate = null,
                validityPeriod = null,
            )
        }
    }

    override fun showVehicle(vehicle: Vehicle?) {
        if (vehicle == null) {
            view?.showGenericError()
        } else {
            val form: PaymentForm = interactor.status.toVehicleDetailsWithVehicle(vehicleExpress = vehicle)
            val formState = buildFormState(form)
            view?.showPaymentForm(
                form = form,
                formState = formState,
            )
        }
    }

    override fun attachView(view: BaseView2) {
        // Throws ClassCastException if the view is not a PaymentMethodScreen.
        this.view = view as PaymentMethodScreen
    }

    override fun onDestroy() {
        // The view is cleared first, so any callback that still runs finds no view to update.
        this.view = null
        disposables.cancelAll()
    }

    override fun onError(throwable: Throwable?) {
    }
}
