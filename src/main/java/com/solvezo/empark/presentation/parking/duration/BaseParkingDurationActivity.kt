/*
 * Lets the user pick a parking duration from a slider over fare values or from a list of sessions
 * and passes, and returns the choice to the caller as result extras. onCreate reads the launch
 * extras, attaches the presenter and asks it to load fares. showProducts stores the fares and list
 * items, and showEmpty then builds the list and slider, both of which return early without that
 * data. Each slider position asks the presenter for a fare detail, and its callbacks update the
 * end-time text and the selected fare's cost. Slider progress divided by step indexes fareValues
 * throughout.
 */
package com.solvezo.empark.presentation.parking.duration

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionCreationRequest
import java.io.Serializable
import javax.inject.Inject
import kotlin.math.roundToInt
import unnamed.BaseActivity
import unnamed.DateFormatType
import unnamed.ZonedDateFormatter
import unnamed.BoundKind
import unnamed.FaresPresenter
import unnamed.GeoPositionViewModel
import unnamed.HeaderModel
import unnamed.ItemClickListener
import unnamed.DurationListItemModel
import unnamed.ParkingDurationBinding
import unnamed.ParkingFaresView
import unnamed.ParkingProductAdapter
import unnamed.PassProductModel
import unnamed.ProductsModel
import unnamed.DurationSelectionMode
import unnamed.SessionDurationModel
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleViewModel
import unnamed.applyPaddingInsets

/**
 * Subclasses supply the currency prefix, how the duration range is shown and how the cost is
 * redrawn; everything else about selection lives here.
 */
abstract class BaseParkingDurationActivity : BaseActivity(), ParkingFaresView  {

    // State
    private var positionData: GeoPositionViewModel? = null
    /**
     * Read from the launch extras (false when absent) and passed to every loadFares call.
     */
    private var showPositionPasses = false
    private var adapter: ParkingProductAdapter? = null
    private var products: ProductsModel? = null
    private var fareItems: List<DurationListItemModel>? = null
    private var fareValues: List<EOSFareValue>? = null
    /**
     * Starts as the preselection from the launch extras and is replaced on confirm or list tap;
     * putResultExtras writes it back.
     */
    private var selectedItem: DurationListItemModel? = null
    private var sessionRequest: EOSParkingSessionCreationRequest? = null
    /**
     * Index of the first fare with cost above zero, or 0 when none is paid; used as the slider
     * start when sliderToMax is false.
     */
    private var defaultIndex = 0
    private var sliderToMax = false
    /**
     * Grows by one on each retry tap and is handed to the retry component with the next error.
     */
    private var retryCount = 0
    /**
     * Both values are returned as extras; they come from the latest fare detail or from a tapped
     * list session.
     */
    private var endDateMs: Long? = null
    private var durationMs: Long = 0
    private var timeZone: String? = null
    private var vehicle: VehicleViewModel? = null
    /**
     * Slider progress units per fare index; updateSlider sets it to 1, so progress and fare index
     * match.
     */
    private var step = 1
    private var selectionMode: DurationSelectionMode = DurationSelectionMode.SLIDER_SELECTION

    /**
     * Removes its own listener first, so the label is placed only on the first layout pass after
     * setupSlider.
     */
    private val layoutTask: () -> Unit = {
        removeLayoutListener()
        positionFloatingLabel()
    }

    /**
     * Kept in a field so the same instance can be removed again.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { layoutTask() }

    // Binding
    protected lateinit var binding: ParkingDurationBinding

    // Injections
    @Inject
    lateinit var presenter: FaresPresenter

    override fun createContentView(): View {
        binding = ParkingDurationBinding.inflate(layoutInflater)
        return binding.root
    }

    private var toolbarConfig: TopBarState? = TopBarState().update(title = {
        stringProvider().getString(R.string.vc_title_duration_amount)
    })

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun applyInsets() {
        binding.quickSelectionRecyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        // Stays visible until showEmpty or showMessage hides it.
        showLoading()

        setupConfirmClick()
        // Must run before loadFares, since position, vehicle and the passes flag come from the
        // extras.
        readIntentExtras()
        presenter.loadFares(positionData, vehicle, showPositionPasses)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    // Overrides and implementations with abstracts
    override fun showProducts(products: ProductsModel) {
        this.products = products

        // Sorted by charged duration, shortest first; a null mainValues stays null and counts as
        // empty below.
        val sessions = products.fares.mainValues
            ?.sortedBy { it.chargedDurationMs }
            ?.map { SessionDurationModel(it) }

        // The pass section exists only when there are passes: one header, then one model per pass,
        // so two passes give three items.
        val items = products.passes
            ?.takeIf { it.isNotEmpty() }
            ?.let { passes ->
                val headerTitle = getString(R.string.parking_common_passes_label)
                listOf(
                    HeaderModel(
                        text = headerTitle,
                        iconResId = R.drawable.legacy_ic_parking_pass,
                        tintAttrId = R.attr.accentIconColor
                    )
                ) + passes.map { PassProductModel(it) }
            }

        // Sessions come first, then the pass section; positions in this list are the adapter
        // positions that selectDurationAt receives.
        fareItems = (sessions.orEmpty()) + (items.orEmpty())
        // The slider indexes allValues, not the sorted mainValues shown in the list.
        fareValues = products.fares.allValues
    }

    override fun showEmpty() {
        // The slider is built after the list because building it sends the first fare-detail
        // request.
        updateQuickSelection()
        updateSlider()
        hideLoading()
    }

    /**
     * A disabled button is drawn at half opacity; the label changes only for a non-empty message,
     * so a null keeps the previous text.
     */
    override fun setActionEnabled(enable: Boolean, message: String?) {
        binding.confirmButton.apply {
            if (enable) {
                root.isEnabled = true
                root.alpha = 1f
            } else {
                root.isEnabled = false
                root.alpha = .5f
            }
            if (!message.isNullOrEmpty()) buttonLabel.text = message
        }
    }

    override fun showWarning(message: String) {
        showError(message)
    }

    override fun showMessage(message: String?) {
        hideLoading()
        // Both selection areas are hidden so that only the retry component shows.
        binding.quickSelectionContainer.isVisible = false
        binding.sliderContainer.isVisible = false

        binding.retryComponent.apply {
            setup(
                RetryComponent.Config(
                    retryText = message ?: getString(R.string.common_generic_error),
                    maxRetryText = getString(R.string.common_max_retries_label),
                    retryCount = retryCount
                )
            )
            // Each retry tap counts towards retryCount and reloads fares.
            setClickEvent {
                reloadFares()
            }
            isVisible = true
        }
    }

    override fun showFareDetail(fareDetail: EOSFareDetailResponse) {
        // A detail that arrives before fares are loaded, or when there are none, is ignored.
        val fareValues = fareValues ?: return
        val products = products?.fares
        if (fareValues.isEmpty() || products == null) return

        val endDate = fareDetail.endDate
        var formattedTime: String
        var formattedDate: String

        // With no time_zone extra the !! throws; the catch then formats the date and time by type
        // without a zone.
        try {
            formattedTime = ZonedDateFormatter.formatPattern("HH:mm", endDate, timeZone!!)
            formattedDate = ZonedDateFormatter.formatPattern("dd/MM/yyyy", endDate, timeZone!!)
        } catch (e: Exception) {
            formattedDate = ZonedDateFormatter.formatByType(DateFormatType.Date, endDate)
            formattedTime = ZonedDateFormatter.formatByType(DateFormatType.DurationExpiration, fareDetail.endDate)
        }

        binding.dateText.text = formattedDate
        binding.timeText.text = formattedTime
    }

    /**
     * Besides storing duration and end date for the result, this writes the cost and real duration
     * into the fare object at the slider position, so the entry in fareValues itself changes.
     */
    override fun showFareDetailLoaded(fareDetail: EOSFareDetailResponse) {
        durationMs = fareDetail.durationMs
        endDateMs = fareDetail.endDate.time

        getSelectedFare()?.let { selectedFare ->
            selectedFare.apply {
                chargedCost = fareDetail.chargedCost
                realDurationMs = fareDetail.durationMs
            }
        }

        notifyDurationChanged()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * Prefix handed to the list adapter next to the position's currency code.
     */
    abstract fun getCurrency(): String

    /**
     * Receives the first and last fare's charged duration in seconds.
     */
    abstract fun setDurationRange(min: Long, max: Long)

    /**
     * Called after each slider move or fare detail, and only when fareValues has entries.
     */
    abstract fun refreshDurationCost()

    // Internals
    private fun setupConfirmClick() {
        binding.confirmButton.root.setOnClickListener {
            // The slider is enabled only when fareValues has entries; list selections confirm on
            // tap instead.
            if (binding.durationSlider.isEnabled) confirmSliderSelection()
        }
    }

    private fun updateSlider() {
        val fareValues = fareValues
        if (fareValues.isNullOrEmpty()) {
            binding.durationSlider.isEnabled = false
            return
        }

        binding.durationSlider.isEnabled = true
        // With five fares the progress runs from 0 to 4.
        binding.durationSlider.max = fareValues.lastIndex
        step = 1

        // The listener is attached before progress is set, so the programmatic change runs the
        // same snapping and cost refresh as a drag.
        setSeekBarListener()
        setupSlider(fareValues)

        defaultIndex = findFirstPaidIndex()
        // Needs defaultIndex from the line above.
        val index = resolveDefaultIndex(fareValues, selectedItem)

        setSliderProgress(index)
        // Requests the fare detail for the starting position so the end time shows without a drag.
        applySelectedFare(fareValues[index])

        binding.sliderContainer.isVisible = true
    }

    private fun updateQuickSelection() {
        val items = fareItems ?: return
        val fares = products?.fares
        if (items.isEmpty() || fares == null) return

        // A new adapter is built on each call, from a copy of fareItems.
        adapter = ParkingProductAdapter(
            context = this,
            stringsManager = stringProvider(),
            models = ArrayList(items),
            currency = positionData?.geoCenterDataViewModel?.currency,
            prefix = getCurrency(),
            timezone = timeZone,
            itemClickListener = object : ItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    selectDurationAt(position)
                }
            }
        )

        binding.quickSelectionRecyclerView.apply {
            isVisible = true
            layoutManager = LinearLayoutManager(this@BaseParkingDurationActivity)
            adapter = this@BaseParkingDurationActivity.adapter
        }

        // The list highlights a preselection only when it came from the list; in slider mode
        // nothing is highlighted.
        if (selectionMode == DurationSelectionMode.QUICK_SELECTION_PASS || selectionMode == DurationSelectionMode.QUICK_SELECTION_SESSION) {
            selectedItem?.let { adapter?.setSelectedIndex(findModelIndex(it, selectionMode)) }
        }

        binding.quickSelectionContainer.isVisible = true
    }

    private fun setupSlider(fareValues: List<EOSFareValue>) {
        if (fareValues.isEmpty()) return

        // Min and max are taken from the first and last entries in list order, without sorting.
        val min = fareValues.first().chargedDurationInSeconds
        val max = fareValues.last().chargedDurationInSeconds

        setDurationRange(min, max)
        // Thumb bounds are only valid after layout, so placing the label waits for the layout
        // listener.
        binding.durationSlider.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    private fun setSeekBarListener() {
        binding.durationSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Snaps first, then refreshes cost and moves the label to the new thumb position.
                setSliderValue(progress)
                notifyDurationChanged()
                positionFloatingLabel()
            }

            // While dragging, the end time is blanked and confirm is disabled with a calculating
            // label.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                binding.timeText.text = "-- : --"
                binding.dateText.text = ""
                setActionEnabled(false, getString(R.string.onstreet_durationcost_confirm_button_calculating_state_label))
            }

            // On release the fare under the thumb is requested, the mode turns to slider and the
            // list highlight is cleared.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                applySelectedFare(getSelectedFare())
                selectionMode = DurationSelectionMode.SLIDER_SELECTION
                adapter?.setSelectedIndex(null)
            }
        })
    }

    private fun setSliderProgress(position: Int) {
        binding.durationSlider.progress = position * step
    }

    // Snaps the slider progress to the nearest multiple of the step
    protected fun setSliderValue(progress: Int) {
        // With step 2, progress 3 gives 1.5, which rounds to 2, so progress becomes 4.
        binding.durationSlider.progress = (progress.toFloat() / step.toFloat()).roundToInt() * step
    }

    private fun notifyDurationChanged() {
        if (!fareValues.isNullOrEmpty()) {
            refreshDurationCost()
        }
    }

    protected fun positionFloatingLabel() {
        // Thumb centre plus the parent's left edge, minus half the label width, centres the label
        // over the thumb; centre 120, left 16 and width 40 give x 116.
        val thumbLeft = binding.durationSlider.thumb.bounds.exactCenterX()
        val parentLeft = (binding.durationSlider.parent as View).left
        val translation = thumbLeft + parentLeft - binding.sliderLabel.width / 2
        binding.sliderLabel.x = translation
    }

    protected fun getSelectedFare(): EOSFareValue? {
        // Returns null when fareValues is null; an index past the end throws.
        val index = binding.durationSlider.progress / step
        return fareValues?.get(index)
    }

    private fun applySelectedFare(selectedFare: EOSFareValue?) {
        // Without the session request from the launch extras, a generic error shows and no detail
        // is requested.
        val data = sessionRequest ?: run {
            showGenericError(); return
        }

        // Both halves of the pair get the charged duration; a null fare sets both to null.
        data.costTimePair = EOSTimePair(selectedFare?.chargedDurationMs, selectedFare?.chargedDurationMs)
        data.startDate = products?.fares?.startDate

        presenter.requestFareDetail(
            sessionRequest = data,
            selectedFare = selectedFare,
            promiseToken = products?.fares?.promiseToken,
            preferredCurrencyCode = positionData?.geoCenterDataViewModel?.currency
        )
    }

    /**
     * sliderToMax picks the last fare, otherwise the first paid one; in slider mode a preselection
     * overrides that. Costs [0, 1.5, 3] with a preselected cost of 3 give index 2.
     */
    private fun resolveDefaultIndex(fares: List<EOSFareValue>, selected: DurationListItemModel?): Int {
        var index = if (sliderToMax) fares.lastIndex else defaultIndex
        if (selectionMode == DurationSelectionMode.SLIDER_SELECTION && selected != null) {
            // A -1 (no fare with that cost) keeps the earlier index.
            findModelIndex(selected, selectionMode)?.takeIf { it >= 0 }?.let { index = it }
        }
        return index
    }

    private fun findFirstPaidIndex(): Int {
        // Costs [0, 0, 2] give 2; all-free fares (-1) and null fareValues give 0.
        val index = fareValues?.indexOfFirst { it.cost > 0 } ?: return 0
        return if (index < 0) 0 else index
    }

    private fun findModelIndex(model: DurationListItemModel, mode: DurationSelectionMode): Int? = when (mode) {
        // Matches by cost only, so the first fare with an equal cost wins; the model is cast to
        // SessionDurationModel.
        DurationSelectionMode.SLIDER_SELECTION -> fareValues?.indexOfFirst { (model as SessionDurationModel).fare.cost == it.cost }
        DurationSelectionMode.QUICK_SELECTION_SESSION -> fareItems?.indexOfFirst { it is SessionDurationModel && model is SessionDurationModel && it.fare.cost == model.fare.cost }
        // Passes are matched by product token, sessions by fare cost.
        DurationSelectionMode.QUICK_SELECTION_PASS -> fareItems?.indexOfFirst { it is PassProductModel && model is PassProductModel && it.product.token == model.product.token }
    }

    private fun readIntentExtras() {
        intent.run {
            // A missing mode (-1) or any unknown value is treated as a list session selection.
            when (val mode = getIntExtra("current_selection_mode", -1)) {
                DurationSelectionMode.QUICK_SELECTION_PASS.value -> {
                    selectionMode = DurationSelectionMode.QUICK_SELECTION_PASS
                    val pass = getSerializableCompat("selected_duration", EOSParkingProductTemplateResponse::class.java)
                    if (pass != null) selectedItem = PassProductModel(pass)
                }

                DurationSelectionMode.SLIDER_SELECTION.value -> {
                    selectionMode = DurationSelectionMode.SLIDER_SELECTION
                    val fare = getSerializableCompat("selected_duration", EOSFareValue::class.java)
                    if (fare != null) selectedItem = SessionDurationModel(fare)
                }

                else -> {
                    val fare = getSerializableCompat("selected_duration", EOSFareValue::class.java)
                    if (fare != null) selectedItem = SessionDurationModel(fare)
                    selectionMode = DurationSelectionMode.QUICK_SELECTION_SESSION
                }
            }

            sessionRequest = getSerializableCompat(
                "current_parking_session_data",
                EOSParkingSessionCreationRequest::class.java
            )
            sliderToMax = getBooleanExtra("slider_to_max_value", false)
            timeZone = getStringExtra("time_zone")
            vehicle = getSerializableCompat(
                "vehicle",
                VehicleViewModel::class.java
            )

            positionData = getSerializableCompat(
                "position_data_token",
                GeoPositionViewModel::class.java
            )
            // The flag is read as a boxed Boolean through the serializable path and defaults to
            // false.
            showPositionPasses = getSerializableCompat(
                "show_position_passes",
                Boolean::class.javaObjectType
            ) ?: false
        }
    }

    // Reads a serializable extra with the typed API on Android 13+ and a checked cast below it
    @Suppress("DEPRECATION")
    private fun <T : Serializable> Intent.getSerializableCompat(key: String, type: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializableExtra(key, type)
        } else {
            // A value of the wrong type yields null instead of a cast error.
            getSerializableExtra(key)?.takeIf { type.isInstance(it) }?.let { type.cast(it) }
        }

    private fun removeLayoutListener() {
        binding.durationSlider.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun confirmSliderSelection() {
        // Does nothing when fareValues is null.
        val fare = getSelectedFare() ?: return
        selectedItem = SessionDurationModel(fare)
        selectionMode = DurationSelectionMode.SLIDER_SELECTION
        putResultExtras()
        // The result is set before the exit transition runs.
        runOnUiThread { onActivityExit() }
    }

    private fun reloadFares() {
        retryCount++
        showLoading()
        binding.retryComponent.isVisible = false
        presenter.loadFares(positionData, vehicle, showPositionPasses)
    }

    private fun putResultExtras() {
        // Extras go into the launching intent itself, so launch extras such as the session data go
        // back with the result too.
        intent.putExtra("current_selection_mode", selectionMode.value)
        when (val selection = selectedItem) {
            is SessionDurationModel -> {
                intent.putExtra("selected_duration", selection.fare)
                // Promise token, fee and meta are returned only for a session selection, not for a
                // pass.
                products?.fares?.let {
                    intent.putExtra("promise_token", it.promiseToken)
                    intent.putExtra("fare_fee", it.fee)
                    intent.putExtra("fare_meta", it.meta)
                }
            }
            is PassProductModel -> intent.putExtra("selected_duration", selection.product)
            is HeaderModel -> Unit
            null -> Unit
        }
        intent.putExtra("returning_end_date", endDateMs)
        intent.putExtra("returning_duration", durationMs)
        // RESULT_OK is set even when selectedItem is null or a header.
        setResult(RESULT_OK, intent)
    }

    private fun selectDurationAt(position: Int) {
        // An out-of-range position throws; tapping the header keeps the mode and still finishes
        // with a result.
        selectedItem = fareItems?.get(position)
        when (val selection = selectedItem) {
            is SessionDurationModel -> {
                // A list session uses the fare's own real duration and end date, with no
                // fare-detail request; a null duration becomes 0.
                durationMs = selection.fare.realDurationMs ?: 0L
                endDateMs = selection.fare.endDate?.time
                selectionMode = DurationSelectionMode.QUICK_SELECTION_SESSION
            }
            is PassProductModel -> selectionMode = DurationSelectionMode.QUICK_SELECTION_PASS
            is HeaderModel -> Unit
            null -> Unit
        }

        putResultExtras()
        runOnUiThread { onActivityExit() }
    }

    companion object
}
