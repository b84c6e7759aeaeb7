/*
 * Loads an off-street session by id, then loads its position by the session's position token. The
 * session, the position and a vehicle lookup are then merged into one Resource. The work runs on
 * the executor scheduler and results arrive on the main thread.
 */
package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

internal class SessionPositionLoader(
    private val sessionsProcess: ParkingSessionApi,
    private val geoPositionsFacade: PositionRepository,
    private val vehicleProcess: VehiclesProcess,
    private val stringsManager: LocalizedResources,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), SessionRepository {

    override fun fetchSession(sessionId: String)
            : Observable<Resource<OffStreetSessionDetailModel>> {
        // Kept outside the chain because flatMap swaps the stream for the position result, while
        // map still needs the session and its error.
        var session: EOSParkingSessionResponse? = null
        var serverError: ResponseError? = null
        return sessionsProcess.getSession(sessionId, false)
            .flatMap { result ->
                session = result.data
                serverError = result.error
                // With no session or no token, an ERROR position result is emitted, so map still
                // runs and reports the failure.
                session?.positionToken?.let { positionToken ->
                    geoPositionsFacade.getPosition(positionToken)
                } ?: Observable.just(Resource<GeoPositionViewModel>(ResultCode.ERROR))
            }
            .map { buildSessionResult(session, serverError, it) }
            .observeOn(mainThread())
            .subscribeOn(executorThread())
    }

    /**
     * Returns the session error when there is no session and the position error when there is no
     * position. It returns a bare ERROR when the mapper gives null.
     */
    private fun buildSessionResult(session: EOSParkingSessionResponse?, sessionError: ResponseError?, geoPositionResult: Resource<GeoPositionViewModel>)
            : Resource<OffStreetSessionDetailModel> {
        if (session == null) {
            return Resource(ResultCode.ERROR, error = sessionError)
        }
        val response = session.plateRegistration
        val responseVehicle = vehicleProcess.findVehicleByPlate(response.id)
        // A plate with no known vehicle gets a minimal vehicle built from the plate id and type.
        val vehicle = responseVehicle?.let { VehicleMapper.toViewModel(it) } ?: VehicleViewModel.createForPlate(response.id,
                PlateType.safeValueOf(response.type))
        val position = geoPositionResult.data ?: return Resource(ResultCode.ERROR, error = geoPositionResult.error)
        val detailViewModel: OffStreetSessionDetailViewModel? = SessionPositionMapper.toDetailViewModel(session, position, vehicle)
        return detailViewModel?.let { Resource(ResultCode.OK, OffStreetSessionDetailModel(detailViewModel, SessionPositionMapper.formatDetails(it, stringsManager))) } ?: Resource(ResultCode.ERROR)
    }
}
