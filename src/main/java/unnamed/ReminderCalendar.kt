package unnamed

import java.time.LocalDateTime

/**
 * The time a reminder is due: [time] moved on by [offsetMinutes] minutes.
 */
fun getReminderCalendarByOffsetMinutes(time: LocalDateTime, offsetMinutes: Int): LocalDateTime =
    time.plusMinutes(offsetMinutes.toLong())
