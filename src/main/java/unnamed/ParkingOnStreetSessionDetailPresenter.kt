package unnamed

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.presentation.shared.model.ParkingOnStreetSessionDetailViewModel

/**
 * What the on-street session detail screen asks of its presenter ([OnStreetSessionPresenter]).
 */
interface ParkingOnStreetSessionDetailPresenter : BasePresenterContract {
    /** Loads the session and shows it; a null id shows the generic error. */
    fun loadSessionDetail(sessionId: String?)

    /** Extend tapped: prices the extension and opens its screen. */
    fun loadSessionForExtension(session: EOSParkingSessionResponse, geoPosition: GeoPositionViewModel)

    /** The stop was confirmed for the session with this token. */
    fun extendSession(sessionToken: String, isBsm: Boolean)

    /** The exact alarm panel was dismissed without granting. */
    fun dismiss()

    /** The exact alarm permission was granted. */
    fun confirmExtension()

    /** Offers the exact alarm permission when the session is about to end. */
    fun checkSessionEnding()

    /** Stop tapped: confirms a BSM session at once, otherwise shows what stopping now costs. */
    fun renewSession(sessionDetail: ParkingOnStreetSessionDetailViewModel)

    /** Shows this (extended) session. */
    fun showSessionDetail(session: EOSParkingSessionResponse, geoPosition: GeoPositionViewModel?)
}
