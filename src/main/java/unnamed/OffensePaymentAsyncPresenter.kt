/*
 * Drives an asynchronous offence payment from request to result screen. onPaymentOperation
 * registers with the server-events handler and then creates the payment. Its operation id starts a
 * polling stream that shows rotating loading messages. The payment ends one of two ways: a pushed
 * onPaymentResponse or onPaymentError, or, once polling completes, a status query through
 * getPaymentAsync. startOperation re-enters the same flow for an operation already under way.
 * attachView must run first, because every request is added to the CompositeDisposable it creates.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.offenses.models.OffensePaymentError
import com.solvezo.empark.data.api.offenses.models.OffensePaymentOperationStatus
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse
import com.solvezo.empark.data.api.offenses.models.OffenseStatus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.time.ZonedDateTime

class OffensePaymentAsyncPresenter(
    private val interactor: PaymentApi,
    private val serverEventsHandler: ServerEventsHandler,
    private val stringsManager: LocalizedResources,
    private val eventsFacade: EventsFacade
) : PaymentPresenter,
    PaymentCallbacks {

    /**
     * Set by attachView and cleared in onDestroy, so the view?. calls become no-ops after
     * destruction.
     */
    private var view: PaymentFlowView? = null
    /**
     * Null until attachView and after onDestroy; requestPayment, requestOffenseDetail and
     * startOperation silently skip their request while it is null.
     */
    private var subscriptions: CompositeDisposable? = null
    /**
     * Kept apart from subscriptions so onStop can cancel polling while the presenter stays alive.
     */
    private var pollingSubscription: Disposable? = null
    /**
     * Set by handleOperationResult or startOperation; checkPendingPayment fails the payment if it
     * is still null.
     */
    private var operationId: String? = null

    /**
     * Passed to the interactor, which picks a message by elapsed time; the first entry is also the
     * initial text in onPaymentOperation.
     */
    private val loadingMessages: List<String> = listOf(
        stringsManager.getString(R.string.offense_payment_async_first_loading_message),
        stringsManager.getString(R.string.offense_payment_async_second_loading_message),
        stringsManager.getString(R.string.offense_payment_async_third_loading_message),
        stringsManager.getString(R.string.offense_payment_async_fourth_loading_message)
    )

    /**
     * The result goes to handleOperationResult; a stream error ends in showPaymentFailure through
     * onError.
     */
    private fun requestPayment(paymentRequest: PaymentOperation) {
        subscriptions?.let {
            RxUtils.subscribe(
                it,
                interactor.createPayment(paymentRequest),
                onNext = ::handleOperationResult,
                onError = { onError(it) }
            )
        }
    }

    private fun showCheckFailure() {
        view?.let {
            it.dismissBottomSheet()
            it.navigateHome()
            it.hideLoading()
        }
    }

    /**
     * amount and success default so the success path can pass four identifiers positionally, while
     * the failure path sends all nulls with success false.
     */
    private fun sendPaymentEvent(
        centerManagedId: String?,
        plateId: String?,
        offenseReference: String?,
        amount: String? = null,
        success: Boolean = true
    ) {
        eventsFacade.dispatchActionEvent(
            PayOffenseAction(centerManagedId, plateId, offenseReference, amount),
            success
        )
    }

    private fun showOffenseDetail(offenseDetail: OffenseRecord) {
        view?.let {
            it.dismissBottomSheet()
            it.navigateHome()
            it.showPaymentSuccessBottomSheet(offenseDetail = offenseDetail)
        }
    }

    /**
     * Any earlier polling stream is disposed first, so each restart from onLoadingTick leaves only
     * one stream emitting messages. When the stream completes, finishPollingAndCheck runs.
     */
    private fun startPolling(
        secondsPassed: Double
    ) {
        pollingSubscription?.dispose()
        pollingSubscription = interactor
            .getCheckpointMessage(secondsPassed, loadingMessages)
            .subscribe(::displayLoadingMessage, {}, ::finishPollingAndCheck)
    }

    private fun stopPolling() {
        pollingSubscription?.dispose()
        pollingSubscription = null
    }

    /**
     * Both guards fall back to the timeout error rather than throwing, for example when onDestroy
     * has already nulled subscriptions.
     */
    private fun checkPendingPayment() {
        val operation = operationId
        if (operation == null || subscriptions == null) {
            showPaymentFailure()
            return
        }

        RxUtils.subscribe(
            subscriptions!!,
            interactor.getPaymentAsync(operation),
            onNext = { result ->
                handleOperationStatus(result) {
                    showCheckFailure()
                }
            },
            onError = { onError(it) }
        )
    }

    private fun showPaymentFailure() {
        sendPaymentEvent(
            centerManagedId = null,
            plateId = null,
            offenseReference = null,
            amount = null,
            success = false
        )
        view?.dismissBottomSheet()
        view?.navigateHome()
        view?.showTimeoutError()
    }

    private fun showOffenseById(offenseId: String) {
        view?.let {
            it.dismissBottomSheet()
            it.navigateHome()
            it.showPaymentSuccessBottomSheet(offenseId = offenseId)
        }
    }

    /**
     * pendingAction lets each caller choose what PENDING or UNKNOWN means: checkPendingPayment
     * gives up, while startOperation may keep polling.
     */
    private fun handleOperationStatus(
        result: Resource<OffensePaymentStatusResult>,
        pendingAction: () -> Unit
    ) {
        val status = result.data
        if (result.isSuccess.not() || status == null) {
            showPaymentFailure()
            return
        }

        when (status.status) {
            OffensePaymentOperationStatus.PAID -> {
                val offenseId = status.offenseId
                // PAID without an offence id cannot open the success sheet, so it is reported as a
                // failure.
                if (offenseId == null) {
                    showPaymentFailure()
                } else {
                    showOffenseById(offenseId)
                }
            }
            OffensePaymentOperationStatus.UNPAID -> showPaymentFailure()
            OffensePaymentOperationStatus.PENDING,
            OffensePaymentOperationStatus.UNKNOWN -> pendingAction()
        }
    }

    private fun displayLoadingMessage(loadingMessage: String) {
        view?.showLoadingMessage(loadingMessage)
    }

    /**
     * Unregistering before the status check stops a late server event from racing the query
     * result.
     */
    private fun finishPollingAndCheck() {
        view?.dismissBottomSheet()
        serverEventsHandler.unregister()
        checkPendingPayment()
    }

    /**
     * Called only for a PAID response. If loading the detail fails, the flow still shows success
     * by offence id, and the analytics event is sent only when the full detail arrives.
     */
    private fun requestOffenseDetail(offenseResponse: OffensePaymentResponse) {
        subscriptions?.let {
            RxUtils.subscribe(
                it,
                interactor.payOffense(offenseResponse),
                onNext = { result ->
                    val offenseDetail = result.data
                    if (result.isSuccess && offenseDetail != null) {
                        sendPaymentEvent(
                            offenseResponse.centerManagedId,
                            offenseDetail.vehicle.plate.id,
                            offenseDetail.reference,
                            offenseDetail.costFormatted
                        )
                        showOffenseDetail(offenseDetail)
                    } else {
                        showOffenseById(offenseResponse.id)
                    }
                },
                onError = { showOffenseById(offenseResponse.id) }
            )
        }
    }

    private fun handleOperationResult(result: Resource<OffensePaymentOperationResult>) {
        val data = result.data
        if (result.isSuccess && data != null) {
            operationId = data.operationId
            view?.trackOperation(data.operationId, data.startTime)
            // Polling starts at zero seconds because this is a fresh operation.
            startPolling(0.0)
        } else {
            showPaymentFailure()
        }
    }

    /**
     * maxLoadingTime is the retry count from startOperation. For example, secondsPassed 45.0 with
     * a count of 40 gives up through showCheckFailure, while 12.0 re-registers and resumes polling
     * from 12 seconds on either outcome.
     */
    private fun onLoadingTick(secondsPassed: Double, maxLoadingTime: Int) {
        if (secondsPassed >= maxLoadingTime) {
            showCheckFailure()
        } else {
            serverEventsHandler.register(
                paymentCallbacks = this,
                onResponse = { startPolling(secondsPassed) },
                onError = { startPolling(secondsPassed) }
            )
        }
    }

    override fun onPaymentOperation(operation: PaymentOperation?) {
        if (operation == null) {
            showPaymentFailure()
            return
        }

        // The footer shows the interactor's retry count formatted into a localized message.
        val retryCount = interactor.getRetryCount()
        view?.showLoadingWithFooter(
            loadingMessages.firstOrNull().orEmpty(),
            String.format(
                stringsManager.getString(R.string.offense_payment_async_footer_message),
                retryCount
            )
        )
        // The payment is requested whether registration succeeds or fails, so a failed push
        // channel still falls back to polling.
        serverEventsHandler.register(
            paymentCallbacks = this,
            onResponse = { requestPayment(operation) },
            onError = { requestPayment(operation) }
        )
    }

    /**
     * Unlike onPaymentOperation, this queries the status right away and uses the elapsed time
     * since startTime to pick the loading message and the polling start point.
     */
    override fun startOperation(operationId: String, startTime: ZonedDateTime) {
        val secondsPassed = interactor.getSecondsSince(startTime)
        val loadingMessage = interactor.getLoadingMessage(secondsPassed, loadingMessages)
        val retryCount = interactor.getRetryCount()

        this.operationId = operationId
        view?.showLoadingWithFooter(
            loadingMessage,
            String.format(
                stringsManager.getString(R.string.offense_payment_async_footer_message),
                retryCount
            )
        )

        subscriptions?.let {
            RxUtils.subscribe(
                it,
                interactor.getPaymentAsync(operationId),
                onNext = { result ->
                    handleOperationStatus(result) {
                        onLoadingTick(secondsPassed, retryCount)
                    }
                },
                onError = { onError(it) }
            )
        }
    }

    override fun attachView(view: BaseScreenView) {
        // The unchecked cast throws ClassCastException if the screen does not implement
        // PaymentFlowView.
        this.view = view as PaymentFlowView
        subscriptions = CompositeDisposable()
    }

    /**
     * The view is cleared before disposal, so callbacks still in flight no longer reach the
     * screen.
     */
    override fun onDestroy() {
        view = null
        RxUtils.disposeSafely(subscriptions)
        subscriptions = null
        stopPolling()
        serverEventsHandler.unregister()
    }

    override fun onError(throwable: Throwable?) = showPaymentFailure()

    /**
     * The subscriptions stay alive here, so requests still in flight can finish; only polling and
     * server events stop.
     */
    override fun onStop() {
        stopPolling()
        serverEventsHandler.unregister()
    }

    override fun onPaymentError(error: OffensePaymentError?) {
        serverEventsHandler.unregister()
        stopPolling()
        showPaymentFailure()
    }

    override fun onPaymentResponse(payment: OffensePaymentResponse?) {
        serverEventsHandler.unregister()
        stopPolling()

        val paymentResponse = payment
        // Any status other than PAID, or a null payment, counts as a failure.
        if (paymentResponse?.status == OffenseStatus.PAID) {
            requestOffenseDetail(paymentResponse)
        } else {
            showPaymentFailure()
        }
    }
}
