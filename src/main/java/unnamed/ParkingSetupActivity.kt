/*
 * Abstract base activity for a parking setup screen that reads a ParkingSetupModel from the
 * launching intent and fills shared cells, fare details and a confirm button. onCreate fixes the
 * order: subclass init, toolbar refresh, enter transition, creation of the disposable container,
 * view binding, model read, then the subclass hooks loadSetupData and setupContent. The
 * FareSummaryView overrides only write into the bound views. Click subscriptions go into the
 * shared CompositeDisposable, which onDestroy disposes before subclass cleanup.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import io.reactivex.disposables.CompositeDisposable

abstract class ParkingSetupActivity : BaseActivity(), FareSummaryView {

    private var confirmButton: PrimaryButtonComponent? = null
    private var rememberCell: RememberCellBinding? = null
    private var fareDetails: FareDetailsBinding? = null
    private var faresWarningBanner: FaresWarningBinding? = null
    /**
     * Set only by readParkingSetupModel; stays null when the extra is missing or of another type,
     * and every use is null-safe, so those steps then do nothing.
     */
    protected var parkingSetupModel: ParkingSetupModel? = null
        private set
    /**
     * Exists from onCreate until onDestroy; bindClick calls and confirm subscriptions made while
     * it is null are not registered.
     */
    protected var disposables: CompositeDisposable? = null
        private set
    /**
     * Starts with the duration title; setToolbarConfig replaces it and getToolbarConfig returns
     * it.
     */
    private var appBarConfig: TopBarState? = TopBarState().update(
        title = { this.stringProvider().getString(R.string.onstreet_setup_duration_title_label) }
    )

    protected abstract fun init()
    protected abstract fun dispatchEvent(event: Any)
    protected abstract fun setupContent()
    protected abstract fun releaseResources()
    protected abstract fun loadSetupData()

    private fun readParkingSetupModel() {
        // API 33 and later use the typed overload and older versions use the deprecated untyped
        // one with a safe cast; a null result leaves any earlier model in place.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val model =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(ScreenArgumentKey.PARKING_SETUP_MODEL.key, ParkingSetupModel::class.java) as? ParkingSetupModel?
            } else {
                intent.getSerializableExtra(ScreenArgumentKey.PARKING_SETUP_MODEL.key) as? ParkingSetupModel?
            }
        model?.let { parkingSetupModel = it }
    }

    /**
     * Runs when the position cell's link is clicked: it sends a subclass event, logs a confirm
     * navigation event, then exits with the exit transition.
     */
    private fun onSetupConfirmed() {
        dispatchEvent(BaseComponent())
        eventsFacade.dispatchNavigationEvent(ConfirmEvent(), OpenedThroughType.NONE)
        onActivityExit()
    }

    private fun onSetupSkipped() {
        eventsFacade.dispatchNavigationEvent(SkipEvent(), OpenedThroughType.NONE)
        onActivityExit()
    }

    /**
     * The action event is logged even when there is no model, but the confirmation screen is
     * pushed only when a model exists.
     */
    private fun navigateToRules() {
        eventsFacade.dispatchActionEvent(SelectFareAction())
        parkingSetupModel?.let {
            navigator().navigate(this, ParkingScreen.ParkingSetupSessionConfirmationScreen(it), NavigationMode.PUSH)
        }
    }

    override fun setTotal(total: String) {
        fareDetails?.totalValue?.text = total
    }

    override fun setEndDate(endDate: String) {
        fareDetails?.endingLabel?.text = stringProvider().getString(R.string.onstreet_setup_duration_ending_label)
        fareDetails?.endingValue?.text = endDate
    }

    /**
     * Fare details are hidden even if the banner was not bound, in which case no message is shown.
     */
    override fun showFaresWarning(message: String) {
        fareDetails?.root?.visibility = View.GONE
        faresWarningBanner?.let {
            ErrorMessages.showMessage(it, message)
            it.root.visibility = View.VISIBLE
        }
    }

    /**
     * Puts the placeholder texts back; the ending label is set to the same text that setEndDate
     * uses.
     */
    override fun resetFareDetails() {
        fareDetails?.endingLabel?.text = stringProvider().getString(R.string.onstreet_setup_duration_ending_label)
        fareDetails?.endingValue?.text = getString(R.string.common_empty_label)
        fareDetails?.totalValue?.text = getString(R.string.common_cost_empty_label)
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        confirmButton?.setEnabled(enabled)
    }

    /**
     * A binding is created only when its view exists in the subclass layout, so layouts may leave
     * out any of these cells.
     */
    private fun bindViews() {
        findViewById<View?>(R.id.fare_details)?.let { fareDetails = FareDetailsBinding.bind(it) }
        findViewById<View?>(R.id.fares_warning_banner)?.let { faresWarningBanner = FaresWarningBinding.bind(it) }
        confirmButton = findViewById(R.id.confirm_button)
        findViewById<View?>(R.id.remember_cell)?.let { rememberCell = RememberCellBinding.bind(it) }
    }

    /**
     * The button starts disabled until setConfirmEnabled(true). On click, SESSION goes to the
     * confirmation screen, PASS and BSM_SESSION log an error and show a generic error, and null or
     * other types do nothing.
     */
    protected fun setupConfirmButton() {
        setConfirmEnabled(false)
        confirmButton?.let { button ->
            RxUtils.setThrottledClickListener(button) {
                // Stored before branching so the pushed confirmation screen gets the switch state;
                // it is false when the remember cell is absent.
                parkingSetupModel?.rememberVehicleCheck = rememberCell?.rememberSwitch?.isChecked ?: false
                when (parkingSetupModel?.type) {
                    SessionKind.SESSION -> navigateToRules()
                    SessionKind.PASS -> {
                        eventsFacade.logError(Exception("PASS is not being handled in specific PASS flow"))
                        showGenericError()
                    }
                    SessionKind.BSM_SESSION -> {
                        eventsFacade.logError(Exception("BSM_SESSION is not being handled in specific BSM flow"))
                        showGenericError()
                    }
                    else -> {}
                }
            }?.let { subscription -> disposables?.add(subscription) }
        }
    }

    /**
     * Hides the details group and also clears its texts, so stale values are gone if it is shown
     * again.
     */
    protected fun hideFareDetails() {
        fareDetails?.detailsGroup?.visibility = View.GONE
        resetFareDetails()
    }

    /**
     * Shows product name and address; clicking the link runs onSetupConfirmed.
     */
    protected fun bindPositionCell() {
        val binding = findViewById<View?>(R.id.position_cell)?.let { ParkingCellBinding.bind(it) }
        binding?.let {
            it.content.text.text = parkingSetupModel?.productName
            it.content.description.text = parkingSetupModel?.vehicleAddress
            it.content.expressBadge.visibility = View.GONE
            it.editIndicator.visibility = View.VISIBLE
            it.icon.setImageResource(R.drawable.ic_location_s)
            disposables?.let { disp ->
                disp.bindClick(it.link) { onSetupConfirmed() }
            }
        }
    }

    protected fun bindVehicleCell() {
        val binding = findViewById<View?>(R.id.vehicle_cell)?.let { ParkingCellBinding.bind(it) }
        binding?.let {
            it.icon.setImageResource(R.drawable.ic_vehicle_s)
            val vehicle = parkingSetupModel?.vehicle
            it.content.text.text = vehicle?.plate?.id
            // Express entry swaps in its own title and icon; otherwise only the badge is hidden.
            if (vehicle?.isExpressEntryEnabled == true) {
                it.content.expressBadge.visibility = View.VISIBLE
                it.content.title.text = getString(R.string.offstreet_express_entry_cell_title)
                it.content.expressIcon.setImageResource(R.drawable.ic_express_entry_xs)
            } else {
                it.content.expressBadge.visibility = View.GONE
            }
            // A null description counts as length 0, so the line is hidden for both null and "".
            if ((vehicle?.description?.length ?: 0) > 0) {
                it.content.description.visibility = View.VISIBLE
                it.content.description.text = parkingSetupModel?.vehicle?.description
            } else {
                it.content.description.visibility = View.GONE
            }
            it.editIndicator.visibility = View.VISIBLE
            // Clicking the vehicle link runs onSetupSkipped.
            disposables?.let { disp ->
                disp.bindClick(it.link) { onSetupSkipped() }
            }
        }
    }

    protected open fun setupHeader() {}

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        appBarConfig = toolbarConfig
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? = appBarConfig

    /**
     * The disposables are created before setupContent, so the bind helpers it calls can register
     * clicks, and the model is read before loadSetupData and setupContent so both can see it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        refreshToolbar()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        disposables = CompositeDisposable()
        bindViews()
        readParkingSetupModel()
        loadSetupData()
        setupContent()
    }

    /**
     * Subscriptions are disposed and the field nulled before releaseResources, so no click handler
     * runs during subclass cleanup.
     */
    override fun onDestroy() {
        disposables?.let { RxUtils.disposeAll(it) }
        disposables = null
        releaseResources()
        super.onDestroy()
    }
}
