package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.presentation.shared.model.ParkingOnStreetSessionDetailViewModel
import io.reactivex.Observable

/**
 * What the on-street session detail screen does with a session: its detail, its extension
 * fares, its stop (and the stop's simulation), and the exact-alarms reminder.
 */
interface ParkingSessionActions {
    fun stopSession(sessionToken: String, isBsm: Boolean): Observable<Resource<Unit>>

    fun getSessionDetail(sessionToken: String): Observable<Resource<ParkingOnStreetSessionDetailViewModel>>

    fun clearReminder()

    fun loadExtensionModel(
        session: EOSParkingSessionResponse,
        geoPosition: GeoPositionViewModel,
    ): Observable<Resource<SessionFaresData?>>

    fun scheduleReminder()

    fun canScheduleExactAlarms(): Boolean

    fun buildDetailComponent(sessionDetailViewModel: ParkingOnStreetSessionDetailViewModel): DetailInfoComponent.Config

    fun simulateStopSession(sessionDetail: ParkingOnStreetSessionDetailViewModel): Observable<Resource<SessionStopSimulationModel>>
}
