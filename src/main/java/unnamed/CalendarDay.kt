package unnamed

import java.time.LocalDate

/**
 * One day of a date picker month: its date, the text its cell shows and its state.
 */
data class CalendarDay(
    val date: LocalDate,
    val dayText: String,
    val state: DayState,
)
