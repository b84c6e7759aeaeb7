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

    /** The timer text "HH:MM:SS"; an ended session shows "00:00:00". */
    fun formatRemaining(remaining: Long): String = DateTimeFormats.TimeSpans.formatMillisAsClock(remaining)

    /** The session has run out: its timer is shown in the danger colour. */
    fun isRedAlert(remaining: Long): Boolean = remaining < 0L
}
