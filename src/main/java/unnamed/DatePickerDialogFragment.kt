/*
 * A full-screen dialog that lets the user pick one date or a date range, with the presenter doing
 * all the date logic. create() stores the config and the callbacks; onCreateDialog inflates the
 * views, attaches the presenter, creates the click disposables and then applies the config, which
 * binds the buttons, builds the month list and hands the config to the presenter. The presenter
 * answers through onStateChanged, and day taps go back to it with the latest state. On dismiss,
 * onSave gets the selection if confirm was pressed, otherwise onCancel runs.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import java.io.Serializable
import java.time.LocalDate
import java.time.YearMonth
import javax.inject.Inject

/**
 * A full-screen date picker dialog that supports:
 * - Single date selection
 * - Date range selection
 *
 * The dialog has close, clear and confirm buttons and a configurable title.
 */
class DatePickerDialogFragment : DialogFragment(), WeekdayView {

    @Inject lateinit var stringsManager: LocalizedResources
    /**
     * Injected in onCreate, attached to this view in onCreateDialog and released in onDestroy.
     */
    @Inject lateinit var presenter: DatePickerPresenter

    /**
     * Inflated in onCreateDialog, so every method that touches binding must run after it.
     */
    private lateinit var binding: DatePickerBinding
    /**
     * Null until onCreateDialog and again after onDestroy; while null, the bindClick calls in
     * bindButtons are skipped.
     */
    private var disposables: CompositeDisposable? = null
    private var adapter: DayAdapter? = null

    /**
     * Set only by create() and not saved in the instance state, so they are lost when the fragment
     * is recreated.
     */
    private var setupConfig: SetupConfig? = null
    private var onSave: ((DateRangeLike) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    /**
     * Set by the confirm button and read, then reset, in onDismiss to choose between onSave and
     * onCancel.
     */
    private var confirmed = false
    /**
     * Latest state from the presenter; while it is null, day taps and the clear button do nothing.
     */
    private var state: DatePickerState? = null

    sealed interface SetupConfig : Serializable {
        val title: String
        val initialSelection: DateRangeLike

        /**
         * The "present" date to be used for computations.
         */
        val todayDate: LocalDate

        data class SingleConfig(
            override val title: String,
            override val initialSelection: SingleDateSelectionState,
            override val todayDate: LocalDate,

            val minDate: LocalDate,
            val maxDate: LocalDate,
        ) : SetupConfig

        data class RangeConfig(
            override val title: String,
            override val initialSelection: DateRange,
            override val todayDate: LocalDate,

            val validDaysConfig: List<DayConfig>,
            val lastVisibleMonth: YearMonth,
        ) : SetupConfig
    }

    /**
     * The order matters: bindButtons needs disposables, and the adapter must exist before
     * presenter.configure, because any state pushed before then would skip adapter?.setItems.
     */
    private fun applySetupConfig(setupConfig: SetupConfig) {
        binding.topBar.applyMarginInsets(BoundKind.TOP)
        binding.title.text = setupConfig.title

        bindButtons()
        setupCalendar()

        presenter.configure(setupConfig)
    }

    private fun setupCalendar() {
        // Each tap is sent to the presenter together with the state it was made against.
        adapter = DayAdapter(emptyList()) { event ->
            state?.let { presenter.handleEvent(it, event) }
        }

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@DatePickerDialogFragment.adapter

            // The tooltip is anchored to window coordinates taken at tap time, so any scroll would
            // leave it pointing at the wrong spot.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    hideTooltip()
                }
            })
        }
    }

    /**
     * Each name gets weight 1f and zero width, the same layout as the seven day cells in a
     * DayAdapter row, so the names line up with the columns.
     */
    override fun setWeekdayNames(weekdayNames: List<String>) {
        weekdayNames
            .map { createWeekdayView(it) }
            .forEach {
                binding.weekdayRow.addView(
                    it,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                )
            }
    }

    /**
     * Each adapter item is one month, so position is a month index.
     */
    override fun showSelection(position: Int) {
        binding.recyclerView.layoutManager?.scrollToPosition(position)
    }

    private fun createWeekdayView(weekDayName: String): View {
        val textColor = requireContext().getColorFromAttr(R.attr.datePickerWeekdayTextColor)

        return TextView(
            context,
            null,
            0,
            R.style.DesignSystem_Typography_OverlineS
        ).apply {
            gravity = Gravity.CENTER
            text = weekDayName
            setTextColor(textColor)
        }
    }

    override fun showError(message: String?) {
    }

    override fun showGenericError() {
    }

    /**
     * anchor is an (x, y) pair in window coordinates; from DayAdapter it is the horizontal center
     * and top edge of the tapped day.
     */
    override fun showTooltip(text: String, anchor: Pair<Int, Int>) {
        binding.tooltip.show(text, anchor)
    }

    override fun hideTooltip() {
        binding.tooltip.hide()
    }

    override fun getTheme(): Int = R.style.Theme_Telpark_DatePicker

    /**
     * Injection comes first because onCreateDialog uses the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TelparkApplication.appComponent().inject(this)

        // Handle restoration
        if (savedInstanceState != null) {
            onSave = null
            onCancel = null
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DatePickerBinding.inflate(layoutInflater)

        // If setupConfig is null, as after recreation, the config is not applied and the calendar
        // stays empty.
        return super.onCreateDialog(savedInstanceState).apply {
            setContentView(binding.root)
            setCancelable(true)

            // Initialize presenter
            presenter.attachView(this@DatePickerDialogFragment)

            // Must come before applySetupConfig so that bindButtons has somewhere to register the
            // clicks.
            disposables = CompositeDisposable()

            setupConfig?.let { applySetupConfig(it) }
        }
    }

    override fun onStart() {
        super.onStart()

        // Makes the window fill the screen each time the dialog starts.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.ThemeAnimations_Telpark_DatePicker)
        }
    }

    private fun bindButtons() {
        // Close dismisses without setting confirmed, so onDismiss runs onCancel.
        disposables?.let { disposable ->
            disposable.bindClick(binding.closeBtn) { dismiss() }
        }

        disposables?.let { disposable ->
            disposable.bindClick(binding.confirmButton) {
                // Set before dismiss() so onDismiss sees it.
                confirmed = true
                dismiss()
            }
        }

        disposables?.let { disposable ->
            disposable.bindClick(binding.clearButton) {
                // Hands the current state to presenter.render; while state is null, nothing
                // happens.
                state?.let { presenter.render(it) }
            }
        }
    }

    /**
     * The only way the presenter updates the screen; the stored state is what later taps, clear
     * and dismiss use.
     */
    override fun onStateChanged(newState: DatePickerState) {
        this.state = newState
        adapter?.setItems(newState.monthModels)
        binding.header.setup(
            ContentHeaderComponent.HeaderContent.TitleSubtitle(
                title = newState.selectionTitleText,
                subtitle = newState.selectionSubtitleText,
            )
        )
        binding.confirmButton.isEnabled = newState.canSave
        binding.clearButton.isEnabled = newState.canClear
    }

    /**
     * After confirm, onSave gets state.selection; if that selection is null, neither callback
     * runs. For example, a user who taps confirm and then has no selection gets no callback at
     * all. Resetting confirmed means a later dismiss counts as a cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (confirmed) {
            confirmed = false
            state?.selection?.let { onSave?.invoke(it) }
        } else {
            onCancel?.invoke()
        }

        super.onDismiss(dialog)
    }

    /**
     * Disposes the button click bindings and lets the presenter release its resources.
     */
    override fun onDestroy() {
        disposables.disposeSafely()
        disposables = null
        presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * The only place the callbacks and config are set; it must be called before the dialog is
         * shown, for example create(config, { range -> use(range) }).show(...).
         */
        fun create(
            setupConfig: SetupConfig,
            onSave: (DateRangeLike) -> Unit,
            onCancel: (() -> Unit)? = null,
        ): DatePickerDialogFragment = DatePickerDialogFragment().apply {
            this.setupConfig = setupConfig
            this.onSave = onSave
            this.onCancel = onCancel
        }
    }
}

// DayAdapter stays in this file so that it is kept out of the build with the dialog that uses it.
/**
 * The months of the date picker, one row each: the month name and its days in weeks of seven,
 * Monday first. A tap on a day is passed to onEvent with the day cell's position in its window.
 */
class DayAdapter(
    private var items: List<MonthModel>,
    private val onEvent: (CalendarEvent) -> Unit,
) : RecyclerView.Adapter<DayAdapter.MonthViewHolder>() {

    /**
     * Replaces the whole list, and notifyDataSetChanged rebinds every visible month.
     */
    fun setItems(items: List<MonthModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only an empty vertical container is made here; bind builds the rows, because months differ
     * in how many weeks they have.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val container = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        return MonthViewHolder(container)
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        holder.bind(items[position], onEvent)
    }

    class MonthViewHolder(private val container: LinearLayout) : RecyclerView.ViewHolder(container) {

        fun bind(month: MonthModel, onEvent: (CalendarEvent) -> Unit) {
            // Holders are recycled, so the previous month's views must be removed before the new
            // ones are added.
            container.removeAllViews()
            val context = container.context
            container.addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = month.name
            })
            // Blank cells before the first day, so it falls under its weekday.
            val cells: List<CalendarDay?> = List(month.firstDayOffset) { null } + month.days
            // For example, firstDayOffset 2 and 31 days give 33 cells, chunked into rows of 7, 7,
            // 7, 7 and 5; getOrNull fills the last row's two missing indices with blank cells.
            cells.chunked(DAYS_IN_WEEK).forEach { week ->
                val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
                (0 until DAYS_IN_WEEK).forEach { index ->
                    val day = week.getOrNull(index)
                    // A blank View keeps the column spacing for offsets and the empty end of the
                    // last week.
                    val cell: View = if (day == null) {
                        View(context)
                    } else {
                        CalendarDayView(context).apply {
                            setup(day)
                            setOnClickListener { view ->
                                val location = IntArray(2)
                                view.getLocationInWindow(location)
                                // The anchor is the cell's horizontal center and its top in the
                                // window; a cell at x 300 and y 800 with width 100 gives (350,
                                // 800).
                                onEvent(CalendarEvent(day, location[0] + view.width / 2 to location[1]))
                            }
                        }
                    }
                    // Zero width with weight 1f gives each of the seven cells an equal share of
                    // the row.
                    row.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                }
                container.addView(row)
            }
        }
    }

    private companion object {
        const val DAYS_IN_WEEK = 7
    }
}
