package unnamed

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

/**
 * How long an on-street session still runs, in milliseconds, by the server's clock: negative once
 * it has ended. A session with no end date (BSM, stopped by the user) never runs out.
 */
object ParkingTimeRemaining {
    val instance: ParkingTimeRemaining
        get() = this

    fun getRemaining(session: EOSParkingSessionResponse): Long {
        val endDate = session.getEndDate() ?: return Long.MAX_VALUE
        return endDate.time - DateProvider.currentDate().time
    }
}
