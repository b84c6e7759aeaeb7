/*
 * A month's name, first-day offset and its list of calendar days.
 */
package unnamed

data class MonthModel(
        val name: String,
        val firstDayOffset: Int,
        val days: List<CalendarDay>
)
