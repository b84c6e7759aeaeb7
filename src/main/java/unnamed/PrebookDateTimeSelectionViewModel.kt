/*
 * Holds prebook calendar state: selectable days, the last month shown, lead minutes before entry,
 * a default start time, and an optional chosen range and time.
 */
package unnamed

internal data class PrebookDateTimeSelectionViewModel(
    val validDays: List<ValidDay>,
    val lastVisibleMonth: DateWrapper,
    val minutesBeforeEntry: Int,
    val defaultStartTime: TimeOfDay,
    val selectedDateRange: ClosedRange<DateWrapper>?,
    val selectedStartTime: TimeOfDay?
) {
    data class ValidDay(
        val date: DateWrapper,
        val minimumStayDays: Int,
        val maximumStayDays: Int
    )
}
