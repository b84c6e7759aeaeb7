/*
 * Weekday picker screen contract: sets weekday names, shows a selection by position, reacts to
 * state changes and shows a tooltip at an integer-pair anchor.
 */
package unnamed

import kotlin.Pair

interface WeekdayView : BaseScreenView {
    fun hideTooltip()

    fun onStateChanged(newState: DatePickerState)

    fun setWeekdayNames(weekdayNames: List<String>)

    fun showSelection(position: Int)

    fun showTooltip(text: String, anchor: Pair<Int, Int>)
}
