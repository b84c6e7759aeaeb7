package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.data.api.common.errors.EOSApiError
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableExtendRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.domain.common.exceptions.OperationException
import com.solvezo.empark.presentation.shared.model.ParkingOnStreetSessionDetailViewModel

class ParkingSessionActionsPresenter(
    private val scheduleExactAlarmsPermissionReminderManager: ExactAlarmsReminderManager,
    private val sessionsProcess: ParkingSessionApi,
    private val faresProcess: FaresService,
    private val bsmProcess: OnStreetParkingApi,
    private val geoPositionsFacade: PositionRepository,
    private val eventsFacade: EventsFacade,
    private val stringsManager: LocalizedResources,
    mainThread: fV1,
    executorThread: fV1,
) : BasePresenter(mainThread, executorThread), ParkingSessionActions {

    /**
     * The flag alone picks the backend that stops the session; both paths map the reply to the
     * same Unit result.
     */
    override fun stopSession(
        sessionToken: String,
        isBsm: Boolean,
    ): q22<Resource<Unit>> = if (isBsm)
        stopSessionWithBsm(sessionToken)
    else
        stopSessionWithParkingApi(sessionToken)

    override fun getSessionDetail(
        sessionToken: String,
    ): q22<Resource<ParkingOnStreetSessionDetailViewModel>> {

        // Kept between the two steps so the detail can be built once the position has been loaded.
        var sessionResponse: EOSParkingSessionResponse? = null

        return sessionsProcess
            .getSession(sessionToken, includePosition = true)
            .j {
                sessionResponse = it.content
                sessionResponse?.let { sessionData ->
                    geoPositionsFacade.getPosition(sessionData.positionToken)
                } ?: q22.l(Resource(ResourceStatus.ERROR, it.error))
            }
            .m {
                // The session is null only when the lookup returned no content; the error of the
                // incoming result is then reported.
                when (val realSessionData = sessionResponse) {
                    null -> Resource(ResourceStatus.ERROR, it.error)
                    else -> Resource(
                        ResourceStatus.OK,
                        ParkingOnStreetSessionDetailViewModel(
                            session = realSessionData,
                            geoPosition = it.content
                        )
                    )
                }
            }
            .u(executorScheduler)
            .n(mainScheduler)
    }

    override fun clearReminder() = scheduleExactAlarmsPermissionReminderManager.clear()

    override fun loadExtensionModel(
        session: EOSParkingSessionResponse,
        geoPosition: GeoPositionViewModel,
    ): q22<Resource<SessionFaresData?>> = faresProcess
        .extendFaresTable(EOSFaresTableExtendRequest(session.token))
        .j {
            when {
                // A failed call or a missing body is reported with the API's own error.
                !it.isOk || it.data == null -> q22.l(
                    Resource(ResourceStatus.ERROR, it.error)
                )
                // An empty fare list gets its own error type, so callers can tell it from a failed
                // call.
                it.data.fares.isEmpty() -> q22.l(
                    Resource(ResourceStatus.ERROR, EOSApiError("EMPTY_FARES_ERROR_TYPE"))
                )
                else -> buildExtensionFlow(session, it.data, geoPosition)
            }
        }
        .u(executorScheduler)
        .n(mainScheduler)


    override fun scheduleReminder() = scheduleExactAlarmsPermissionReminderManager.schedule()

    override fun canScheduleExactAlarms(): Boolean = scheduleExactAlarmsPermissionReminderManager.canScheduleExactAlarms()

    override fun buildDetailComponent(
        sessionDetailViewModel: ParkingOnStreetSessionDetailViewModel,
    ): DetailInfoComponent.Config = sessionDetailViewModel.toDetailInfo(stringsManager)

    override fun simulateStopSession(
        sessionDetail: ParkingOnStreetSessionDetailViewModel,
    ): q22<Resource<SessionStopSimulationModel>> = sessionsProcess
        .simulateStoppingOnStreetParkingSession(sessionDetail.session.token)
        .m {
            // Missing simulation data becomes an error carrying the call's error.
            when (val realSessionData = it.data) {
                null -> Resource(ResourceStatus.ERROR, it.error)
                else -> Resource(
                    ResourceStatus.OK,
                    realSessionData.toStopSimulationDetails(
                        sessionDataAndGeoPosition = sessionDetail,
                        stringsManager = stringsManager,
                    )
                )
            }
        }
        .u(executorScheduler)
        .n(mainScheduler)

    private fun stopSessionWithParkingApi(sessionToken: String) = sessionsProcess
        .stopOnStreetParkingSession(sessionToken)
        .m { it.toUnitResult() }
        .u(executorScheduler)
        .n(mainScheduler)

    private fun stopSessionWithBsm(sessionToken: String) = bsmProcess
        .stopOnStreetParkingSession(sessionToken)
        .m { it.toUnitResult() }
        .u(executorScheduler)
        .n(mainScheduler)

    /**
     * Data is always Unit and the error is passed on even when the status is OK; only isOk decides
     * the status.
     */
    private fun Resource<*>.toUnitResult(): Resource<Unit> = Resource(
        when {
            !isOk -> ResourceStatus.ERROR
            else -> ResourceStatus.OK
        },
        Unit,
        error,
    )


    /**
     * The fare detail request carries the promise token from the extended fares table, tying it to
     * that quote.
     */
    private fun buildExtensionFlow(
        sessionDetail: EOSParkingSessionResponse,
        faresData: FareQuote,
        sessionPosition: GeoPositionViewModel,
    ): q22<Resource<SessionFaresData?>> = faresProcess
        .getFareDetail(
            FareRequestFactory.createFareRequestForParkingSession(
                sessionDetail,
                promiseToken = faresData.promiseToken,
            )
        )
        .m {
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
        sessionRealDurationResult: Resource<EOSFareDetailResponse?>,
    ): Resource<SessionFaresData?> = when {

        // The charged cost is read from the fare detail, so a failed or empty detail ends the flow
        // as an error.
        !sessionRealDurationResult.isOk ||
                sessionRealDurationResult.data == null -> Resource(
            ResourceStatus.ERROR,
            sessionRealDurationResult.error
        )

        else -> {

            val sessionExtensionModel = session.toSessionModel(
                faresData = faresData,
                position = geoPosition,
                sessionRealDuration = sessionRealDurationResult.data.chargedCost,
            )

            // A null model is only logged; it is still returned with OK status, so callers must
            // handle OK results whose data is null.
            if (sessionExtensionModel == null) {
                eventsFacade.logError(
                    OperationException(
                        message = "At this point, sessionExtensionModel should not be null"
                    )
                )
            }

            Resource(ResourceStatus.OK, sessionExtensionModel)
        }
    }
}
