package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the dates the server sends (its ServerUTC form, as in ZonedDateFormatter; null for text in
 * another form) and keeps how far the server's clock is from this device's, as last seen in a
 * server response.
 */
object DateProvider {
    val instance: DateProvider
        get() = this

    /** Server time minus device time, in milliseconds. */
    private var difference: Long = 0L

    fun logDifference(difference: Long) {
        this.difference = difference
    }

    /** The current time on the server's clock: this device's time plus the last seen difference. */
    fun now(): Date = Date(System.currentTimeMillis() + difference)

    /** Now by the server's clock. */
    fun currentDate(): Date = now()

    fun parse(date: String): Date? = try {
        SimpleDateFormat(ZonedDateFormatter.SERVER_UTC_PATTERN, Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)
    } catch (e: ParseException) {
        null
    }
}
