package unnamed

/**
 * Drives the prebook screen. Every view call goes through a nullable reference, so results that
 * arrive after onDestroy do nothing.
 */
class PrebookPresenter(
    private val interactor: PrebookInteractor,
    private val expressEntryFacade: ExpressEntryFacade,
    private val errorMapper: ErrorMapper,
    private val eventsFacade: EventsFacade,
    private val emmaFacade: EmmaFacade,
) : PrebookView {

    private var view: PrebookScreen? = null
    private val disposables = CancellableJobs()

    override fun attachView(view: BaseView2) {
        // Any view that is not a PrebookScreen throws ClassCastException here.
        this.view = view as PrebookScreen
    }

    override fun onDestroy() {
        view = null
        // The view is cleared before pending jobs are cancelled, so a callback racing the cancel
        // still finds no view.
        disposables.cancelAll()
        expressEntryFacade.onDestroy()
    }

    /**
     * Errors reported through this hook are ignored. Request failures are handled in each
     * callback.
     */
    override fun onError(error: Throwable?) = Unit

    override fun selectCenter(centerManagedId: String?) {
        // A missing id shows a generic error and sends no request.
        if (centerManagedId == null) {
            view?.showGenericError()
            return
        }
        view?.showLoading()
        interactor.fetchCenter(centerManagedId) { result ->
            view?.hideLoading()
            when (result) {
                is Result2.Success -> view?.showBooking(toBookingModel(result.dataValue))
                is Result2.Failure -> view?.showError(errorMapper.describeError(result.error))
            }
        }.enqueueTo(disposables)
    }

    override fun submitForm(form: PrebookForm?) {
        if (form == null || !form.isValid()) {
            view?.setLoading(false)
            return
        }
        startPurchase(form)
    }

    override fun submitFormWithPromise(form: PrebookForm?, promiseId: String?) {
        if (promiseId == null) {
            view?.showGenericError()
            return
        }
        view?.showLoading()
        interactor.submitPromise(promiseId) { result ->
            view?.hideLoading()
            when (result) {
                is Result2.Success -> handlePurchaseSuccess(result.dataValue)
                is Result2.Failure -> {
                    showPurchaseError(result.error)
                    view?.clearState()
                    view?.showFailureMessage(errorMapper.describeError(result.error))
                    // After the promise fails, the purchase is retried from the form. A null or
                    // invalid form only stops loading.
                    submitForm(form)
                }
            }
        }.enqueueTo(disposables)
    }

    override fun showPrebookDetail(prebookDetail: PrebookDetailViewModel) {
        view?.showLoading()
        expressEntryFacade.submit(
            vehicle = prebookDetail.vehicle,
            paymentMethod = prebookDetail.paymentMethod,
            onSuccess = { updatedVehicle ->
                view?.hideLoading()
                view?.showUpdatedPrebook(prebookDetail.copy(vehicle = updatedVehicle))
            },
            onFailure = { reason ->
                view?.hideLoading()
                view?.showPlateError(prebookDetail, reason)
            },
        )
    }

    private fun startPurchase(form: PrebookForm) {
        val session = form.toDateRange()
        // A form with no date range reports a generic error and never reaches the interactor.
        if (session == null) {
            showError(error = null)
            return
        }
        view?.showLoading()
        interactor.purchase(session) { result ->
            view?.hideLoading()
            when (result) {
                is Result2.Success -> handlePromise(result.dataValue)
                is Result2.Failure -> handlePrebookFailure(form, result.error)
            }
        }.enqueueTo(disposables)
    }

    private fun handlePrebookFailure(form: PrebookForm, error: InteractorError?) {
        // Max occupation adds its own message, but the promise and date are still cleared and the
        // error is still shown.
        if (error?.type == ServiceErrorType.PREBOOK_MAXIMUM_OCCUPATION_REACHED) {
            view?.showMaxOccupationReached(form)
        }
        view?.setPromise(null)
        view?.clearDateTime()
        showError(error)
    }

    private fun handlePromise(promise: BookingSummary) {
        view?.setPromise(promise)
        view?.showTotalCost(promise.totalCost)
        val validUntil = promise.validUntil
        if (validUntil != null && view != null) {
            view?.showValidUntil(DateMapper.toLocalDateTime(validUntil))
        } else {
            view?.clearDateTime()
        }
        view?.setLoading(true)
        view?.showPromiseDetails()
    }

    private fun handlePurchaseSuccess(purchaseSuccess: PurchaseSuccess) {
        val details = purchaseSuccess.prebookDetail
        // Tracking and the screen event run before isSuccess is checked, so failed purchases are
        // logged too.
        trackPrebook(details)
        logScreenEvent()
        view?.setLoading(false)
        // The failure flag is checked first, so a failed purchase never shows either success
        // screen.
        when {
            !purchaseSuccess.isSuccess -> view?.showPrebookFailure(details)
            isRegularPrebook(details) -> view?.showRegularPrebookSuccess(details)
            else -> view?.showPrebookSuccess(details)
        }
    }

    private fun isRegularPrebook(prebookDetail: PrebookDetailViewModel): Boolean {
        // A REGULAR type alone is not enough. The vehicle and payment method must also pass
        // express-entry validation.
        return prebookDetail.type == PrebookType.REGULAR &&
            expressEntryFacade.isValid(prebookDetail.vehicle, prebookDetail.paymentMethod)
    }

    private fun trackPrebook(prebookDetail: PrebookDetailViewModel) {
        emmaFacade.logEventData(EmmaEventFactory.fromPrebook(prebookDetail), prebookDetail.id)
    }

    private fun logScreenEvent() {
        emmaFacade.logEvent(TokenProvider())
    }

    private fun showError(error: InteractorError?) {
        view?.setLoading(false)
        view?.clearState()
        view?.showErrorMessage(errorMapper.describeError(error))
    }

    private fun showPurchaseError(error: InteractorError?) {
        // Prefer the detailed API error type, then the generic error id.
        val typeId = (error?.details as? ApiErrorDetails)?.type
            ?: error?.type?.id()
            ?: ""
        eventsFacade.dispatchNavigationEvent(BookingPurchaseErrorEvent(typeId))
    }
}
