/*
 * Drives the parking payment screen. It loads the center's payment methods and the session cost,
 * checks terms and authentication, then starts an on-street session and schedules an
 * end-of-session notification. Each backend call is subscribed through getDisposables() and is
 * skipped entirely when that returns null. Results arrive as Resource values. The view is fetched
 * again for each use and typed as LoadingView, PaymentConfirmationView or BaseScreenView,
 * depending on what the step needs. The flow goes through showSummary (methods and cost), then
 * showConfirmation (terms or authentication), then showPaymentStep (starting the session).
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

class ParkingSetupPresenter(commonInteractor: TermsContextRepository,
                            private val expressEntryFacade: VehiclePaymentHandler,
                            errorMapper: ErrorMessageFormatter, eventsFacade: EventsFacade,
                            private val sessionInteractor: ParkingRepository,
                            private val alarmNotificationHandler: AlarmNotificationHandler)
    : ParkingSetupBasePresenter<ParkingSessionCallback>(commonInteractor, expressEntryFacade,
        errorMapper, eventsFacade), ParkingSessionListener {

    /**
     * Schedules a notification at the session's end date, keyed by session token and plate id,
     * with the center name and optional position name as its text. Sessions without an end date
     * get no notification.
     */
    private fun scheduleTokenExpiryAlarm(parkingSession: EOSParkingSessionResponse,
                                         parkingSetupRequestModel: ParkingSetupModel) {

        parkingSession.getEndDate()?.let {
            alarmNotificationHandler.scheduleSessionNotification(
                    parkingSession.token,
                    parkingSession.plateRegistration.id,
                    parkingSetupRequestModel.geoCenter.name,
                    parkingSetupRequestModel.geoPosition?.name,
                    it,
                    "tp_notification_channel_id_messages")
        }
    }

    /**
     * Loads the cost of the session, not the session itself. If the fare, zone or fare promise
     * token is missing, a generic error is shown and no request is made.
     */
    private fun startSession(parkingSetupRequestModel: ParkingSetupModel) {
        val fare = parkingSetupRequestModel.selectedFare
        val zone = parkingSetupRequestModel.geoCenter
        val fareToken = parkingSetupRequestModel.farePromiseToken
        if (fare == null || zone == null || fareToken == null) {
            showGenericError()
            return
        }
        val view: LoadingView? = getView()
        // Loading is shown only after the inputs have passed the check;
        // handleGetTransactionDetailsResult hides it.
        view?.showLoading()

        getDisposables()?.let {
            val observable = sessionInteractor.getFareDetail(parkingSetupRequestModel.vehicle, fare,
                    parkingSetupRequestModel.geoPosition, zone, fareToken)
            it.subscribeSafely(observable, {
                handleGetTransactionDetailsResult(it)
            }) { error -> onError(error) }
        }
    }

    private fun handleGetTransactionDetailsResult(result: Resource<FareDetail>) {
        val view: LoadingView? = getView()
        view?.hideLoading()

        val payableCost: FareDetail? = result.data
        // The confirm action is enabled only when there is a cost to show. Otherwise it is
        // disabled and a retry is offered, which leads back here through showParkingSelection.
        if (result.isSuccess && payableCost != null) {
            val view: PaymentConfirmationView? = getView()
            view?.setActionEnabled(true)
            val chargesView: PaymentConfirmationView? = getView()
            chargesView?.showTransactionDetails(payableCost.costDetails, payableCost.chargedCost)
        } else {
            val view: PaymentConfirmationView? = getView()
            view?.setActionEnabled(false)
            val view1: PaymentConfirmationView? = getView()
            view1?.showRetry()
        }
    }

    private fun handleStartSessionResult(result: Resource<EOSParkingSessionResponse>,
                                         parkingSetupRequestModel: ParkingSetupModel) {
        val view: LoadingView? = getView()
        view?.hideLoading()

        val parkingSession: EOSParkingSessionResponse? = result.data

        if (result.isSuccess && parkingSession != null) {
            // The notification and the success event happen before any navigation, both online and
            // offline.
            scheduleTokenExpiryAlarm(parkingSession, parkingSetupRequestModel)
            getEventsFacade().dispatchActionEvent(PaymentSuccessEvent())

            // When offline and express entry is already valid for this vehicle and payment method,
            // the view updates the session in place. When offline without it, the started-session
            // screen opens only when the confirmation is dismissed. When online, it opens at once.
            if (getCommonInteractor().isOffline) {
                if (expressEntryFacade.isValid(parkingSetupRequestModel.vehicle?.toVehicle(),
                                parkingSetupRequestModel.selectedPaymentMethod?.toLocalPaymentMethod())) {
                    getView()?.onParkingSessionUpdated(parkingSession)
                } else {
                    val view: PaymentConfirmationView? = getView()
                    view?.setDismissAction {
                        getView()?.onParkingSessionStarted(parkingSession)
                    }
                }
            } else {
                getView()?.onParkingSessionStarted(parkingSession)
            }

        } else {
            // On failure the action is re-enabled so the user can try paying again.
            val view: PaymentConfirmationView? = getView()
            view?.setActionEnabled(true)
            val errorView: BaseScreenView? = getView()
            errorView?.showError(getErrorMapper().formatError(result.error))
        }
    }

    /**
     * Starts the on-street session. The same model is passed to handleStartSessionResult so the
     * notification can use its center and position names.
     */
    private fun fetchTransactionDetails(parkingSetupRequestModel: ParkingSetupModel) {
        getDisposables()?.let {
            val observable = sessionInteractor.startOnStreetParkingSession(parkingSetupRequestModel)
            it.subscribeSafely(observable, {
                handleStartSessionResult(it, parkingSetupRequestModel)
            }) { error -> onError(error) }
        }
    }

    override fun requestTransactionDetails(parkingSetupRequestModel: ParkingSetupModel) {
        // The attempt event is sent before the request, so it fires even when getDisposables()
        // returns null.
        getEventsFacade().dispatchActionEvent(PaymentAttemptEvent())
        fetchTransactionDetails(parkingSetupRequestModel)
    }

    override fun confirmParkingSession(parkingSetupRequestModel: ParkingSetupModel) =
            startSession(parkingSetupRequestModel)

    /**
     * The setup screen opens: the payment methods of the center (the one already chosen wins over
     * the center's default), then the cost of the session.
     */
    override fun showSummary(parkingSetupRequestModel: ParkingSetupModel) {
        // A failed Resource changes nothing in the view here. Only thrown errors reach onError.
        getDisposables()?.let {
            it.subscribeSafely(getCommonInteractor().loadContext(parkingSetupRequestModel.geoCenter.id), { result ->
                val paymentMethods = result.data
                if (result.isSuccess && paymentMethods != null) {
                    val view: PaymentConfirmationView? = getView()
                    view?.showAvailablePaymentMethodTypes(paymentMethods.availablePaymentMethodTypes)
                    (parkingSetupRequestModel.selectedPaymentMethod ?: paymentMethods.defaultPaymentMethod)
                        ?.let { paymentMethod -> view?.showSelectedPaymentMethod(paymentMethod) }
                }
            }) { error -> onError(error) }
        }
        // Called right after subscribing, not from the result callback, so the cost load does not
        // depend on the payment methods loading.
        confirmParkingSession(parkingSetupRequestModel)
    }

    /**
     * Confirm was tapped: terms of the center that are not accepted yet open first; with none left,
     * the user is asked to authenticate before paying.
     */
    override fun showConfirmation(parkingSetupRequestModel: ParkingSetupModel) {
        val requiredTerms = parkingSetupRequestModel.geoCenter.metadata?.getRequirements()
        // Null or empty requirements skip the terms request entirely.
        if (requiredTerms.isNullOrEmpty()) {
            getView()?.requestAuthentication()
            return
        }
        getDisposables()?.let {
            it.subscribeSafely(getCommonInteractor().loadTerms(requiredTerms), { result ->
                val view: PaymentConfirmationView? = getView()
                val url = result.data
                // Failure re-enables confirm and shows the formatted error. Success with a URL
                // opens the terms to accept. Success with no data goes straight to authentication.
                when {
                    !result.isSuccess -> {
                        view?.enableConfirmButton()
                        view?.showError(getErrorMapper().formatError(result.error))
                    }
                    url != null -> view?.openUrl(url)
                    else -> view?.requestAuthentication()
                }
            }) { error -> onError(error) }
        }
    }

    override fun <T> onSetupResult(setupModel: ParkingSetupModel?, data: T?) {
        // Express entry is activated for the vehicle and payment method of the session just paid.
        expressEntryFacade.submit(
            setupModel?.vehicle?.toVehicle(),
            setupModel?.selectedPaymentMethod?.toLocalPaymentMethod(),
            onSuccess = { getView()?.showVehicleUpdated(data, it.toVehicleViewModel()) },
            onError = { getView()?.showFailure(it, data) }
        )
    }

    /** Retry after the cost of the session could not be loaded. */
    override fun showParkingSelection(parkingSetupRequestModel: ParkingSetupModel) =
            confirmParkingSession(parkingSetupRequestModel)

    override fun showSelectedPayment(selectedPaymentMethod: PaymentMethod?, parkingSetupRequestModel: ParkingSetupModel) {
        // A null selection leaves the shown method as it is; the model is not used.
        selectedPaymentMethod?.let { getView()?.showSelectedPaymentMethod(it) }
    }

    /** Authenticated: the session is paid and started. */
    override fun showPaymentStep(parkingSetupRequestModel: ParkingSetupModel) =
            requestTransactionDetails(parkingSetupRequestModel)
}
