package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent

abstract class ParkingSetupActivity : BaseActivity(), ParkingSetupView3 {

    private var confirmButton: PrimaryButtonComponent? = null
    private var rememberCell: RememberCellBinding? = null
    private var fareDetails: FareDetailsBinding? = null
    private var faresWarningBanner: FaresWarningBinding? = null
    protected var parkingSetupModel: ParkingSetupRequest2? = null
        private set
    protected var disposables: dH? = null
        private set
    /**
     * The title is passed as a lambda, not as a string resolved when the field is built.
     */
    private var appBarConfig: TopBarState? = TopBarState().update(
        title = { this.getStringProvider().getString(R.string.onstreet_setup_duration_title_label) }
    )

    protected abstract fun init()
    protected abstract fun dispatchEvent(event: Any)
    protected abstract fun setupContent()
    protected abstract fun releaseResources()
    protected abstract fun loadSetupData()

    private fun readParkingSetupModel() {
        // API 33 and up use the typed overload; older versions use the deprecated one. `as?` turns
        // a wrong type into null.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val model =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(ScreenArgumentKey.PARKING_SETUP_MODEL.key, ParkingSetupRequest2::class.java) as? ParkingSetupRequest2?
            } else {
                intent.getSerializableExtra(ScreenArgumentKey.PARKING_SETUP_MODEL.key) as? ParkingSetupRequest2?
            }
        // A missing or mistyped extra leaves the current model unchanged rather than clearing it.
        model?.let { parkingSetupModel = it }
    }

    private fun onSetupConfirmed() {
        dispatchEvent(BaseComponent())
        getEventsFacade().trackEvent(ConfirmEvent(), OpenedThroughType.NONE)
        closeScreen()
    }

    private fun onSetupSkipped() {
        getEventsFacade().trackEvent(SkipEvent(), OpenedThroughType.NONE)
        closeScreen()
    }

    private fun navigateToRules() {
        getEventsFacade().logEvent(SelectFareAction())
        parkingSetupModel?.let {
            getNavigator().navigate(this, ParkingScreen.ParkingSetupSessionConfirmationScreen(it), NavigationMode.PUSH)
        }
    }

    override fun setTotal(total: String) {
        fareDetails?.totalValue?.text = total
    }

    override fun setEndDate(endDate: String) {
        fareDetails?.endingLabel?.text = getStringProvider().getString(R.string.onstreet_setup_duration_ending_label)
        fareDetails?.endingValue?.text = endDate
    }

    /**
     * The warning replaces the fare details; the two are never left visible together by this
     * method.
     */
    override fun showFaresWarning(message: String) {
        fareDetails?.root?.visibility = View.GONE
        faresWarningBanner?.let {
            ErrorMessages.showMessage(it, message)
            it.root.visibility = View.VISIBLE
        }
    }

    override fun resetFareDetails() {
        fareDetails?.endingLabel?.text = getStringProvider().getString(R.string.onstreet_setup_duration_ending_label)
        fareDetails?.endingValue?.text = getString(R.string.common_empty_label)
        fareDetails?.totalValue?.text = getString(R.string.common_cost_empty_label)
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        confirmButton?.setEnabled(enabled)
    }

    private fun bindViews() {
        findViewById<View?>(R.id.fare_details)?.let { fareDetails = FareDetailsBinding.bind(it) }
        findViewById<View?>(R.id.fares_warning_banner)?.let { faresWarningBanner = FaresWarningBinding.bind(it) }
        confirmButton = findViewById(R.id.confirm_button)
        findViewById<View?>(R.id.remember_cell)?.let { rememberCell = RememberCellBinding.bind(it) }
    }

    /**
     * The button starts disabled until setConfirmEnabled(true) is called. The click subscription
     * is only tracked, and so disposed in onDestroy, when disposables is non-null.
     */
    protected fun setupConfirmButton() {
        setConfirmEnabled(false)
        confirmButton?.let { button ->
            RxUtils.throttleClicks(button) {
                // The remember flag is stored before branching; it is false when the remember cell
                // is absent.
                parkingSetupModel?.setRememberVehicleCheck(rememberCell?.rememberSwitch?.isChecked ?: false)
                // Only SESSION moves on. PASS and BSM_SESSION log and show an error, and a null
                // model or type does nothing.
                when (parkingSetupModel?.getType()) {
                    SessionKind.SESSION -> navigateToRules()
                    SessionKind.PASS -> {
                        getEventsFacade().logException(Exception("PASS is not being handled in specific PASS flow"))
                        showGenericError()
                    }
                    SessionKind.BSM_SESSION -> {
                        getEventsFacade().logException(Exception("BSM_SESSION is not being handled in specific BSM flow"))
                        showGenericError()
                    }
                    else -> {}
                }
            }?.let { subscription -> disposables?.c(subscription) }
        }
    }

    /**
     * Hiding also resets the values, so stale totals do not show if the group is shown again.
     */
    protected fun hideFareDetails() {
        fareDetails?.detailsGroup?.visibility = View.GONE
        resetFareDetails()
    }

    protected fun bindPositionCell() {
        val binding = findViewById<View?>(R.id.position_cell)?.let { ParkingCellBinding.bind(it) }
        binding?.let {
            it.content.title.text = parkingSetupModel?.getProductName()
            it.content.subtitle.text = parkingSetupModel?.getVehicleAddress()
            it.content.badge.visibility = View.GONE
            it.linkContainer.visibility = View.VISIBLE
            it.icon.setImageResource(R.drawable.ic_location_s)
            // When disposables is null, as after onDestroy, the link gets no click handler.
            disposables?.let { disp ->
                RxUtils.addThrottledClick(disp, it.link) { onSetupConfirmed() }
            }
        }
    }

    protected fun bindVehicleCell() {
        val binding = findViewById<View?>(R.id.vehicle_cell)?.let { ParkingCellBinding.bind(it) }
        binding?.let {
            it.icon.setImageResource(R.drawable.ic_vehicle_s)
            val vehicle = parkingSetupModel?.getVehicle()
            it.content.title.text = vehicle?.getPlate()?.id
            if (vehicle?.isExpressEntryEnabled() == true) {
                it.content.badge.visibility = View.VISIBLE
                it.content.badgeLabel.text = getString(R.string.offstreet_express_entry_cell_title)
                it.content.badgeIcon.setImageResource(R.drawable.ic_express_entry_xs)
            } else {
                it.content.badge.visibility = View.GONE
            }
            // The subtitle is shown only for a non-empty description; null counts as length 0.
            if ((vehicle?.getDescription()?.length ?: 0) > 0) {
                it.content.subtitle.visibility = View.VISIBLE
                it.content.subtitle.text = parkingSetupModel?.getVehicle()?.getDescription()
            } else {
                it.content.subtitle.visibility = View.GONE
            }
            it.linkContainer.visibility = View.VISIBLE
            disposables?.let { disp ->
                RxUtils.addThrottledClick(disp, it.link) { onSetupSkipped() }
            }
        }
    }

    override fun setupHeader() {}

    override fun setTopBarState(topBarState: TopBarState?) {
        appBarConfig = topBarState
    }

    /**
     * The exit transition is applied after the base close.
     */
    override fun closeScreen() {
        super.closeScreen()
        getNavigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun getTopBarState(): TopBarState? = appBarConfig

    /**
     * disposables must exist before the bind and setup steps register clicks. The model is read
     * before loadSetupData and setupContent, which may use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        setupAppBar()
        getNavigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        disposables = dH()
        bindViews()
        readParkingSetupModel()
        loadSetupData()
        setupContent()
    }

    override fun onDestroy() {
        // Subscriptions are disposed before subclass resources are released. Nulling the field
        // makes later binds skip click registration.
        disposables?.let { RxUtils.disposeAll(it) }
        disposables = null
        releaseResources()
        super.onDestroy()
    }
}
