/*
 * Drives an on-street parking session setup screen. attachView stores the view and creates the
 * subscription container, and onDestroy clears both, so requests run only in between. loadSetup
 * loads payment methods, the preselected vehicle and, when the model allows it, the fares.
 * confirmFareSelection fills the duration footer. checkTermsAndStartSession checks terms
 * requirements, then either opens a terms URL or starts the session. A successful start schedules
 * an end alarm, logs events and shows the active session or the parking setup, depending on
 * express entry. Every async result comes back through a handle method that updates the view.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import io.reactivex.disposables.CompositeDisposable

class OnStreetSetupPresenter(private val parkingSetupSessionInteractor: ParkingPaymentInteractor,
                             private val commonInteractor: CommonInteractor,
                             private val expressEntryFacade: VehiclePaymentHandler,
                             private val alarmNotificationHandler: AlarmNotificationHandler,
                             private val eventsFacade: EventsFacade,
                             private val stringsManager: LocalizedResources,
                             private val errorMapper: ErrorMessageFormatter) : SessionSetupPresenter {

    /**
     * Every request below subscribes through a safe call on this field, so while it is null
     * (before attachView or after onDestroy) nothing is requested.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Every UI call uses a safe call, so results that arrive after onDestroy do not reach the
     * screen.
     */
    private var view: ParkingSessionView? = null

    /**
     * With no fare result the footer shows "-" as title and message; otherwise it shows the
     * result's title and message. Both cases use the duration-ending label.
     */
    private fun buildDurationFooter(productInfoModel: FareResult?): ListFooterStandardComponent.SetupConfig.Info {
        return when {
            productInfoModel==null -> ListFooterStandardComponent.SetupConfig.Info(stringsManager.getString(R.string.onstreet_setup_duration_ending_label), "-", "-", null, false)
            else                   -> ListFooterStandardComponent.SetupConfig.Info(stringsManager.getString(R.string.onstreet_setup_duration_ending_label), productInfoModel.title, productInfoModel.message, null, false)
        }
    }

    private fun showFareProduct(productInfoModel: FareResult?, fare: EOSFareValue) {
        view?.showFareValue(fare)
        val footer = buildDurationFooter(productInfoModel)
        view?.setFooter(footer)
        view?.showVehicleViewModel(productInfoModel?.viewModel)
    }

    /**
     * Hides the loading indicator shown by loadFares. Success with data shows the durations, plus
     * the response's warning when it is present and not blank. Otherwise the footer is hidden and
     * the mapped error is shown.
     */
    private fun handleFaresResult(result: Resource<EOSFaresDataResponse>, position: GeoPositionViewModel?) {
        view?.hideLoading()
        val fareValuesResponse = result.data
        if (result.isSuccess && fareValuesResponse!=null) {
            showDurations(fareValuesResponse, position)
            fareValuesResponse.meta?.warningMessage?.takeIf { !it.isBlank() }?.let { view?.showMessage(it) }
        } else {
            view?.setFooterVisible(false)
            view?.showError(errorMapper.formatError(result.error))
        }
    }

    /**
     * A failure or null data resets the footer to dashes instead of showing an error.
     */
    private fun handleFareProductResult(result: Resource<out FareResult?>, fare: EOSFareValue) {
        val productInfoModel = result.data
        if (result.isSuccess && productInfoModel!=null) {
            showFareProduct(productInfoModel, fare)
        } else {
            resetDurationFooter()
        }
    }

    /**
     * Each fare value's charged duration in seconds becomes display text, and a null list counts
     * as empty. An empty result logs an error tagged with the position's center id, hides the
     * footer and shows the unavailable warning.
     */
    private fun showDurations(fareValues: EOSFaresDataResponse, position: GeoPositionViewModel?) {
        val durations = fareValues.allValues?.map {
            DateTimeFormats.DateTextFormatter.durationText(stringsManager, it.chargedDurationInSeconds) }.orEmpty()
        if (durations.isNotEmpty()) {
            view?.apply {
                showFares(fareValues)
                setFooterVisible(true)
                setDurations(durations)
            }
        } else {
            eventsFacade.logError(Throwable("OnStreet Session Setup - list of durations is empty for ${position?.centerManagedId}"))
            view?.apply {
                setFooterVisible(false)
                showError(stringsManager.getString(R.string.parking_session_setup_unavailable_warning_label))
            }
        }
    }

    /**
     * Does nothing when the common interactor has no current vehicle.
     */
    private fun showPreselectedVehicle() {
        commonInteractor.getCurrentVehicle()?.let {
            view?.showVehicleDetails(it)
            view?.setSelectedVehicle(it)
        }
    }

    /**
     * The callback uses result.data whether or not the result succeeded. With null data it passes
     * null payment types and a null default method, and applyPaymentMethod then only hides the
     * loading indicator.
     */
    private fun loadPaymentMethodInfo(parkingSetupRequestModel:ParkingSetupModel) {
        view?.showLoading()
        disposables?.let {
            it.subscribeSafely(parkingSetupSessionInteractor.fetchParkingProducts(parkingSetupRequestModel.geoCenter.id),
                 { result ->
                     val paymentMethods = result.data
                     view?.setPaymentMethodTypes(paymentMethods?.availablePaymentMethodTypes)
                     applyPaymentMethod(paymentMethods?.defaultPaymentMethod, parkingSetupRequestModel)
                 },
                 ::onError)
        }
    }

    /**
     * Scheduled only when the session has an end date. It is keyed by the session token and plate
     * id and labelled with the center name and the optional position name.
     */
    private fun scheduleSessionAlarm(parkingSession: EOSParkingSessionResponse,
                                     parkingSetupRequestModel: ParkingSetupModel) {
        parkingSession.getEndDate()?.let { endDate ->
            alarmNotificationHandler.scheduleSessionNotification(parkingSession.token, parkingSession.plateRegistration.id,
                                                                 parkingSetupRequestModel.geoCenter.name,
                                                                 parkingSetupRequestModel.geoPosition?.name,
                                                                 endDate, "tp_notification_channel_id_messages")
        }
    }

    /**
     * Requirements come from the geo center's metadata. If they are null or empty, the terms check
     * is skipped and routeSetupRequest runs at once. The loading indicator shown here stays up
     * into the session start.
     */
    override fun checkTermsAndStartSession(parkingSetupRequestModel: ParkingSetupModel?) {
        view?.showLoading()
        val setupIds = parkingSetupRequestModel?.geoCenter?.let { it.metadata?.getRequirements() }
        if (setupIds!=null && setupIds.isNotEmpty()) {
            disposables?.subscribeSafely(commonInteractor.observeTermsStatus(setupIds), { handleSetupIdResult(it, parkingSetupRequestModel) }, ::onError)
            return
        }
        routeSetupRequest(parkingSetupRequestModel)
    }

    /**
     * Success with a URL means terms must be accepted first, so the URL is opened and no session
     * starts. Success with null data continues to routeSetupRequest. Failure shows the mapped
     * error.
     */
    private fun handleSetupIdResult(result: Resource<String>, parkingSetupRequestModel: ParkingSetupModel?) {
        if (result.isSuccess) {
            val url = result.data
            if (url!=null) {
                view?.hideLoading()
                view?.openUrl(url)
                return
            }
            routeSetupRequest(parkingSetupRequestModel)
        } else {
            view?.hideLoading()
            view?.showErrorMessage(errorMapper.formatError(result.error))
        }
    }

    /**
     * When setup is restricted, the content is hidden and no session starts.
     */
    private fun routeSetupRequest(parkingSetupRequestModel: ParkingSetupModel?) {
        if (commonInteractor.isSetupRestricted()) {
            view?.hideContent()
        } else {
            startParkingSession(parkingSetupRequestModel)
        }
    }

    override fun resetDurationFooter() {
        val footer = buildDurationFooter(null)
        view?.setFooter(footer)
    }

    /**
     * The selected fare is passed to the handler as well, because the fare detail result alone is
     * not enough to show the fare value.
     */
    override fun confirmFareSelection(selectedFare: EOSFareValue,
                                      vehicle: VehicleViewModel?,
                                      geoPosition: GeoPositionViewModel?,
                                      geoCenter: GeoCenterViewModel,
                                      promiseToken: String) {
        disposables?.subscribeSafely(parkingSetupSessionInteractor.fetchFareDetail(selectedFare, vehicle, geoPosition, geoCenter, promiseToken),
                       { handleFareProductResult(it, selectedFare) }, ::onError)
    }

    /**
     * Payment info and the preselected vehicle are always loaded for a non-null model. Fares are
     * loaded only when hasInfoAmountAndDate holds.
     */
    override fun loadSetup(parkingSetupRequestModel: ParkingSetupModel?) {
        when (parkingSetupRequestModel) {
            null -> view?.showGenericError()
            else -> {
                loadPaymentMethodInfo(parkingSetupRequestModel)
                showPreselectedVehicle()
                if (parkingSetupRequestModel.hasInfoAmountAndDate()) {
                    loadFares(parkingSetupRequestModel)
                }
            }
        }
    }

    /**
     * Needs both a position and a vehicle; if either is missing, nothing is shown or requested.
     * The current fare value is cleared first so a stale fare is not visible while loading.
     */
    override fun loadFares(setupModel: ParkingSetupModel?) {
        val position = setupModel?.geoPosition
        val vehicle = setupModel?.vehicle
        if (position!=null && vehicle!=null) {
            view?.apply {
                showFareValue(null)
                showLoading()
            }
            disposables?.subscribeSafely(parkingSetupSessionInteractor.fetchFares(vehicle, position), { result -> handleFaresResult(result, position) }, ::onError)
        }
    }

    /**
     * Always hides the loading indicator, since it also ends loadPaymentMethodInfo. The view is
     * updated only when the method differs, by equality, from the one already selected.
     */
    override fun applyPaymentMethod(paymentMethod: PaymentMethod?, setupModel: ParkingSetupModel?) {
        view?.hideLoading()
        if (paymentMethod!=null && setupModel!=null && paymentMethod!=setupModel.selectedPaymentMethod) {
            view?.setSelectedPaymentMethod(paymentMethod)
            view?.showPaymentMethodDetails(paymentMethod.toPaymentMethodModel())
        }
    }

    /**
     * The initiated event is dispatched before the request, so it is logged even if the start
     * later fails.
     */
    override fun startParkingSession(parkingSetupRequestModel: ParkingSetupModel?) {
        if (parkingSetupRequestModel==null) {
            view?.showErrorMessage(stringsManager.getString(R.string.common_generic_error))
            return
        }
        eventsFacade.dispatchActionEvent(ParkingMeterPaymentInitiatedEvent())
        disposables?.subscribeSafely(parkingSetupSessionInteractor.startSession(parkingSetupRequestModel),
                       { handleParkingSessionResult(it, parkingSetupRequestModel) },
                       ::onError)
    }

    /**
     * On success with express entry enabled, a vehicle and payment method accepted by
     * expressEntryFacade show the parking setup. Otherwise the active session waits until the
     * screen is dismissed. With express entry disabled, the active session is shown at once. A
     * failure only shows the mapped error, with no alarm or success event.
     */
    private fun handleParkingSessionResult(result: Resource<EOSParkingSessionResponse>, parkingSetupRequestModel: ParkingSetupModel) {
        view?.hideLoading()
        val parkingSession = result.data
        if (result.isSuccess && parkingSession!=null) {
            scheduleSessionAlarm(parkingSession, parkingSetupRequestModel)
            eventsFacade.dispatchActionEvent(PaymentSuccessEvent())
            if (commonInteractor.isExpressEntryEnabled()) {
                if (expressEntryFacade.isValid(parkingSetupRequestModel.vehicle?.toVehicle(),
                                               parkingSetupRequestModel.selectedPaymentMethod?.toLocalPaymentMethod())) {
                    view?.showParkingSetup(parkingSession, parkingSetupRequestModel)
                    return
                }
                // The active session is shown once the current screen is dismissed
                view?.setDismissAction { view?.showActiveSession(parkingSession) }
            } else {
                view?.showActiveSession(parkingSession)
            }
        } else {
            view?.showErrorMessage(errorMapper.formatError(result.error))
        }
    }

    /**
     * Disposes all subscriptions and nulls the container so later calls subscribe nothing, then
     * calls onDestroy on expressEntryFacade.
     */
    override fun onDestroy() {
        view = null
        RxUtils.disposeAll(disposables)
        disposables = null
        expressEntryFacade.onDestroy()
    }

    /**
     * Must run before any load method. The cast throws ClassCastException if the view is not a
     * ParkingSessionView.
     */
    override fun attachView(view: BaseScreenView) {
        this.view = view as ParkingSessionView
        disposables = CompositeDisposable()
    }

    /**
     * The view is updated only when the vehicle differs, by equality, from the model's current
     * one.
     */
    override fun applyVehicle(selectedVehicle: VehicleViewModel?, setupModel: ParkingSetupModel?) {
        if (selectedVehicle!=null && setupModel!=null && selectedVehicle!=setupModel.vehicle) {
            view?.showVehicleDetails(selectedVehicle)
            view?.setSelectedVehicle(selectedVehicle)
        }
    }

    /**
     * Shared error callback for every subscription in this presenter.
     */
    override fun onError(throwable: Throwable?) {
        view?.apply {
            hideLoading()
            showGenericError()
        }
    }
}
