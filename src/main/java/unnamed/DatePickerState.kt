/*
 * Immutable date picker snapshot: visible months, current selection, its title texts and
 * save/clear availability.
 */
package unnamed

import java.time.YearMonth

data class DatePickerState(
    val firstMonth: YearMonth,
    val monthModels: List<MonthModel>,
    val selection: DateRangeLike,
    val selectionTitleText: String,
    val selectionSubtitleText: String,
    val canSave: Boolean,
    val canClear: Boolean,
)
