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
        currentState: CalendarState,
        clickedDay: CalendarDay
    ): CalendarState?

    /**
     * Resets the calendar from the given state.
     */
    fun resetState(currentState: CalendarState): CalendarState?

    /**
     * Applies the given setup configuration.
     */
    fun configure(setupConfig: CalendarConfig)

    /**
     * Creates the initial state for the calendar view from the given selection.
     */
    fun createInitialState(initialSelection: CalendarSelection): CalendarState

    /**
     * Resolves a label for a given date based on the current state.
     */
    fun getDateLabel(currentState: CalendarState, date: LocalDate): String?
}
