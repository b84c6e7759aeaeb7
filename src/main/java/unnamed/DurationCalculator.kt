package unnamed

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * The current time and time spans, on date-times kept in UTC.
 */
object DurationCalculator {
    fun now(): LocalDateTime = Clock.System.now().toLocalDateTime(TimeZone.UTC)

    /** Milliseconds from [start] to [end]; 0 when either is missing. */
    fun between(start: LocalDateTime?, end: LocalDateTime?): Long =
        if (start == null || end == null) 0L
        else (end.toInstant(TimeZone.UTC) - start.toInstant(TimeZone.UTC)).inWholeMilliseconds
}
