/*
 * Runs a parking-entry screen in stages: it loads context info for a geo center, lists the payment
 * methods, applies the default one and simulates the parking price. Confirming starts a BSM
 * session, then fetches the parking session and shows either extension options, a confirmation or
 * the session. Every Rx request goes through RxUtils.subscribe into the CompositeDisposable made
 * by attachView. Each result is a Resource whose success flag and non-null data are both checked
 * before the view is updated. attachView must run first, because before it and after onDestroy the
 * view and disposables are null and requests are skipped.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.models.EOSCoordinate

class ParkingEntryPresenter(
    private val parkingBsmDurationInteractor: BsmSessionApi,
    private val expressEntryFacade: VehiclePaymentHandler,
    private val errorMapper: ErrorMessageFormatter
) : BsmSessionDurationPresenter {

    /**
     * Null before attachView and after onDestroy; every call goes through ?. so results that
     * arrive later change nothing.
     */
    private var view: BsmSessionDurationView? = null
    /**
     * Doubles as a guard: while it is null, the disposables?.let blocks start no request.
     */
    private var disposables: CompositeDisposable? = null

    private fun requestParkingSetup(parkingSetupRequestModel: ParkingSetupRequest) {
        view?.showLoading()

        disposables?.let {
            // The result keeps the original request model, so handleParkingSetupResult can reuse
            // its tokens, vehicle and selected method.
            RxUtils.subscribe(
                it,
                parkingBsmDurationInteractor.getContextInfo(
                    parkingSetupRequestModel.geoCenter.id
                ),
                { result ->
                    handleParkingSetupResult(result, parkingSetupRequestModel)
                },
                { throwable ->
                    onError(throwable)
                }
            )
        }
    }

    private fun handleSessionResult(
        bsmSession: BsmSessionInfoResponse?,
        sessionResult: Resource<EOSParkingSessionResponse>,
        vehicle: VehicleViewModel,
        selectedPaymentMethod: PaymentMethod
    ) {
        // Hidden first, so every branch below ends with the spinner off.
        view?.hideLoading()

        if (sessionResult.isSuccess && sessionResult.data != null) {
            if (parkingBsmDurationInteractor.isAvailable()) {
                // Used only when the interactor reports availability; the payment handler's check
                // on the vehicle and method picks between the options and the confirmation.
                val showExtend = expressEntryFacade.isValid(
                    vehicle.toVehicle(),
                    selectedPaymentMethod.toLocalPaymentMethod()
                )

                if (showExtend) {
                    view?.showExtendOptions(
                        sessionResult.data,
                        bsmSession?.details?.tariffMaxDuration
                    )
                } else {
                    view?.showExtendConfirmation(
                        sessionResult.data,
                        bsmSession?.details?.tariffMaxDuration
                    ) {
                        // Runs only if the view invokes the callback, after the user answers the
                        // confirmation.
                        view?.showSession(sessionResult.data)
                    }
                }
            } else {
                view?.showSession(sessionResult.data)
            }
        } else {
            view?.showError(errorMapper.formatError(sessionResult.error))
        }
    }

    private fun handleParkingSetupResult(
        result: Resource<PaymentMethodsInfo>,
        parkingSetupRequestModel: ParkingSetupRequest
    ) {
        // Loading is not hidden on success; simulateParking shows it again and
        // handleSimulateResult hides it.
        if (result.isSuccess && result.data != null) {
            view?.showPaymentMethods(result.data.availablePaymentMethodTypes)
            // The request model is passed so the default is compared with the method already
            // selected there; if they are equal, nothing new is shown.
            onPaymentMethodSelected(result.data.defaultPaymentMethod, parkingSetupRequestModel)
            simulateParking(
                parkingSetupRequestModel.promiseToken,
                parkingSetupRequestModel.optionToken,
                parkingSetupRequestModel.vehicle
            )
        } else {
            showSetupFailure()
        }
    }

    private fun handleSimulateResult(result: Resource<SessionSimulationState>) {
        view?.hideLoading()

        if (result.isSuccess && result.data != null) {
            // Controls are enabled only after a successful simulation; a failure also disables
            // them and hides progress.
            view?.setEnabled(true)
            view?.showSimulation(result.data.bsmSessionInfoResponse)
            view?.showViewModel(result.data)
        } else {
            view?.hideProgress()
            view?.setEnabled(false)
        }
    }

    private fun handleBsmSessionResult(
        bsmResult: Resource<BsmSessionInfoResponse>,
        vehicle: VehicleViewModel,
        paymentMethod: PaymentMethod
    ) {
        if (bsmResult.isSuccess && bsmResult.data != null) {
            // Controls stay disabled and loading stays visible while the session is fetched with
            // the BSM token; handleSessionResult hides the loading.
            view?.setEnabled(false)

            disposables?.let {
                RxUtils.subscribe(
                    it,
                    parkingBsmDurationInteractor.getParkingSession(bsmResult.data.token),
                    { sessionResult -> handleSessionResult(bsmResult.data, sessionResult, vehicle, paymentMethod) },
                    { throwable -> onError(throwable) })
            }
        } else {
            view?.hideLoading()
            // Hides loading here because no further request follows on this path.
            view?.showError(errorMapper.formatError(bsmResult.error))
        }
    }

    private fun resetPaymentState() {
        view?.showEmptyState()
        view?.setEnabled(false)
    }

    private fun showSetupFailure() {
        view?.hideLoading()
        view?.hideProgress()
        view?.setEnabled(false)
    }

    /**
     * BsmSessionDurationPresenter API
     */

    override fun onParkingSetupRequested(parkingSetupRequestModel: ParkingSetupRequest?) {
        // With no request model there are no tokens or geo center to load, so the screen is
        // disabled.
        if (parkingSetupRequestModel == null) {
            view?.showGenericError()
            view?.setEnabled(false)
            return
        }
        requestParkingSetup(parkingSetupRequestModel)
    }

    override fun onParkingSessionCreated(
        parkingSetupRequestModel: ParkingSetupRequest?,
        parkingSession: EOSParkingSessionResponse?
    ) {
        view?.showLoading()
        // Both arguments are null when the model or its fields are null; the handler gets them as
        // they are. Each callback hides the loading shown above and passes the original
        // parkingSession back.
        expressEntryFacade.submit(
            parkingSetupRequestModel?.vehicle?.toVehicle(),
            parkingSetupRequestModel?.selectedPaymentMethod?.toLocalPaymentMethod(),
            { vehicleData ->
                view?.hideLoading()
                view?.showUpdatedVehicle(parkingSession, vehicleData.toVehicleViewModel())
            },
            { message: String? ->
                view?.hideLoading()
                view?.showMessage(message, parkingSession)
            })
    }

    override fun onSessionConfirmed(
        promiseToken: String,
        optionToken: String,
        vehicle: VehicleViewModel?,
        vehicleCoordinates: EOSCoordinate?,
        userCoordinates: EOSCoordinate?,
        paymentMethod: PaymentMethod?,
    ) {
        // Only userCoordinates may be null; the other three are needed to start a session and to
        // run the later validity check.
        if (vehicle == null || vehicleCoordinates == null || paymentMethod == null) {
            view?.showGenericError()
            view?.setEnabled(false)
            return
        }
        view?.showLoading()

        disposables?.let {
            RxUtils.subscribe(
                it,
                parkingBsmDurationInteractor.startBsmSession(
                    promiseToken,
                    optionToken,
                    vehicle,
                    vehicleCoordinates,
                    userCoordinates,
                    paymentMethod.id
                ),
                { result -> handleBsmSessionResult(result, vehicle, paymentMethod) },
                { throwable -> onError(throwable) })
        }
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not a BsmSessionDurationView.
        this.view = view as BsmSessionDurationView
        // A new CompositeDisposable here is what lets every request method run.
        this.disposables = CompositeDisposable()
    }

    /**
     * Also called from handleParkingSetupResult with the tokens and vehicle from the request
     * model.
     */
    fun simulateParking(promiseToken: String, optionToken: String, vehicle: VehicleViewModel?) {
        if (vehicle == null) {
            view?.showGenericError()
            view?.setEnabled(false)
            return
        }

        view?.showLoading()

        disposables?.let {
            RxUtils.subscribe(
                it,
                parkingBsmDurationInteractor.getPaymentDetails(
                    promiseToken,
                    optionToken,
                    vehicle
                ),
                this::handleSimulateResult,
                this::onError
            )
        }
    }

    override fun onDestroy() {
        view = null
        // Disposing cancels pending subscriptions; setting the field to null afterwards stops new
        // ones.
        RxUtils.disposeSafely(disposables)
        disposables = null
        expressEntryFacade.onDestroy()
    }

    override fun onError(throwable: Throwable?) {
        // The throwable is ignored; every Rx failure shows the same generic error.
        view?.showGenericError()
    }

    override fun onPaymentMethodSelected(
        selectedPaymentMethod: PaymentMethod?,
        parkingSetupRequestModel: ParkingSetupRequest?
    ) {
        // The cases are checked in order. A null selection clears the state; a method equal to the
        // request's current one changes nothing; any other method is shown.
        when {
            (selectedPaymentMethod == null) -> resetPaymentState()
            // Same method as already in the request: nothing to update
            (selectedPaymentMethod == parkingSetupRequestModel?.selectedPaymentMethod) -> {
            }

            else -> {
                view?.showSelectedPaymentMethod(selectedPaymentMethod)
            }
        }
    }
}
