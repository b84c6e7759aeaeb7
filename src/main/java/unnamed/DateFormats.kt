package unnamed

/**
 * Each composite format reads formats declared above it while the object initializes, so a format
 * it reads that sits lower would not be set yet.
 */
internal object DateFormats {
    // Declaration order matters: composite formats embed formats declared before them.
    val dashDateFormat = LocalDate.build { buildDashDate() }
    private val timeFormat = TimeOfDay.build { buildTimeColons() }
    /**
     * Embeds dashDateFormat and timeFormat, both declared above; the trailing 'Z' is a literal
     * character.
     */
    val isoDateTimeFormat = DateTimeValue.build { buildIsoDateTime() }
    val slashDateFormat = LocalDate.build { buildSlashDate() }
    val shortTimeFormat = TimeOfDay.build { buildShortTime() }
    /**
     * Embeds slashDateFormat and shortTimeFormat, so it must stay below both.
     */
    val dateWithTimeFormat = DateTimeValue.build { buildDateWithTime() }
    private val compactDateFormat = LocalDate.build { buildCompactDate() }

    /**
     * Builds a new formatter on every call, because the month names and year vary per call.
     */
    fun longDateFormat(year: Int, monthNames: MonthNames) = LocalDate.build {
        buildLongDate(monthNames, year)
    }

    fun monthDayFormat(monthNames: MonthNames) = LocalDate.build {
        buildMonthDay(monthNames)
    }

    private fun DateFormatBuilder.buildSlashDate() {
        year()
        char('/')
        monthNumber()
        char('/')
        dayOfMonth()
    }

    private fun DateFormatBuilder.buildLongDate(monthNames: MonthNames, year: Int) {
        date(slashDateFormat)
        chars(", ")
        monthName(monthNames)
        char(' ')
        yearTwoDigits(year)
    }

    private fun DateTimeFormatBuilder.buildDateWithTime() {
        date(slashDateFormat)
        char(' ')
        time(shortTimeFormat)
    }

    private fun DateFormatBuilder.buildMonthDay(monthNames: MonthNames) {
        monthName(monthNames)
        char(' ')
        dayOfMonth()
    }

    /**
     * Day then month, with no separator and no year.
     */
    private fun DateFormatBuilder.buildCompactDate() {
        dayOfMonth()
        monthNumber()
    }


    /**
     * Day first and year last, the reverse of the slash format.
     */
    private fun DateFormatBuilder.buildDashDate() {
        dayOfMonth()
        char('-')
        monthNumber()
        char('-')
        year()
    }

    private fun TimeFormatBuilder.buildTimeColons() {
        hour()
        char(':')
        minute()
        char(':')
        second()
    }

    private fun DateTimeFormatBuilder.buildIsoDateTime() {
        date(dashDateFormat)
        char('T')
        time(timeFormat)
        char('Z')
    }

    private fun TimeFormatBuilder.buildShortTime() {
        hour()
        char(':')
        minute()
    }
}
