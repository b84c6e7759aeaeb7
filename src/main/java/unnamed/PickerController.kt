package unnamed

import java.time.LocalDate

/**
 * The public interface for the Calendar Picker.
 */
interface PickerController {

    /**
     * Evaluates a user interaction with a specific day and returns the next state.
     */
    fun selectDay(
        currentState: DatePickerState,
        clickedDay: CalendarDay
    ): DatePickerState?

    /**
     * Resets the calendar from the given state.
     */
    fun resetState(currentState: DatePickerState): DatePickerState?

    /**
     * Applies the given setup configuration.
     */
    fun configure(setupConfig: DatePickerDialogFragment.SetupConfig)

    /**
     * Creates the initial state for the calendar view from the given selection.
     */
    fun createInitialState(initialSelection: DateRangeLike): DatePickerState

    /**
     * Resolves a label for a given date based on the current state.
     */
    fun getDateLabel(currentState: DatePickerState, date: LocalDate): String?
}
