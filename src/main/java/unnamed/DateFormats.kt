/*
 * Builds reusable kotlinx-datetime formats for dates, times and date-times. Fixed formats are
 * object properties built once, when the object is first initialized. Composite formats embed the
 * simpler date and time formats through date(...) and time(...). The two factory functions build a
 * new format on every call, because their output depends on the month names they are given and,
 * for the long date, on a base year.
 */
package unnamed

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.char

internal object DateFormats {
    // Declaration order matters: composite formats embed formats declared before them.
    val dashDateFormat = LocalDate.Format { buildDashDate() }
    private val timeFormat = LocalTime.Format { buildTimeColons() }
    /**
     * For 5 March 2024 at 14:07:09 this prints 05-03-2024T14:07:09Z. The Z is a literal character,
     * so no zone offset is applied on output, and parsing requires the Z.
     */
    val isoDateTimeFormat = LocalDateTime.Format { buildIsoDateTime() }
    val slashDateFormat = LocalDate.Format { buildSlashDate() }
    val shortTimeFormat = LocalTime.Format { buildShortTime() }
    val dateWithTimeFormat = LocalDateTime.Format { buildDateWithTime() }
    /**
     * Day and month are run together with no separator, so 5 March prints as 0503.
     */
    private val compactDateFormat = LocalDate.Format { buildCompactDate() }

    fun longDateFormat(year: Int, monthNames: MonthNames) = LocalDate.Format {
        buildLongDate(monthNames, year)
    }

    fun monthDayFormat(monthNames: MonthNames) = LocalDate.Format {
        buildMonthDay(monthNames)
    }

    private fun DateTimeFormatBuilder.WithDate.buildSlashDate() {
        year()
        char('/')
        monthNumber()
        char('/')
        dayOfMonth()
    }

    /**
     * With base year 2000, 5 March 2024 prints as 2024/03/05, March 24. The two-digit year covers
     * base to base+99, so parsing 24 gives 2024.
     */
    private fun DateTimeFormatBuilder.WithDate.buildLongDate(monthNames: MonthNames, year: Int) {
        date(slashDateFormat)
        chars(", ")
        monthName(monthNames)
        char(' ')
        yearTwoDigits(year)
    }

    private fun DateTimeFormatBuilder.WithDateTime.buildDateWithTime() {
        date(slashDateFormat)
        char(' ')
        time(shortTimeFormat)
    }

    private fun DateTimeFormatBuilder.WithDate.buildMonthDay(monthNames: MonthNames) {
        monthName(monthNames)
        char(' ')
        dayOfMonth()
    }

    private fun DateTimeFormatBuilder.WithDate.buildCompactDate() {
        dayOfMonth()
        monthNumber()
    }


    private fun DateTimeFormatBuilder.WithDate.buildDashDate() {
        dayOfMonth()
        char('-')
        monthNumber()
        char('-')
        year()
    }

    private fun DateTimeFormatBuilder.WithTime.buildTimeColons() {
        hour()
        char(':')
        minute()
        char(':')
        second()
    }

    private fun DateTimeFormatBuilder.WithDateTime.buildIsoDateTime() {
        date(dashDateFormat)
        char('T')
        time(timeFormat)
        char('Z')
    }

    private fun DateTimeFormatBuilder.WithTime.buildShortTime() {
        hour()
        char(':')
        minute()
    }
}
