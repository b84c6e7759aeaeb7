package unnamed

import kotlin.time.Duration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.DateTimeFormat

object TemporalParser {

    fun parseDate(dateString: String): LocalDate? =
        parse(DateFormats.dashDateFormat, dateString)

    fun parseDateTime(datetimeString: String): LocalDateTime? =
        parse(DateFormats.isoDateTimeFormat, datetimeString)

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
