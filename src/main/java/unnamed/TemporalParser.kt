/*
 * Parses date, date-time and duration strings into kotlinx types, returning null instead of
 * throwing on bad input.
 */
package unnamed

import kotlin.time.Duration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.DateTimeFormat

object TemporalParser {

    /**
     * The expected pattern comes from DateFormats.dashDateFormat.
     */
    fun parseDate(dateString: String): LocalDate? =
        parse(DateFormats.dashDateFormat, dateString)

    fun parseDateTime(datetimeString: String): LocalDateTime? =
        parse(DateFormats.isoDateTimeFormat, datetimeString)

    /**
     * Duration.parseOrNull accepts both ISO-8601 durations such as "PT1H30M" and Kotlin's own
     * format such as "1h 30m".
     */
    fun parseDuration(durationString: String): Duration? =
        Duration.parseOrNull(durationString)

    /**
     * A string that doesn't match the format gives null.
     */
    private fun <T> parse(
        format: DateTimeFormat<T>,
        temporalString: String,
    ): T? = format.parseOrNull(temporalString)
}
