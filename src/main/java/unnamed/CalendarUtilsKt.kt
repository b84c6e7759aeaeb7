/*
 * Builds a GMTDate by reading the fields of a Calendar, either a new GMT one or one the caller
 * supplies.
 */
package unnamed

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

private val GMT = TimeZone.getTimeZone("GMT")

/**
 * Constructs GMTDate from timestamp.
 */
fun fromTimestamp(timestamp: Long? = null): GMTDate {
    // With a null timestamp the calendar keeps its creation time, the current moment.
    val calendar = Calendar.getInstance(GMT, Locale.ROOT)
    return calendar.fromCalendar(timestamp)
}

fun Calendar.fromCalendar(timestamp: Long?): GMTDate {
    if (timestamp != null) {
        timeInMillis = timestamp
    }

    val dstOffset = this[Calendar.DST_OFFSET]
    // Shifts epoch millis by the zone and daylight offsets, both zero in GMT.
    val timestamp = timeInMillis + this[Calendar.ZONE_OFFSET] + dstOffset
    val seconds: Int = this[Calendar.SECOND]
    val minutes: Int = this[Calendar.MINUTE]
    val hours: Int = this[Calendar.HOUR_OF_DAY]
    // Calendar numbers Sunday 1 to Saturday 7, so Monday (2) maps to 0 and Sunday (1) maps to 6.
    val dayOfWeek = WeekDay.fromIndex(((this[Calendar.DAY_OF_WEEK] + 5) % 7)) // day of week is 1 started
    val dayOfMonth: Int = this[Calendar.DAY_OF_MONTH]
    val dayOfYear: Int = this[Calendar.DAY_OF_YEAR]
    val month = MonthOfYear.fromIndex(this[Calendar.MONTH]) // month is zero based.
    val year = this[Calendar.YEAR]

    return GMTDate(seconds, minutes, hours, dayOfWeek, dayOfMonth, dayOfYear, month, year, timestamp)
}
