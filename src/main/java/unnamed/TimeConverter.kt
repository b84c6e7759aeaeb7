/*
 * Converts between LocalDateTime and epoch milliseconds with UTC as the fixed zone. For example,
 * fromTimestamp(0) gives 1970-01-01T00:00, and toTimestamp gives 0 back.
 */
package unnamed

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * kotlinx.datetime.LocalDateTime to and from epoch millis, read as UTC.
 */
object TimeConverter {
    /**
     * Any part of a second finer than a millisecond is dropped.
     */
    fun toEpochMillis(value: kotlinx.datetime.LocalDateTime): Long = value.toInstant(TimeZone.UTC).toEpochMilliseconds()
}

fun kotlinx.datetime.LocalDateTime.Companion.fromTimestamp(millis: Long): kotlinx.datetime.LocalDateTime =
    Instant.fromEpochMilliseconds(millis).toLocalDateTime(TimeZone.UTC)

fun kotlinx.datetime.LocalDateTime.toTimestamp(): Long = TimeConverter.toEpochMillis(this)
