package unnamed

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Moves date-times kept in UTC to the time zone they are shown in.
 */
object ProductInfoFactory {
    /** [dateTimeUTC] in zone [timeZoneId], or in the device's zone when no id is given. */
    fun toZone(dateTimeUTC: LocalDateTime, timeZoneId: String?): LocalDateTime =
        dateTimeUTC.toInstant(TimeZone.UTC)
            .toLocalDateTime(timeZoneId?.let { TimeZone.of(it) } ?: TimeZone.currentSystemDefault())
}
