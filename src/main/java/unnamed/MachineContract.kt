package unnamed

import java.time.DayOfWeek
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import javax.inject.Inject

interface MachineContract : BasePresenterContract {
    /**
     * The current state is passed in by the caller rather than held by the contract.
     */
    fun handleEvent(currentState: DatePickerState, event: CalendarEvent)
    fun configure(setupConfig: DatePickerDialogFragment.SetupConfig)
    fun render(currentState: DatePickerState)
}

// DatePickerPresenter stays in this file so that it is kept out of the build with its contract.
/**
 * Drives DatePickerDialogFragment: a range config is run by RangeDatePickerController and a
 * single-date one by CalendarController, which turn each tap on a day into the next
 * DatePickerState; the view shows that state. States are not kept
 * here: the view passes its current one with each event.
 */
class DatePickerPresenter @Inject constructor(
    private val stringsManager: LocalizedResources,
) : MachineContract {

    private var view: WeekdayView? = null
    private var machine: PickerController? = null

    override fun attachView(view: BaseScreenView) {
        this.view = view as WeekdayView
    }

    override fun onDestroy() {
        view = null
    }

    override fun onError(throwable: Throwable?) = Unit

    override fun configure(setupConfig: DatePickerDialogFragment.SetupConfig) {
        val controller = when (setupConfig) {
            is DatePickerDialogFragment.SetupConfig.RangeConfig -> RangeDatePickerController(stringsManager)
            is DatePickerDialogFragment.SetupConfig.SingleConfig -> CalendarController(stringsManager)
        }
        machine = controller
        controller.configure(setupConfig)
        val initialState = controller.createInitialState(setupConfig.initialSelection)
        // Monday first, as the month grids are laid out.
        view?.setWeekdayNames(DayOfWeek.values().map { it.getDisplayName(TextStyle.NARROW, Locale.getDefault()) })
        view?.onStateChanged(initialState)
        // The list opens on the month of the selected start, or on the first month.
        val start = setupConfig.initialSelection.getStartValue()
        val monthIndex = start?.let { DateTimeFormats.TimeSpans.monthsBetween(initialState.firstMonth, YearMonth.from(it)) } ?: 0
        view?.showSelection(monthIndex.coerceIn(0, (initialState.monthModels.size - 1).coerceAtLeast(0)))
    }

    /**
     * A tap that changes nothing keeps the state; either way the tapped day's label, if any (the
     * minimum stay from a start), is shown at the day.
     */
    override fun handleEvent(currentState: DatePickerState, event: CalendarEvent) {
        val controller = machine ?: return
        view?.hideTooltip()
        val newState = controller.selectDay(currentState, event.day)
        if (newState != null) {
            view?.onStateChanged(newState)
        }
        controller.getDateLabel(newState ?: currentState, event.day.date)?.let { label ->
            view?.showTooltip(label, event.anchor)
        }
    }

    /**
     * The clear button: back to the state with nothing selected.
     */
    override fun render(currentState: DatePickerState) {
        view?.hideTooltip()
        machine?.resetState(currentState)?.let { view?.onStateChanged(it) }
    }
}
