/*
 * Runs the actions on an on-street parking session: stopping it, loading its detail, simulating a
 * stop, loading extension fares and managing exact-alarm reminders. Every network chain subscribes
 * on the executor scheduler and delivers on the main scheduler. Failures come back as a Resource
 * with ResultCode.ERROR carrying the API error, not as stream errors. Loading the detail fetches
 * the session first and then its position, keeping the session in a local variable between the two
 * steps. Loading the extension asks for an extended fares table, then requests a fare detail with
 * the returned promise token, and maps both results into SessionFaresData.
 */
package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.data.api.common.errors.EOSApiError
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableExtendRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.domain.common.exceptions.OperationException
import com.solvezo.empark.presentation.shared.model.ParkingOnStreetSessionDetailViewModel
import io.reactivex.Observable
import io.reactivex.Scheduler

class ParkingSessionActionsInteractor(
    private val scheduleExactAlarmsPermissionReminderManager: ExactAlarmsReminderManager,
    private val sessionsProcess: ParkingSessionApi,
    private val faresProcess: FaresService,
    private val bsmProcess: OnStreetParkingApi,
    private val geoPositionsFacade: PositionRepository,
    private val eventsFacade: EventsFacade,
    private val stringsManager: LocalizedResources,
    mainThread: Scheduler,
    executorThread: Scheduler,
) : BaseInteractor(mainThread, executorThread), ParkingSessionActions {

    /**
     * isBsm only chooses which backend stops the session, and both paths produce the same
     * Resource<Unit> shape with the same schedulers.
     */
    override fun stopSession(
        sessionToken: String,
        isBsm: Boolean,
    ): Observable<Resource<Unit>> = if (isBsm)
        stopSessionWithBsm(sessionToken)
    else
        stopSessionWithParkingApi(sessionToken)

    override fun getSessionDetail(
        sessionToken: String,
    ): Observable<Resource<ParkingOnStreetSessionDetailViewModel>> {

        // Kept between the two steps so the detail can be built once the position has been loaded.
        var sessionResponse: EOSParkingSessionResponse? = null

        return sessionsProcess
            .getSession(sessionToken, refresh = true)
            .flatMap {
                // The session is stored before the position request so the map step below can read
                // it, and when data is null no position is requested and an error Resource is
                // emitted instead.
                sessionResponse = it.data
                sessionResponse?.let { sessionData ->
                    geoPositionsFacade.getPosition(sessionData.positionToken)
                } ?: Observable.just(Resource(ResultCode.ERROR, error = it.error))
            }
            .map {
                // A null session means `it` is the error Resource built in flatMap, so its error
                // is passed on, while otherwise `it.data` is the loaded position.
                when (val realSessionData = sessionResponse) {
                    null -> Resource(ResultCode.ERROR, error = it.error)
                    else -> Resource(
                        ResultCode.OK,
                        ParkingOnStreetSessionDetailViewModel(
                            parkingSession = realSessionData,
                            geoPositionViewModel = it.data
                        )
                    )
                }
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    /**
     * Reminder calls go straight to the reminder manager with no scheduler switch: clearing maps
     * to onSessionStart, scheduling to onTimeToEnd, and permission checking to shouldNotify.
     */
    override fun clearReminder() = scheduleExactAlarmsPermissionReminderManager.onSessionStart()

    override fun loadExtensionModel(
        session: EOSParkingSessionResponse,
        geoPosition: GeoPositionViewModel,
    ): Observable<Resource<SessionFaresData?>> = faresProcess
        .extendFaresTable(EOSFaresTableExtendRequest(session.token))
        .flatMap {
            when {
                // A failed call or missing data ends the chain with the API's own error, and no
                // fare detail request is made.
                !it.isSuccess || it.data == null -> Observable.just(
                    Resource(ResultCode.ERROR, error = it.error)
                )
                // A successful response with an empty fares list is still turned into an error,
                // tagged with a fixed error type.
                it.data.fares.isEmpty() -> Observable.just(
                    Resource(ResultCode.ERROR, error = EOSApiError("EMPTY_FARES_ERROR_TYPE"))
                )
                else -> buildExtensionFlow(session, it.data, geoPosition)
            }
        }
        .subscribeOn(executorThread())
        .observeOn(mainThread())


    override fun scheduleReminder() = scheduleExactAlarmsPermissionReminderManager.onTimeToEnd()

    override fun canScheduleExactAlarms(): Boolean = scheduleExactAlarmsPermissionReminderManager.shouldNotify()

    override fun buildDetailComponent(
        sessionDetailViewModel: ParkingOnStreetSessionDetailViewModel,
    ): DetailInfoComponent.Config = sessionDetailViewModel.toDetailInfo(stringsManager)

    override fun simulateStopSession(
        sessionDetail: ParkingOnStreetSessionDetailViewModel,
    ): Observable<Resource<SessionStopSimulationModel>> = sessionsProcess
        .simulateStoppingOnStreetParkingSession(sessionDetail.session.token)
        .map {
            // A null payload keeps the API's error, and a present one is converted with the
            // session detail and localized strings into the stop simulation model.
            when (val realSessionData = it.data) {
                null -> Resource(ResultCode.ERROR, error = it.error)
                else -> Resource(
                    ResultCode.OK,
                    realSessionData.toStopSimulationDetails(
                        sessionDetail = sessionDetail,
                        stringsManager = stringsManager,
                    )
                )
            }
        }
        .subscribeOn(executorThread())
        .observeOn(mainThread())

    private fun stopSessionWithParkingApi(sessionToken: String) = sessionsProcess
        .stopOnStreetParkingSession(sessionToken)
        .map { it.toUnitResult() }
        .subscribeOn(executorThread())
        .observeOn(mainThread())

    private fun stopSessionWithBsm(sessionToken: String) = bsmProcess
        .stopOnStreetParkingSession(sessionToken)
        .map { it.toUnitResult() }
        .subscribeOn(executorThread())
        .observeOn(mainThread())

    /**
     * The success flag and error are kept and the payload is dropped: a failed response with error
     * E becomes Resource(ERROR, Unit, E).
     */
    private fun Resource<*>.toUnitResult(): Resource<Unit> = Resource(
        when {
            !isSuccess -> ResultCode.ERROR
            else -> ResultCode.OK
        },
        Unit,
        error,
    )


    /**
     * This method sets no schedulers of its own; it runs inside loadExtensionModel's flatMap and
     * inherits that chain's executor and main schedulers.
     */
    private fun buildExtensionFlow(
        sessionDetail: EOSParkingSessionResponse,
        faresData: FareQuote,
        sessionPosition: GeoPositionViewModel,
    ): Observable<Resource<SessionFaresData?>> = faresProcess
        .getFareDetail(
            FareRequestFactory.createFareRequestForParkingSession(
                sessionDetail,
                promiseToken = faresData.promiseToken,
            )
        )
        .map {
            computeExtensionModel(
                session = sessionDetail,
                faresData = faresData,
                geoPosition = sessionPosition,
                sessionRealDurationResult = it,
            )
        }

    private fun computeExtensionModel(
        session: EOSParkingSessionResponse,
        faresData: FareQuote,
        geoPosition: GeoPositionViewModel,
        sessionRealDurationResult: Resource<EOSFareDetailResponse>,
    ): Resource<SessionFaresData?> = when {

        // A failed fare detail call or one with no data ends the flow with that call's error,
        // before any mapping.
        !sessionRealDurationResult.isSuccess ||
                sessionRealDurationResult.data == null -> Resource(
            ResultCode.ERROR,
            error = sessionRealDurationResult.error
        )

        else -> {

            val sessionExtensionModel = ParkingSessionMapper.toParkingSession(
                session = session,
                faresData = faresData,
                geoPosition = geoPosition,
                chargedCost = sessionRealDurationResult.data.chargedCost,
            )

            // A null mapping result is only logged; it is still returned as OK with null data,
            // which is why the result type allows null.
            if (sessionExtensionModel == null) {
                eventsFacade.logError(
                    OperationException(
                        message = "At this point, sessionExtensionModel should not be null"
                    )
                )
            }

            Resource(ResultCode.OK, sessionExtensionModel)
        }
    }
}
