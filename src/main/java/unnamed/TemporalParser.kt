package unnamed

import kotlin.time.Duration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.DateTimeFormat

object TemporalParser {

    fun parseDate(dateString: String): LocalDate? =
        try {
            parse(DateFormats.dashDateFormat, dateString)
        } catch (e: IllegalArgumentException) {
            null
        }

    fun parseDateTime(datetimeString: String): LocalDateTime? =
        try {
            parse(DateFormats.isoDateTimeFormat, datetimeString)
        } catch (e: IllegalArgumentException) {
            null
        }

    fun parseDuration(durationString: String): Duration? =
        Duration.parseOrNull(durationString)

    /**
     * No error handling here, so any exception from format.parse reaches the caller.
     */
    private fun <T> parse(
        format: DateTimeFormat<T>,
        temporalString: String,
    ): T = format.parse(temporalString)
}
