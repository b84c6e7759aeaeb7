package unnamed

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * DateTimeValue to and from epoch millis, read as UTC.
 */
object TimeConverter {
    fun toEpochMillis(value: DateTimeValue): Long = value.toInstant(TimeZone.UTC).toEpochMilliseconds()
}

fun kotlinx.datetime.LocalDateTime.Companion.fromTimestamp(millis: Long): DateTimeValue =
    Instant.fromEpochMilliseconds(millis).toLocalDateTime(TimeZone.UTC)

fun DateTimeValue.toTimestamp(): Long = TimeConverter.toEpochMillis(this)
