package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats dates in the server's forms: UTC and ServerUTC are ISO-8601 instants in UTC
 * (yyyy-MM-dd'T'HH:mm:ss'Z'), the form that DateTimeFormats writes and reads for the API.
 */
object ZonedDateFormatter {

    const val SERVER_UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    /** Default zone of [format]: UTC for the server types, the device's zone for display types. */
    private val DEFAULT_ZONE = String("UTC".toCharArray())

    fun format(type: DateFormatType, date: Date, timeZone: String = DEFAULT_ZONE): String {
        val pattern = when (type) {
            DateFormatType.UTC, DateFormatType.ServerUTC -> SERVER_UTC_PATTERN
            // The display types (Date, DateAndTime, DurationExpiration...) are the app's own formats: it threw for them.
            else -> return formatByType(type, date, if (timeZone === DEFAULT_ZONE) null else timeZone)
        }
        return SimpleDateFormat(pattern, Locale.US).apply { this.timeZone = TimeZone.getTimeZone(timeZone) }.format(date)
    }

    /** [date] in [timeZone] written with the given SimpleDateFormat [pattern]. */
    fun formatPattern(pattern: String, date: Date, timeZone: String = "UTC"): String =
        SimpleDateFormat(pattern, Locale.US).apply { this.timeZone = TimeZone.getTimeZone(timeZone) }.format(date)

    /**
     * [date] in the pattern DateFormatters gives [type], in [timeZone] or, when null, the device's
     * zone; a null date gives "".
     */
    fun formatByType(type: DateFormatType, date: Date?, timeZone: String? = null): String =
        date?.let { DateFormatters.formatFor(type).apply { timeZone?.let { this.timeZone = TimeZone.getTimeZone(it) } }.format(it) } ?: ""
}
