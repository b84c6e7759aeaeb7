/*
 * Drives a single-date picker: it builds a month-by-month grid of days between a minimum and a
 * maximum date, and marks each day as invalid, today or regular, with one chosen day marked as the
 * selection. configure stores the bounds and today's date and drops the cached grid. getState then
 * builds that unselected grid lazily and caches it. Every selection starts from this cached grid,
 * so at most one day is ever marked selected. Call configure before the first state is created,
 * because the grid uses whatever bounds are set at that moment.
 */
package unnamed

import com.solvezo.empark.R
import java.time.LocalDate
import java.time.YearMonth
import kotlin.math.sign
import unnamed.DatePickerDialogFragment.SetupConfig as DatePickerSetUpConfig

class CalendarController(private val stringsManager: LocalizedResources) :
    PickerController {
    /**
     * Cached grid with no selection; null means the next getState call rebuilds it.
     */
    private var currentState: DatePickerState? = null
    private var minDate = LocalDate.MIN
    private var maxDate = LocalDate.MAX
    /**
     * Epoch day 0 until configure supplies the real current date.
     */
    private var today = LocalDate.ofEpochDay(0L)
    override fun configure(setupConfig: DatePickerSetUpConfig) {
        // Only a single-date config carries bounds. Other config types keep the previous min and
        // max but still update today.
        val config = setupConfig as? DatePickerSetUpConfig.SingleConfig
        config?.let {
            minDate = config.minDate
            maxDate = config.maxDate
        }
        today = setupConfig.todayDate
        // Dropping the cache makes the next state use the new bounds and today.
        currentState = null
    }

    override fun createInitialState(initialSelection: DateRangeLike): DatePickerState {
        val selectionState = (initialSelection as? SingleDateSelectionState)
        return stateForSelection(selectionState?.date)
    }

    override fun selectDay(
        currentState: DatePickerState,
        clickedDay: CalendarDay
    ): DatePickerState? {
        return when (clickedDay.state) {
            DayState.TODAY,
            DayState.REGULAR -> stateForSelection(clickedDay.date)

            // Tapping an invalid day returns the unselected grid, which clears any earlier pick.
            // Selected or other day states give null.
            DayState.INVALID -> getState()

            else -> null
        }
    }

    override fun resetState(currentState: DatePickerState): DatePickerState {
        return getState()
    }

    override fun getDateLabel(currentState: DatePickerState, date: LocalDate): Nothing? {
        return null
    }

    private fun stateForSelection(selectedDate: LocalDate?): DatePickerState {
        selectedDate?.let { date ->
            val state = getState()
            // Offset from the first grid month. For example, with the first month March and the
            // date 15 May, monthIndex is 2 and dayIndex is 14. A date outside the grid leaves the
            // days unchanged through mapAt, but the selection still records it.
            val monthIndex = DateTimeFormats.TimeSpans.monthsBetween(state.firstMonth, date)
            val dayIndex = date.dayOfMonth - 1
            // Starts from the cached base grid rather than the passed-in state, so a previously
            // selected day goes back to its original state.
            val updatedDays = state.monthModels.mapAt(monthIndex) {
                it.copy(days = it.days.mapAt(dayIndex) { dayModel ->
                    dayModel.withState(DayState.SINGLE_SELECTION)
                })
            }
            return createState(state.firstMonth, updatedDays, SingleDateSelectionState(date))
        }
        return getState()
    }

    /**
     * Save and clear are enabled only when a date is selected; with no date, the subtitle is
     * empty.
     */
    private fun createState(
        firstMonth: YearMonth,
        monthModels: List<MonthModel>,
        selection: SingleDateSelectionState
    ) =
        DatePickerState(
            firstMonth = firstMonth,
            monthModels = monthModels,
            selection = selection,
            selectionTitleText = getSelectionTitle(selection).orEmpty(),
            selectionSubtitleText = getSelectedDateLabel(selection),
            canSave = selection.date != null,
            canClear = selection.date != null
        )

    private fun getState(): DatePickerState {
        currentState?.let {
            return it
        }

        val state = buildCalendarState()
        currentState = state
        return state
    }

    private fun buildCalendarState(): DatePickerState {
        val start = YearMonth.from(minDate)
        // maxOf keeps end no earlier than start, so a maxDate before minDate yields a single
        // month.
        val end = maxOf(start, YearMonth.from(maxDate))
        // Counts both end months. For example, with start January and end March, monthsBetween is
        // 2, which gives 3 months.
        val monthsNumber = monthsDifference(start, end)
        val today = today
        val min = minDate
        val max = maxDate
        val isValid: (LocalDate) -> Boolean = {
            !it.isBefore(min) && !it.isAfter(max)
        }
        val monthModels = (0 until monthsNumber).map { month ->
            val monthOfYear = start.plusMonths(month.toLong())
            val days = (1..monthOfYear.lengthOfMonth()).map { day ->
                val date = monthOfYear.atDay(day)
                val state = when {
                    // Invalidity is checked first, so a today outside the bounds shows as invalid.
                    !isValid(date) -> DayState.INVALID
                    date == today -> DayState.TODAY
                    else -> DayState.REGULAR
                }
                CalendarDay(date, day.toString(), state)
            }
            val monthDescription = DateTimeFormats.DateTextFormatter.formatMonthYear(monthOfYear)
                .replaceFirstChar { it.titlecase() }
            // Index 0 means the month begins on Monday and 6 means Sunday, following the DayOfWeek
            // ordinal.
            MonthModel(monthDescription, getFirstDayOfWeekIndex(monthOfYear), days)
        }
        return createState(start, monthModels, SingleDateSelectionState(null))
    }

    /**
     * Returns the same instance when the state is already the requested one.
     */
    private fun CalendarDay.withState(state: DayState) =
        if(this.state != state) this.copy(state = state) else this

    private fun getFirstDayOfWeekIndex(monthOfYear: YearMonth) =
        monthOfYear.atDay(1).dayOfWeek.ordinal

    private fun monthsDifference(start: YearMonth, end: YearMonth): Int {
        val monthsBetween = DateTimeFormats.TimeSpans.monthsBetween(start, end)
        // Adds one so both ends are counted; a negative gap is extended by one the other way
        // instead.
        val extra = if (monthsBetween.sign >= 0) 1 else -1
        return monthsBetween + extra
    }

    private fun getSelectedDateLabel(selection: SingleDateSelectionState) =
        selection.date?.let {
            DateTimeFormats.DateTextFormatter.formatDayMonth(it)
        } ?: ""

    private fun getSelectionTitle(selection: SingleDateSelectionState): String? =
        stringsManager.getString(
            R.string.single_date_picker_selection_title_label
        )
}

/**
 * This list with the element at [index] replaced by [transform] of it; an index outside the list
 * changes nothing.
 */
private fun <T> List<T>.mapAt(index: Int, transform: (T) -> T): List<T> =
    mapIndexed { i, item -> if (i == index) transform(item) else item }
