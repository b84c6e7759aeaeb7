package unnamed

/**
 * One day of a park's prebook calendar: whether a stay may start on it and the shortest and
 * longest stay, in days, for a stay starting then; absent values stay null.
 */
data class PrebookDaySlot(
    val date: DateWrapper?,
    val isAvailable: Boolean,
    val minimumStayDays: Int?,
    val maximumStayDays: Int?,
)
