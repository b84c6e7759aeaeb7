/*
 * Drives a subscription setup screen: loadView fetches setup state for a park and plan and shows a
 * booking form. Each select call stores a choice in the caller's mutable form, echoes it to the
 * view, and resubmits for a pre-purchase quote once date, vehicle and payment method are all set.
 * onDestroy clears the view and cancels pending jobs in disposables.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
class SubscriptionSetupPresenterImpl(
        private val interactor: SubscriptionSetupInteractor,
        private val errorMapper: ErrorDescriber
) : SubscriptionSetupPresenter {

    /**
     * Null before attachView and after onDestroy; every use goes through ?., so view updates
     * during those periods are dropped.
     */
    private var view: SubscriptionSetupView? = null
    private val disposables = CancellableJobs()

    // Returns null until date, vehicle and payment method are all chosen
    private fun buildRequest(form: SubscriptionSetupForm): SubscriptionPrePurchaseRequestViewModel? {
        val date = form.dateRange.selectedDate
        val vehicle = form.vehicle
        val paymentMethod = form.paymentMethod

        if (date != null && vehicle != null && paymentMethod != null) {
            return SubscriptionPrePurchaseRequestViewModel(
                form.operationId,
                form.park.timeZoneId,
                form.plan.price.discountId,
                date,
                vehicle,
                paymentMethod
            )
        }
        return null
    }

    override fun selectVehicle(form: SubscriptionSetupForm?, vehicle: Vehicle) {
        // For a null form, the safe-call assignment does nothing and the else branch reports a
        // generic error.
        form?.vehicle = vehicle
        if (form != null) {
            view?.setVehicle(vehicle)
            // Every selection resubmits: with date and payment already set, picking a vehicle
            // sends a request at once, and changing the date later sends another.
            submitForm(form)
        } else {
            view?.showGenericError()
        }
    }

    override fun onError(throwable: Throwable?) {
    }

    fun submitForm(form: SubscriptionSetupForm) {
        // An incomplete form returns here silently, with no loading indicator and no message.
        val request = buildRequest(form) ?: return

        view?.showLoading()
        interactor.submitPrePurchaseRequest(request) { apiResponse ->
            view?.hideLoading()
            when (apiResponse) {
                is DataResult.Success -> {
                    view?.showPrePurchase(apiResponse.dataValue)
                    // Submit is enabled only after a successful quote and disabled after a
                    // failure, so the latest response to arrive decides the button state.
                    view?.setSubmitEnabled(true)
                }
                is DataResult.Failure -> {
                    view?.showWarning(errorMapper.describeError(apiResponse.storedError))
                    view?.setSubmitEnabled(false)
                }
            }
        }.addTo(disposables)
    }

    override fun attachView(view: BaseScreenView) {
        // Any BaseScreenView that is not a SubscriptionSetupView makes this cast throw ClassCastException.
        this.view = view as SubscriptionSetupView
    }

    override fun selectDate(form: SubscriptionSetupForm?, date: DateWrapper) {
        form?.dateRange?.selectedDate = date
        if (form != null) {
            view?.setStartDate(date)
            submitForm(form)
        } else {
            view?.showGenericError()
        }
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    override fun selectPaymentMethod(form: SubscriptionSetupForm?, paymentMethod: PaymentMethod) {
        form?.paymentMethod = paymentMethod
        if (form != null) {
            view?.setPaymentMethod(paymentMethod)
            submitForm(form)
        } else {
            view?.showGenericError()
        }
    }

    override fun loadView(park: SubscriptionParkModel?, plan: SubscriptionPlanViewModel?, position: Int) {
        // A missing park or plan fails fast with a generic error, with no loading and no retry.
        if (park == null || plan == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()
        interactor.loadSetupState(park, plan) { apiResponse ->
            view?.hideLoading()
            when (apiResponse) {
                is DataResult.Success -> {
                    // Any preselected vehicle and payment method are reported to the view, by
                    // plate id and payment type name, before the form itself is shown.
                    val subscription = apiResponse.dataValue.toBookingForm()
                    subscription.vehicle?.let {
                        view?.onPlateSelected(it.plate.id)
                    }
                    subscription.paymentMethod?.let {
                        view?.onPaymentTypeSelected(it.type.name)
                    }
                    view?.showBookingForm(subscription)
                }
                is DataResult.Failure -> {
                    // Failure passes back the position given to loadView with the retry prompt,
                    // then shows the described error.
                    view?.showRetry(position)
                    view?.showError(errorMapper.describeError(apiResponse.storedError))
                }
            }
        }.addTo(disposables)
    }
}
