/*
 * Drives a range date picker: it builds month grids from today's month through the last visible
 * month, gives each day a DayState, and turns day clicks into new DatePickerState values.
 * configure must run first, since it sets today's date, the per-day minimum and maximum range
 * sizes and the last month, and drops the cached default state. selectDay routes a click by how
 * far the selection has got (no start, start only, or start and end), and the handlers build the
 * next state through selectSingleDay or updateRangeSelection, which paint days with a
 * SegmentCursor. A null result means the click yields no new state; once a start exists, clicks on
 * INVALID days return the default grid.
 */
package unnamed

import com.solvezo.empark.R
import java.time.LocalDate
import java.time.YearMonth
import kotlin.math.sign

class RangeDatePickerController(
    private val stringsManager: LocalizedResources,
) : PickerController {

    /**
     * Default grid built by buildDefaultState; it is reused by every reset until configure sets
     * this back to null.
     */
    private var cachedState: DatePickerState? = null

    /**
     * Per-date range limits keyed by date; only dates present here can start a selection or appear
     * as REGULAR in the default grid.
     */
    private var dayConfigs = emptyMap<LocalDate, DayConfig>()

    /**
     * Epoch day 0 until configure runs; days before this date are INVALID in the default grid.
     */
    private var todayDate: LocalDate = LocalDate.ofEpochDay(0)

    /**
     * Last month the default grid must reach; epoch day 0 until a RangeConfig sets it, in which
     * case the grid holds only today's month.
     */
    private var displayMonth: YearMonth = YearMonth.from(LocalDate.ofEpochDay(0))

    /**
     * Returns a new [DatePickerState]
     * where the days from selection start to selection end
     * have been marked as selected.
     */
    private fun updateRangeSelection(
        currentState: DatePickerState,
        rangeStart: LocalDate,
        rangeEnd: LocalDate,
        minRangeSize: Int,
        maxRangeSize: Int,
        rebuildAllMonths: Boolean,
    ): DatePickerState {
        // Last day the range may reach, counted inclusively: a start on the 28th of a 31-day month
        // with max 7 gives the 3rd of the next month, so the window spans two month models.
        val maxDateSelectable = rangeStart.plusDays((maxRangeSize - 1).toLong())
        val timeSpans = DateTimeFormats.TimeSpans
        // Offsets from firstMonth, used as indices into monthModels; every month between them,
        // inclusive, is repainted by the cursor.
        val startMonthIndex = timeSpans.monthsBetween(currentState.firstMonth, rangeStart)
        val endMonthIndex = timeSpans.monthsBetween(currentState.firstMonth, maxDateSelectable)
        // Inclusive count, so a start on the 5th and an end on the 7th give 3.
        val selectionSize = daysBetween(rangeStart, rangeEnd)
        val rangeStartDayIndex = rangeStart.dayOfMonth - 1
        // Example: start on the 5th, end on the 7th and max 7 give 4 INVALID days, then
        // RANGE_START, RANGE_MIDDLE and RANGE_END, then 4 REGULAR days up to the 11th; every later
        // day gets INVALID once the cursor runs out.
        val stateCursor = SegmentCursor(
            stateSegments = listOf(
                rangeStartDayIndex to DayState.INVALID,
                1 to DayState.RANGE_START,
                (selectionSize - 2) to DayState.RANGE_MIDDLE,
                1 to DayState.RANGE_END,
                (maxRangeSize - selectionSize) to DayState.REGULAR,
            ),
        )
        // One cursor is shared by all months in the window, so the walk carries on at day 1 of the
        // next month, and the leading INVALID count only offsets the first one. Months outside the
        // window keep their states unless rebuildAllMonths is set; click handlers pass false
        // because the previous state, built around the same start, already has those months
        // INVALID.
        val newMonths = currentState.monthModels.mapIndexed { index, monthModel ->
            when {
                index in startMonthIndex..endMonthIndex -> monthModel.copy(
                    days = monthModel.days.map {
                        it.withDayState(stateCursor.nextState())
                    },
                )

                rebuildAllMonths -> monthModel.copy(
                    days = monthModel.days.map {
                        it.withDayState(DayState.INVALID)
                    },
                )

                else -> monthModel
            }
        }
        return createState(
            firstMonth = currentState.firstMonth,
            monthModels = newMonths,
            selection = DateRange.of(
                start = rangeStart,
                end = rangeEnd,
            ),
            minRangeSize = minRangeSize,
        )
    }

    /**
     * Creates the default state with an empty selection,
     * where only configured days from today on are selectable.
     */
    private fun buildDefaultState(): DatePickerState {
        // Example: today in March and displayMonth in May give three months, March to May; a
        // displayMonth earlier than today's month is raised to it, giving one month.
        val firstMonth = YearMonth.from(todayDate)
        val lastMonth = maxOf(firstMonth, displayMonth)
        val totalMonths = monthsBetween(firstMonth, lastMonth)
        val newMonths = (0 until totalMonths).map { index ->
            val ym = firstMonth.plusMonths(index.toLong())
            val newDays = (1..ym.lengthOfMonth()).map { dayOfMonth ->
                val date = ym.atDay(dayOfMonth)
                // The config check comes before the TODAY case, so today is INVALID when it has no
                // config, and a configured past date still stays INVALID.
                val state = when {
                    date.isBefore(todayDate) -> DayState.INVALID
                    !dayConfigs.contains(date) -> DayState.INVALID
                    date == todayDate -> DayState.TODAY
                    else -> DayState.REGULAR
                }
                CalendarDay(
                    date = date,
                    dayText = dayOfMonth.toString(),
                    state = state,
                )
            }
            // Header text for the month and year, with its first character title-cased.
            val monthTitle = DateTimeFormats.DateTextFormatter
                .formatMonthYear(ym)
                .replaceFirstChar { it.titlecase() }
            // firstDayOffset is the Monday-based weekday index of day 1, for example 2 when the
            // month starts on a Wednesday.
            MonthModel(
                name = monthTitle,
                firstDayOffset = ym.getFirstDayOfWeekIndex(),
                days = newDays,
            )
        }
        // minRangeSize is null because no start day exists yet; buildSubtitle returns an empty
        // string for an open start anyway.
        return createState(
            firstMonth = firstMonth,
            monthModels = newMonths,
            selection = DateRange.empty(),
            minRangeSize = null,
        )
    }

    /**
     * Returns a new [DatePickerState] where a single date has been selected.
     */
    private fun selectSingleDay(
        currentState: DatePickerState,
        rangeStart: LocalDate,
        minRangeSize: Int,
        maxRangeSize: Int,
    ): DatePickerState {
        // Same window as updateRangeSelection: from the start's month to the month holding start +
        // max - 1 days.
        val maxDateSelectable = rangeStart.plusDays((maxRangeSize - 1).toLong())
        val timeSpans = DateTimeFormats.TimeSpans
        val startMonthIndex = timeSpans.monthsBetween(currentState.firstMonth, rangeStart)
        val endMonthIndex = timeSpans.monthsBetween(currentState.firstMonth, maxDateSelectable)
        val rangeStartDayIndex = rangeStart.dayOfMonth - 1
        // The cursor walk matches a range. One SINGLE_SELECTION day plus the REGULAR days add up
        // to maxRangeSize days from the start, and later days are INVALID. For example, min 3 and
        // max 7 give 1 + 2 + 4 = 7. Segments with a count of zero or less are dropped.
        val destinationCursor = SegmentCursor(
            stateSegments = listOf(
                rangeStartDayIndex to DayState.INVALID,
                1 to DayState.SINGLE_SELECTION,
                (minRangeSize - 1) to DayState.REGULAR,
                (maxRangeSize - minRangeSize) to DayState.REGULAR,
            ),
        )
        // Months outside the window become INVALID, so the only days that can end the range are
        // the ones the cursor marks REGULAR; the cursor runs on across months inside the window.
        val newMonths = currentState.monthModels.mapIndexed { index, monthModel ->
            when (index) {
                in startMonthIndex..endMonthIndex -> {
                    monthModel.copy(
                        days = monthModel.days.map {
                            it.withDayState(destinationCursor.nextState())
                        },
                    )
                }

                else -> {
                    monthModel.copy(
                        days = monthModel.days.map {
                            it.withDayState(DayState.INVALID)
                        },
                    )
                }
            }
        }
        return createState(
            firstMonth = currentState.firstMonth,
            monthModels = newMonths,
            selection = DateRange.startingFrom(rangeStart),
            minRangeSize = minRangeSize,
        )
    }

    /**
     * Derives the title, subtitle and save and clear flags from the selection alone; every state
     * this class builds goes through here.
     */
    private fun createState(
        firstMonth: YearMonth,
        monthModels: List<MonthModel>,
        selection: DateRange,
        minRangeSize: Int?,
    ): DatePickerState = DatePickerState(
        firstMonth = firstMonth,
        monthModels = monthModels,
        selection = selection,
        selectionTitleText = buildTitle(selection),
        selectionSubtitleText = buildSubtitle(
            selection = selection,
            minRangeSize = minRangeSize,
        ),
        canSave = selection.isComplete(),
        canClear = !selection.isStartOpen(),
    )

    private fun getDefaultState(): DatePickerState {
        // Builds once and caches the result. A call made before configure caches a grid built from
        // epoch day 0 with no configs, which lasts until configure clears it.
        return cachedState ?: buildDefaultState().also { cachedState = it }
    }

    /**
     * Returns `0` for Monday, `1` for Tuesday, ..., and `6` for Sunday.
     */
    private fun YearMonth.getFirstDayOfWeekIndex(): Int {
        // DayOfWeek declares MONDAY first, so the enum ordinal gives this mapping directly.
        return atDay(1).dayOfWeek.ordinal
    }

    /**
     * Returns the number of days between `start` and `end` dates,
     * inclusive.
     *
     * For example,
     *  `daysBetween(Monday, Monday)` returns 1
     *  `daysBetween(Monday, Tuesday)` returns 2
     *  `daysBetween(Tuesday, Monday)` returns -2
     */
    private fun daysBetween(
        start: LocalDate,
        end: LocalDate,
    ): Int {
        val deltaDays = DateTimeFormats.TimeSpans.daysBetween(start, end)
        // A zero delta counts as non-negative, so the same day gives 1 and the result is never 0.
        val dayAdjustment = if (deltaDays.sign >= 0) 1 else -1
        return deltaDays + dayAdjustment
    }

    /**
     * Returns the number of months between `firstMonth` and `lastMonth`,
     * inclusive.
     *
     * For example,
     *  `monthsBetween(April, April)` returns 1
     *  `monthsBetween(February, March)` returns 2
     *  `monthsBetween(March, February)` returns -2
     */
    private fun monthsBetween(
        firstMonth: YearMonth,
        lastMonth: YearMonth,
    ): Int {
        val delta = DateTimeFormats.TimeSpans.monthsBetween(firstMonth, lastMonth)
        // Same rule as daysBetween: equal months give 1, and the result is never 0.
        val monthAdjustment = if (delta.sign >= 0) 1 else -1
        return delta + monthAdjustment
    }

    private fun handleClickInRange(
        currentState: DatePickerState,
        clickedDay: CalendarDay,
    ): DatePickerState? {
        // The limits come from the start day's config, not from the clicked day; with no start or
        // no config the click yields null.
        val selection = currentState.selection as? DateRange
        val rangeStart = selection?.startDate ?: return null
        val dayConfig = dayConfigs[rangeStart] ?: return null
        val minRangeSize = dayConfig.minRangeSize
        val maxRangeSize = dayConfig.maxRangeSize
        // REGULAR days here are the ones after the current end and within the maximum, so any of
        // them already meets the minimum and becomes the new end without a check. RANGE_START,
        // RANGE_END and other states yield null.
        return when (clickedDay.state) {
            DayState.TODAY, DayState.REGULAR -> {
                updateRangeSelection(
                    currentState = currentState,
                    rangeStart = rangeStart,
                    rangeEnd = clickedDay.date,
                    minRangeSize = minRangeSize,
                    maxRangeSize = maxRangeSize,
                    rebuildAllMonths = false,
                )
            }

            // A click outside the allowed window drops the selection and returns the default grid.
            DayState.INVALID -> getDefaultState()
            // A click inside the range moves the end back to the clicked day only if the range
            // still meets the minimum: with min 3 and a start on the 5th, the 6th gives 2 and is
            // ignored, while the 7th gives 3 and is accepted.
            DayState.RANGE_MIDDLE -> {
                val selectionSize = daysBetween(
                    start = rangeStart,
                    end = clickedDay.date,
                )
                val rangeIsValid = selectionSize >= minRangeSize
                if (rangeIsValid) {
                    updateRangeSelection(
                        currentState = currentState,
                        rangeStart = rangeStart,
                        rangeEnd = clickedDay.date,
                        minRangeSize = minRangeSize,
                        maxRangeSize = maxRangeSize,
                        rebuildAllMonths = false,
                    )
                } else {
                    null
                }
            }

            else -> null
        }
    }

    private fun handleClickWhenEmpty(
        currentState: DatePickerState,
        clickedDay: CalendarDay,
    ): DatePickerState? {
        // The clicked day's own config supplies the limits, since that day becomes the start;
        // unconfigured days, and days in any state but TODAY or REGULAR, yield null.
        val dayConfig = dayConfigs[clickedDay.date] ?: return null
        val minRangeSize = dayConfig.minRangeSize
        val maxRangeSize = dayConfig.maxRangeSize
        return when (clickedDay.state) {
            DayState.TODAY, DayState.REGULAR -> {
                selectSingleDay(
                    currentState = currentState,
                    rangeStart = clickedDay.date,
                    minRangeSize = minRangeSize,
                    maxRangeSize = maxRangeSize,
                )
            }

            else -> null
        }
    }

    private fun handleClickWhenPartial(
        currentState: DatePickerState,
        clickedDay: CalendarDay,
    ): DatePickerState? {
        val selection = currentState.selection as? DateRange
        val rangeStart = selection?.startDate ?: return null
        val dayConfig = dayConfigs[rangeStart] ?: return null
        val minRangeSize = dayConfig.minRangeSize
        val maxRangeSize = dayConfig.maxRangeSize
        // REGULAR days follow selectSingleDay's run, which stays within the maximum; only ends
        // that give an inclusive size of at least minRangeSize complete the range. Days before the
        // start are INVALID in that state, so they never reach the size check.
        return when (clickedDay.state) {
            DayState.TODAY, DayState.REGULAR -> {
                val selectionSize = daysBetween(
                    start = rangeStart,
                    end = clickedDay.date,
                )
                val rangeIsValid = selectionSize >= minRangeSize
                if (rangeIsValid) {
                    updateRangeSelection(
                        currentState = currentState,
                        rangeStart = rangeStart,
                        rangeEnd = clickedDay.date,
                        minRangeSize = minRangeSize,
                        maxRangeSize = maxRangeSize,
                        rebuildAllMonths = false,
                    )
                } else {
                    null
                }
            }

            // A click outside the window, including any day before the start, resets to the
            // default grid.
            DayState.INVALID -> getDefaultState()
            else -> null
        }
    }

    private fun buildSubtitle(
        selection: DateRange,
        minRangeSize: Int?,
    ): String {
        return when {
            // With no start there is no subtitle.
            selection.isStartOpen() -> ""
            selection.isEndOpen() -> {
                // The plural resource gets min - 1 as both quantity and format argument, so min 3
                // gives 2; a null minimum gives no subtitle.
                if (minRangeSize == null) "" else {
                    stringsManager.formatQuantity(
                        resId = R.plurals.range_date_picker_partial_selection_subtitle_label,
                        quantity = minRangeSize - 1,
                        minRangeSize - 1,
                    )
                }
            }

            else -> {
                // A missing date formats as an empty string; the two labels fill the
                // complete-selection pattern in start, end order.
                val startDayLabel = selection.startDate?.let {
                    DateTimeFormats.DateTextFormatter.formatDayMonth(it)
                } ?: ""
                val endDayLabel = selection.endDate?.let {
                    DateTimeFormats.DateTextFormatter.formatDayMonth(it)
                }.orEmpty()
                String.format(
                    stringsManager.getString(R.string.range_date_picker_complete_selection_subtitle_label),
                    startDayLabel,
                    endDayLabel,
                )
            }
        }
    }

    private fun buildTitle(selection: DateRange): String {
        return when {
            selection.isStartOpen() -> {
                stringsManager.getString(R.string.range_date_picker_empty_selection_title_label)
            }

            selection.isEndOpen() -> {
                stringsManager.getString(R.string.range_date_picker_partial_selection_title_label)
            }

            else -> {
                // Uses the raw TimeSpans difference, one less than the inclusive daysBetween, so a
                // range from the 5th to the 8th reports 3.
                val stayDuration = DateTimeFormats.TimeSpans.daysBetween(
                    selection.startDate,
                    selection.endDate,
                )
                stringsManager.formatQuantity(
                    resId = R.plurals.range_date_picker_complete_selection_title_label,
                    quantity = stayDuration,
                    stayDuration,
                )
            }
        }
    }

    private fun CalendarDay.withDayState(state: DayState): CalendarDay {
        // Returns the same instance when the state does not change, so untouched days are not
        // copied.
        return if (this.state != state) copy(state = state) else this
    }

    override fun selectDay(
        currentState: DatePickerState,
        clickedDay: CalendarDay,
    ): DatePickerState? {
        // Any selection that is not a DateRange is ignored; otherwise the click is routed by
        // stage: no start, start without end, or both.
        val selection = currentState.selection as? DateRange
            ?: return null
        return when {
            selection.isStartOpen() -> handleClickWhenEmpty(currentState, clickedDay)
            selection.isEndOpen() -> handleClickWhenPartial(currentState, clickedDay)
            else -> handleClickInRange(currentState, clickedDay)
        }
    }

    override fun resetState(
        currentState: DatePickerState,
    ): DatePickerState {
        return getDefaultState()
    }

    override fun configure(setupConfig: DatePickerDialogFragment.SetupConfig) {
        (setupConfig as? DatePickerDialogFragment.SetupConfig.RangeConfig)?.let {
            // associateBy keeps the last entry for a repeated date. Configs of any other type
            // leave dayConfigs and displayMonth unchanged.
            dayConfigs = it.validDaysConfig.associateBy { it.date }
            displayMonth = it.lastVisibleMonth
        }
        todayDate = setupConfig.todayDate
        // Clearing the cache makes the next getDefaultState rebuild with the new today, configs
        // and last month.
        cachedState = null
    }

    override fun createInitialState(initialSelection: DateRangeLike): DatePickerState {
        val rangeStart: LocalDate?
        val rangeEnd: LocalDate?
        when (initialSelection) {
            is DateRange -> {
                rangeStart = initialSelection.start
                rangeEnd = initialSelection.end
            }

            else -> return getDefaultState()
        }
        // Start only: restore a single selection if the start has a config. Start and end: accept
        // only an end not before the start whose inclusive size lies within min..max, for example
        // min 2, max 5 and the 10th to the 12th give 3. Every other case, and any null from these
        // branches, falls back to the default grid.
        return when {
            rangeStart != null && rangeEnd == null -> {
                // SINGLE SELECTION
                val dayConfig = dayConfigs[rangeStart]
                if (dayConfig != null) {
                    val minRangeSize = dayConfig.minRangeSize
                    val maxRangeSize = dayConfig.maxRangeSize
                    // Painted over the default grid, so the days are built from fresh states.
                    selectSingleDay(
                        currentState = getDefaultState(),
                        rangeStart = rangeStart,
                        minRangeSize = minRangeSize,
                        maxRangeSize = maxRangeSize,
                    )
                } else {
                    null
                }
            }

            rangeStart != null && rangeEnd != null && !rangeEnd.isBefore(rangeStart) -> {
                // RANGE SELECTION..
                val dayConfig = dayConfigs[rangeStart]
                if (dayConfig != null) {
                    val minRangeSize = dayConfig.minRangeSize
                    val maxRangeSize = dayConfig.maxRangeSize
                    val selectionSize = daysBetween(rangeStart, rangeEnd)
                    val rangeIsValid = selectionSize in minRangeSize..maxRangeSize
                    if (rangeIsValid) {
                        // rebuildAllMonths is true because the default grid still has TODAY and
                        // REGULAR days in months outside the window.
                        updateRangeSelection(
                            currentState = getDefaultState(),
                            rangeStart = rangeStart,
                            rangeEnd = rangeEnd,
                            minRangeSize = minRangeSize,
                            maxRangeSize = maxRangeSize,
                            rebuildAllMonths = true,
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            else -> null
        } ?: getDefaultState()
    }

    /**
     * Labels dates too close to the selected start to meet its minimum, using the start day's
     * config; with no start or no config it returns null.
     */
    override fun getDateLabel(currentState: DatePickerState, date: LocalDate): String? {
        val selection = currentState.selection as? DateRange
        val initialSelection = selection?.startDate ?: return null
        val dayConfig = dayConfigs[initialSelection] ?: return null
        val minRangeSize = dayConfig.minRangeSize
        val selectionSize = daysBetween(
            start = initialSelection,
            end = date,
        )
        // daysBetween never returns 0, so this matches sizes 1 to min - 1: with min 3 and a start
        // on the 5th, the 5th and 6th get the label with quantity 2, while the 7th and any earlier
        // date get null.
        val rangeIsValid = selectionSize in 0 until minRangeSize
        return if (rangeIsValid) {
            stringsManager.formatQuantity(
                resId = R.plurals.range_date_picker_tooltip_label,
                quantity = minRangeSize - 1,
                minRangeSize - 1,
            )
        } else {
            null
        }
    }

    /**
     * Hands out day states in order from (count, state) segments, one state per call; segments
     * with a count of zero or less are dropped, and once the last segment is used up every call
     * returns INVALID.
     */
    private class SegmentCursor(
        stateSegments: List<Pair<Int, DayState>>,
    ) {
        private val segments = stateSegments.filter {
            (remaining, _) -> remaining > 0
        }
        /**
         * Current segment, and how many states that segment has handed out so far.
         */
        private var segmentIndex = 0
        private var countInSegment = 0

        fun nextState(): DayState {
            return if (segmentIndex >= segments.size) {
                DayState.INVALID
            } else {
                val state = segments[segmentIndex].second
                countInSegment += 1
                // Moves on once the segment has produced its full count; for example, a count of 1
                // yields one state and then advances.
                if (countInSegment == segments[segmentIndex].first) {
                    segmentIndex += 1
                    countInSegment = 0
                }
                state
            }
        }
    }
}
