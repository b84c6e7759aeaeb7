package unnamed

internal data class PrebookDateTimeSelectionViewModel(
    val validDays: List<ValidDay>,
    val lastVisibleMonth: LocalDate2,
    val minutesBeforeEntry: Int,
    val defaultStartTime: TimeOfDay,
    val selectedDateRange: ClosedRange<LocalDate2>?,
    val selectedStartTime: TimeOfDay?
) {
    /**
     * Each valid start date carries its own minimum and maximum stay, counted in days.
     */
    data class ValidDay(
        val date: LocalDate2,
        val minimumStayDays: Int,
        val maximumStayDays: Int
    )
}
