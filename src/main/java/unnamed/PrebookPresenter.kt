/*
 * Drives a prebook setup screen: it loads a center's setup data, prices a filled form as a
 * promise, buys a promise by id and routes each result to the screen, with express entry
 * activation as a later step. Each request shows loading, hides it in its callback and adds its
 * cancellable task to disposables. Every screen call goes through the nullable view, so results
 * arriving before attachView or after onDestroy change nothing on screen.
 */
package unnamed

import com.solvezo.empark.data.api.parking.telpark.models.PrebookType
import kotlinx.datetime.toJavaLocalDateTime

internal class PrebookPresenter(
    private val interactor: PlaceRequests,
    private val expressEntryFacade: VehiclePaymentHandler,
    private val errorMapper: ErrorDescriber,
    private val eventsFacade: EventsFacade,
    private val emmaFacade: AnalyticsTracker,
) : PrebookPresenterContract {

    private var view: PrebooksSetupView? = null
    /**
     * Collects the tasks of requests in flight so onDestroy can cancel them all at once.
     */
    private val disposables = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        // Any view that is not a PrebooksSetupView throws ClassCastException here.
        this.view = view as PrebooksSetupView
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
        expressEntryFacade.onDestroy()
    }

    /**
     * Errors passed here are ignored; request failures reach the screen through the Failure
     * branches instead.
     */
    override fun onError(error: Throwable?) = Unit

    override fun selectCenter(centerManagedId: String?) {
        // Without an id no request is made, and the screen shows a generic error.
        if (centerManagedId == null) {
            view?.showGenericError()
            return
        }
        view?.showLoading()
        interactor.requestCenterPlace(centerManagedId) { result ->
            view?.hideLoading()
            // A success with null data or a null booking model shows no form, though loading is
            // already hidden.
            when (result) {
                is DataResult.Success -> result.dataValue?.asBookingModel?.let { view?.showPrebookForm(it) }
                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.error))
            }
        }.addTo(disposables)
    }

    override fun submitForm(form: PrebookForm?) {
        // A missing or invalid form only disables the call to action, with no request and no
        // message.
        if (form == null || !form.isValid()) {
            view?.setCtaEnabled(false)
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
        interactor.requestPromise(promiseId) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> handlePurchaseSuccess(result.dataValue)
                is DataResult.Failure -> {
                    // After a failed purchase is reported and shown, the form is resubmitted: a
                    // valid form asks for a fresh price, while a null or invalid one just disables
                    // the call to action.
                    showPurchaseError(result.error)
                    view?.hideTotalCost()
                    view?.showPaymentError(errorMapper.describeError(result.error))
                    submitForm(form)
                }
            }
        }.addTo(disposables)
    }

    override fun showPrebookDetail(prebookDetail: PrebookDetailViewModel) {
        view?.showLoading()
        // On success the screen shows activation with the detail's vehicle replaced by the updated
        // one; on failure it opens the detail with the reason.
        expressEntryFacade.submit(
            vehicle = prebookDetail.vehicle,
            paymentMethod = prebookDetail.paymentMethod,
            onSuccess = { updatedVehicle ->
                view?.hideLoading()
                view?.showExpressEntryActivated(prebookDetail.copy(vehicle = updatedVehicle))
            },
            onError = { reason ->
                view?.hideLoading()
                view?.navigateToPrebookDetail(prebookDetail, reason)
            },
        )
    }

    private fun startPurchase(form: PrebookForm) {
        val session = form.toSessionPromise()
        // A form that yields no session shows the banner for a null error without making any
        // request.
        if (session == null) {
            showError(error = null)
            return
        }
        view?.showLoading()
        interactor.requestPlaceDetails(session) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> handlePromise(result.dataValue)
                is DataResult.Failure -> handlePrebookFailure(form, result.error)
            }
        }.addTo(disposables)
    }

    private fun handlePrebookFailure(form: PrebookForm, error: OperationError?) {
        if (error?.type == ErrorType.ApiErrorType.PathErrorType.PREBOOK_MAXIMUM_OCCUPATION_REACHED) {
            view?.trackPrebookSummary(form)
        }
        // Clearing the promise and asking for all fields puts the screen back to an unpriced form.
        view?.setPromise(null)
        view?.showFillAllFieldsMessage()
        showError(error)
    }

    private fun handlePromise(promise: PrebookPromiseViewModel) {
        view?.setPromise(promise)
        view?.showTotalCost(promise.totalCost)
        val validUntil = promise.validUntil
        // Without an expiry the screen asks to fill all fields, yet the call to action is still
        // enabled below.
        if (validUntil != null && view != null) {
            view?.showValidUntil(validUntil.toJavaLocalDateTime())
        } else {
            view?.showFillAllFieldsMessage()
        }
        view?.setCtaEnabled(true)
        view?.enableCta()
    }

    private fun handlePurchaseSuccess(purchaseSuccess: PrebookPromiseResult) {
        val details = purchaseSuccess.prebookPromise
        trackPrebook(details)
        logScreenEvent()
        view?.setCtaEnabled(false)
        // Checked in order: with premium off the detail opens; otherwise a regular prebook whose
        // vehicle and payment method the handler accepts gets express entry activation, and
        // anything else gets the payment confirmation. For example, premium on, REGULAR and an
        // invalid payment method gives the confirmation.
        when {
            !purchaseSuccess.isPremiumEnabled -> view?.navigateToPrebookDetail(details)
            isRegularPrebook(details) -> view?.showExpressEntryActivation(details)
            else -> view?.showPaymentConfirmation(details)
        }
    }

    private fun isRegularPrebook(prebookDetail: PrebookDetailViewModel): Boolean {
        return prebookDetail.type == PrebookType.REGULAR &&
            expressEntryFacade.isValid(prebookDetail.vehicle, prebookDetail.paymentMethod)
    }

    private fun trackPrebook(prebookDetail: PrebookDetailViewModel) {
        emmaFacade.logEventData(EmmaEventFactory.create(prebookDetail), prebookDetail.id)
    }

    private fun logScreenEvent() {
        emmaFacade.logEvent(PrebookSetupScreenEvent())
    }

    private fun showError(error: OperationError?) {
        // The call to action and the price are cleared before the banner, so a failure leaves no
        // stale total.
        view?.setCtaEnabled(false)
        view?.hideTotalCost()
        view?.showErrorBanner(errorMapper.describeError(error))
    }

    private fun showPurchaseError(error: OperationError?) {
        // Prefer the detailed API error type, then the generic error id.
        val typeId = (error?.details as? TelparkApiErrorDetails)?.type
            ?: error?.type?.id()
            ?: ""
        eventsFacade.dispatchNavigationEvent(BookingPurchaseErrorEvent(typeId))
    }
}

// The presenter's interactor and its purchase result stay in this file so that they are kept out
// of the build with it; PlacesRepository implements the interactor.
/**
 * The prebook setup requests: the park's setup data, the price promise of a chosen stay and the
 * purchase of a promise. Each completes once through completion and can be cancelled.
 */
internal interface PlaceRequests {
    /**
     * Prices a session; on success the result carries the promise whose total cost the screen
     * shows.
     */
    fun requestPlaceDetails(
        request: SessionPromise,
        completion: (DataResult<PrebookPromiseViewModel>) -> Unit
    ): CancellableTask

    fun requestPromise(
        promiseId: String,
        completion: (DataResult<PrebookPromiseResult>) -> Unit
    ): CancellableTask

    fun requestCenterPlace(
        centerManagedId: String,
        completion: (DataResult<PrebookSetupDataViewModel?>) -> Unit
    ): CancellableTask
}

/**
 * A bought prebook and the flag that tells whether the screen shows its confirmation or goes
 * straight to its detail.
 */
data class PrebookPromiseResult(
    val isPremiumEnabled: Boolean,
    val prebookPromise: PrebookDetailViewModel,
)
