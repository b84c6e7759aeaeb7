package unnamed

/**
 * A tap on a day of the date picker; anchor is the tapped cell's position in its window (x, y), where
 * a tooltip for that day points.
 */
data class CalendarEvent(
    val day: CalendarDay,
    val anchor: Pair<Int, Int>,
)
