package unnamed

import kotlin.time.Duration

object TemporalParser {

    fun parseDate(dateString: String): LocalDate2? =
        parse(DateFormats.dashDateFormat, dateString)

    fun parseDateTime(datetimeString: String): DateTimeValue? =
        parse(DateFormats.isoDateTimeFormat, datetimeString)

    fun parseDuration(durationString: String): Duration? =
        Duration.e(durationString)

    /**
     * No error handling here, so any exception from format.parse reaches the caller.
     */
    private fun <T> parse(
        format: DateFormatter<T>,
        temporalString: String,
    ): T = format.parse(temporalString)
}
