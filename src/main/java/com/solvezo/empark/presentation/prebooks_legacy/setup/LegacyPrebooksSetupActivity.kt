/*
 * Drives a prebook setup screen. It builds a list of rows from a SetupViewModel: route, start
 * date, duration, vehicle, payment method, an optional purchase simulation and a confirm button.
 * Picker results go to SetupPresenter rather than straight into the model. The SetupView callbacks
 * write a value into the model and then redraw the matching row from what the model holds. The
 * confirm row opens a transaction-details panel, and the later panels finish the prebook through
 * presenter.finishPrebook. The model and the last simulation survive recreation through the
 * saved-state bundle, and injection and presenter attachment must happen in onCreate before
 * initialize builds the list.
 */
package com.solvezo.empark.presentation.prebooks_legacy.setup

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.presentation.payment_methods.select_payment_method.PaymentMethodSelectionActivity
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.ArrayList
import javax.inject.Inject
import unnamed.ActionBarConfig
import unnamed.ActivityBindingLayout
import unnamed.ActivityContract
import unnamed.BaseActivity
import unnamed.BiometricsHandler
import unnamed.ScreenArgumentKey
import unnamed.ConfirmationButtonModel
import unnamed.DateListModel
import unnamed.DatePickerDialog
import unnamed.DatePickerTrackingEvent
import unnamed.DateTimeUtils
import unnamed.DialogUtils
import unnamed.DurationListModel
import unnamed.InfoPanel
import unnamed.InfoPanelFactory
import unnamed.NavigationMode
import unnamed.OnItemClickListener
import unnamed.Park
import unnamed.ParkingProduct
import unnamed.PaymentListModel
import unnamed.PaymentTrackingEvent
import unnamed.Prebook
import unnamed.PrebookCreatedEvent
import unnamed.PrebooksNavigation
import unnamed.ProductTrackingEvent
import unnamed.PurchaseSimulation
import unnamed.PurchaseSimulationListModel
import unnamed.PurchaseSimulationMapper
import unnamed.ResultLaunchers
import unnamed.Route
import unnamed.RouteListModel
import unnamed.RxEventBus
import unnamed.SeparatorListModel
import unnamed.SetupListAdapter
import unnamed.SetupListModel
import unnamed.SetupPresenter
import unnamed.SetupView
import unnamed.SetupViewModel
import unnamed.SimulateMetadataInfoPanelFactory
import unnamed.StartDateTrackingEvent
import unnamed.Ticket
import unnamed.TimePickerDialog
import unnamed.TrackingTarget
import unnamed.TransitionAnimation
import unnamed.Vehicle
import unnamed.VehicleListModel
import unnamed.VehicleSelection
import unnamed.VehicleTrackingEvent

/**
 * A screen in which a new [Prebook] can be created, by choosing parameters as start
 * date, duration, vehicle and payment method.
 */
class LegacyPrebooksSetupActivity : BaseActivity(), SetupView, ActivityContract {

    // region properties
    private lateinit var setupViewModel: SetupViewModel
    /**
     * Filled once in initialize from presenter.supportedPaymentMethodTypes(). It is only read when
     * the payment method picker is launched, where it is passed as the list of types to offer.
     */
    private lateinit var supportedPaymentMethods: ArrayList<EOSPaymentMethodType>
    private lateinit var binding: ActivityBindingLayout
    /**
     * Null until the first updateList call creates it, and every later rebuild reuses it through
     * updateModels. The SetupView callbacks that use ?. therefore do nothing if they run before
     * the list exists.
     */
    private var listAdapter: SetupListAdapter? = null
    /**
     * The title is a lambda, so the string is looked up from the application when the config is
     * read, not when the activity is constructed. setActionBarConfig may replace the whole config.
     */
    private var actionBarConfig: ActionBarConfig? = ActionBarConfig().copy(
        title = { getApp().getString(R.string.vc_title_bookings_setup) }
    )
    /**
     * Holds the last simulation handed to updatePurchaseSimulation or restored from the bundle. It
     * decides whether a simulation row is built, whether the confirm button can be enabled and
     * whether transaction details can be shown.
     */
    private var purchaseSimulation: PurchaseSimulation? = null
    /**
     * Read from the launching intent in initialize. When it is absent it stays null: the route row
     * is left out, dates and times fall back to the device clock and zone, and no start-date
     * tracking event is sent.
     */
    private var park: Park? = null
    // endregion

    // region params
    @Inject
    lateinit var presenter: SetupPresenter

    /**
     * Attached in onCreate and paused in onPause. When it reports itself available, handleBack
     * asks it to authenticate instead of purchasing directly.
     */
    @Inject
    lateinit var biometricsHandler: BiometricsHandler

    /**
     * Its onDestroy is called from the activity's onDestroy, and it carries the
     * PrebookCreatedEvent posted just before the screen closes.
     */
    @Inject
    lateinit var rxBus: RxEventBus
    // endregion

    // region lifecycle
    override fun onSetupResume() {
        // Hands the current model to the presenter's purchase step, which is the same call
        // handleBack makes when biometric authentication is not used.
        presenter.purchase(setupViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigator.applyTransition(this, TransitionAnimation.ACTIVITY_ENTER)

        // Injection must come before attachView and initialize, because both read the lateinit
        // presenter and biometricsHandler, which throw if read before being set.
        TelparkApplication.component().inject(this)
        presenter.attachView(this)
        biometricsHandler.attach(this, this)
        // Runs last so the presenter is already attached when initialize asks it for payment
        // method types and for the default vehicle and payment selections.
        initialize()
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        biometricsHandler.onPause()
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        // Overwrites the model created in initialize. From API 33 the typed getSerializable
        // overload is used; older releases use the untyped call with a safe cast. A missing key or
        // an object of another class therefore gives null, and a new SetupViewModel is used
        // instead.
        val restoredViewModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(SETUP_VIEW_MODEL_INSTANCE_STATE, SetupViewModel::class.java)
        } else {
            bundle.getSerializable(SETUP_VIEW_MODEL_INSTANCE_STATE) as? SetupViewModel
        }
        setupViewModel = restoredViewModel ?: SetupViewModel()
        // Null when nothing was saved, which leaves the simulation row out of the rebuilt list.
        purchaseSimulation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(PURCHASE_SIM_MODEL_INSTANCE_STATE, PurchaseSimulation::class.java)
        } else {
            bundle.getSerializable(PURCHASE_SIM_MODEL_INSTANCE_STATE) as? PurchaseSimulation
        }
        // The adapter already exists from onCreate, so this replaces its rows with ones built from
        // the restored model and simulation.
        buildListModels()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both objects go into the bundle as Serializable under the companion keys. The simulation
        // may be null, and restore reads it back as null.
        outState.putSerializable(SETUP_VIEW_MODEL_INSTANCE_STATE, setupViewModel)
        outState.putSerializable(PURCHASE_SIM_MODEL_INSTANCE_STATE, purchaseSimulation)
    }

    override fun createContentView(): View {
        // setupRecyclerView and updateList read binding.setupList, so this must have run before
        // initialize reaches them.
        binding = ActivityBindingLayout.inflate(layoutInflater)
        return binding.root()
    }

    override fun getActionBarConfig(): ActionBarConfig? = actionBarConfig

    override fun setActionBarConfig(config: ActionBarConfig?) {
        actionBarConfig = config
    }

    override fun handleBack() {
        when {
            // Authentication is skipped while the activity is finishing. In that case, or when
            // biometrics are unavailable, the purchase is requested at once.
            biometricsHandler.isAvailable() && !isFinishing -> biometricsHandler.authenticate()
            else -> presenter.purchase(setupViewModel)
        }
    }
    // endregion

    // region SetupView
    override fun onVehicleChanged(newVehicle: VehicleSelection) {
        // The row is redrawn from what the model holds after the update, not from the argument, so
        // the row matches the model.
        setupViewModel.updateVehicleSelection(newVehicle)
        listAdapter?.updateVehicle(setupViewModel.vehicleSelection()?.vehicle())
    }

    override fun onStartDateChanged(newStartDate: ZonedDateTime) {
        // The tracking event is sent only when both a product and a park are known; the model is
        // updated either way.
        setupViewModel.product()?.let { product ->
            park?.let { park ->
                trackingManager.trackEvent(
                    StartDateTrackingEvent(
                        productName = product.name,
                        parkName = park.name(),
                        startDate = DateTimeUtils.Formatter.format(newStartDate)
                    ),
                    true
                )
            }
        }
        setupViewModel.updateStartDate(newStartDate)
        listAdapter?.updateStartDate(setupViewModel.startDate())
    }

    override fun onPaymentMethodChanged(newPaymentMethod: EOSPaymentMethodResponse?) {
        setupViewModel.updatePaymentMethod(newPaymentMethod)
        listAdapter?.updatePaymentMethod(setupViewModel.paymentMethod())
    }

    override fun onProductChanged(newProduct: ParkingProduct?) {
        setupViewModel.updateProduct(newProduct)

        listAdapter?.updateProduct(setupViewModel.product())
    }

    override fun updateProductRow() {
        // Redraws the duration row from the current product without changing the model.
        listAdapter?.updateProduct(setupViewModel.product())
    }

    override fun updatePurchaseSimulation(purchaseSimulation: PurchaseSimulation?) {
        val adapter = listAdapter
        // There are four cases. If a row exists and a simulation came, the row is updated; if a
        // row exists and null came, the row is removed. If there is no row and a simulation came,
        // a row is inserted; if there is no row and null came, the list is left as it is.
        if (adapter != null && adapter.containsModel(PurchaseSimulationListModel::class.java)) {
            if (purchaseSimulation != null) {
                listAdapter?.updatePurchaseSimulation(purchaseSimulation)
            } else {
                listAdapter?.removeModel(PurchaseSimulationListModel::class.java)
            }
        } else if (purchaseSimulation != null) {
            // Inserting at the confirm button's index puts the new row just above the button, the
            // same place buildListModels gives it.
            val purchaseSimulationModel = PurchaseSimulationListModel(purchaseSimulation)
            val confirmButton =
                listAdapter?.findModel(ConfirmationButtonModel::class.java.name) as ConfirmationButtonModel
            listAdapter?.indexOfModel(confirmButton)?.let { confirmButtonIndex ->
                listAdapter?.addModel(purchaseSimulationModel, confirmButtonIndex)
            }
        }
        // Stored in every case, including null, so later rebuilds, refreshConfirmButton,
        // showTransactionDetails and the saved state all see the newest simulation.
        this.purchaseSimulation = purchaseSimulation
    }

    override fun removePurchaseSimulationRow() {
        // Only the row is removed; the stored purchaseSimulation field keeps its value.
        listAdapter?.removeModel(PurchaseSimulationListModel::class.java)
    }

    override fun enableConfirmButton() {
        setConfirmButtonEnabled(true)
    }

    override fun setConfirmButtonEnabled(enabled: Boolean) {
        (listAdapter?.findModel(ConfirmationButtonModel::class.java.name) as ConfirmationButtonModel).let { confirmButton ->
            listAdapter?.indexOfModel(confirmButton)?.let { confirmButtonIndex ->
                confirmButton.updateEnabled(enabled)
                // The model is changed in place and then put back at its own index so the adapter
                // redraws that row.
                listAdapter?.replaceModel(confirmButton, confirmButtonIndex)
            }
        }
    }

    /**
     * Unlike buildListModels, the enabled state here depends only on a simulation being stored,
     * not on setupViewModel.isComplete().
     */
    override fun refreshConfirmButton() {
        (listAdapter?.findModel(ConfirmationButtonModel::class.java.name) as ConfirmationButtonModel).let { confirmButton ->
            listAdapter?.indexOfModel(confirmButton)?.let { confirmButtonIndex ->
                confirmButton.updateEnabled(purchaseSimulation != null)
                // The description is cleared first so no earlier total stays on the button. For
                // example, with a park but no simulation the button ends up disabled with no
                // description.
                confirmButton.updateDescription(null)
                if (park != null) {
                    purchaseSimulation?.let {
                        confirmButton.updateDescription(it.totalLabel())
                    }
                }
                listAdapter?.replaceModel(confirmButton, confirmButtonIndex)
            }
        }
    }

    override fun navigateTo(route: Route) {
        // The new route is pushed first. closeWithResult then posts PrebookCreatedEvent and
        // finishes this screen.
        navigator.navigate(this, route, NavigationMode.PUSH)
        closeWithResult()
    }

    override fun showExpressEntryActivation(prebook: Prebook) {
        // Of the two lambdas, the first finishes the prebook with the currently selected vehicle
        // and the second only dismisses the panel.
        DialogUtils.showDialog(
            InfoPanelFactory.createExpressEntryActivationPanel(
                this,
                getApp().getString(R.string.offstreet_express_entry_info_panel_activation_success_message),
                getApp().getString(R.string.vehicle_express_entry_disclaimer_title_label),
                prebook.getPlate().getId(),
                {
                    presenter.finishPrebook(prebook, setupViewModel.vehicleSelection()?.vehicle(), null)
                },
                getApp().getString(R.string.offstreet_booking_payment_confirmation_infopanel_action_button),
                {
                    it.dismiss()
                }
            ),
            supportFragmentManager,
            "EXPRESS_ENTRY_ACTIVATION_INFO_PANEL_TAG"
        )
    }

    override fun showTooManyAttemptsError() {
        showErrorMessage(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override fun showPaymentConfirmation(prebook: Prebook) {
        // The action button only dismisses the panel. The prebook is finished in onHideAction
        // rather than in the button's handler.
        InfoPanelFactory.createInfoPanel(
            title = String.format(
                getApp().getString(R.string.offstreet_booking_payment_confirmation_infopanel_title_label),
                prebook.getDescription(),
                prebook.summary()
            ),
            message = getApp().getString(R.string.offstreet_booking_payment_confirmation_infopanel_content_label),
            action = InfoPanel.Action(
                getApp().getString(R.string.offstreet_booking_payment_confirmation_infopanel_action_button),
                actionClick = { it.dismiss() }
            ),
            onHideAction = {
                val vehicleSelection = setupViewModel.vehicleSelection()
                presenter.finishPrebook(prebook, vehicleSelection?.vehicle(), null)
            }
        )
            .show(supportFragmentManager, "PAYMENT_CONFIRMATION_INFO_PANEL_TAG")
    }

    override fun showExpressEntryPrompt(prebook: Prebook) {
        val boldLabel = getApp().getString(R.string.offstreet_express_entry_info_panel_bold_label)
        // The bold part is also passed separately as boldLabel, and the message begins with that
        // same text.
        val expressEntryLabel = boldLabel +
                " ${getApp().getString(R.string.offstreet_express_entry_info_panel_label)}"
        // Cleared when the user activates express entry, so the prebook is not finished on hide
        var displayActivateDialog = true
        InfoPanelFactory.createInfoPanel(
            title = String.format(
                getApp().getString(R.string.offstreet_booking_payment_confirmation_infopanel_title_label),
                prebook.getDescription(),
                prebook.summary()
            ),
            message = expressEntryLabel,
            boldLabel = boldLabel,
            action = InfoPanel.Action(
                getApp().getString(R.string.offstreet_express_entry_info_panel_activate_button)
            ) { infoPanel ->
                displayActivateDialog = false
                // With the flag cleared, the dismiss below does not finish the prebook.
                presenter.activateExpressEntry(setupViewModel.vehicleSelection()?.vehicle(), prebook)
                infoPanel.dismiss()
            },
            secondaryAction = InfoPanel.Action(
                getApp().getString(R.string.offstreet_booking_payment_confirmation_infopanel_action_button)
            ) { infoPanel ->
                displayActivateDialog = true
                // Declining sets the flag back to true, so hiding the panel finishes the prebook.
                infoPanel.dismiss()
            },
            onHideAction = {
                if (displayActivateDialog) {
                    presenter.finishPrebook(prebook, setupViewModel.vehicleSelection()?.vehicle(), null)
                }
            }
        ).show(supportFragmentManager, "EXPRESS_ENTRY_ACTIVATION_INFO_PANEL_TAG")
    }

    override fun showInfoPanel(title: String?, message: String) {
        // A null title becomes an empty string.
        SimulateMetadataInfoPanelFactory.create(getApp(), title ?: "", message)
            .show(supportFragmentManager, "SIMULATE_METADATA_INFO_PANEL_TAG")
    }

    override fun showTransactionDetails() {
        val vehicle = setupViewModel.vehicleSelection()?.vehicle()
        // Both a simulation and a vehicle are needed. If either is missing, the inner let yields
        // null and the elvis branch shows the generic error. For example, a stored simulation with
        // no vehicle selected still ends in showGenericError.
        purchaseSimulation?.let { purchaseSimulation ->
            vehicle?.let {
                InfoPanelFactory.createTransactionDetailsPanel(
                    getApp(),
                    listOf(vehicle),
                    PurchaseSimulationMapper.toDetailItems(purchaseSimulation.details()),
                    purchaseSimulation.totalLabel()
                ) { infoPanel ->
                    infoPanel.dismiss()
                    // The panel is dismissed before the presenter is told, and the presenter
                    // receives the whole setup model.
                    presenter.onTransactionDetailsConfirmed(setupViewModel)
                }.show(
                    supportFragmentManager,
                    "TRANSACTION_DETAILS_FRAGMENT_TAG"
                )
            }
        } ?: run { showGenericError() }
    }
    // endregion

    // region internal
    private fun initialize() {
        // The order matters. The park goes into the model before defaults are bound and the list
        // is built, because the route row and the date row read it. setupRecyclerView also runs
        // before the first updateList attaches the adapter.
        setupViewModel = SetupViewModel()
        readParkFromIntent()
        loadPaymentMethods()
        bindSetupModel()
        refreshUi()
    }

    private fun readParkFromIntent() {
        val key = ScreenArgumentKey.PREBOOKS_PARK.key
        park = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, Park::class.java)
        } else {
            intent.getSerializableExtra(key) as? Park
        }
        // Only a park found in the intent is pushed into the model.
        park?.let {
            setupViewModel.updatePark(it)
        }
    }

    private fun loadPaymentMethods() {
        supportedPaymentMethods = presenter.supportedPaymentMethodTypes()
    }

    private fun bindSetupModel() {
        // The vehicle and payment method start from the presenter's defaults.
        setupViewModel.updateVehicleSelection(presenter.defaultVehicleSelection())
        setupViewModel.updatePaymentMethod(presenter.defaultPaymentMethod())
    }

    private fun refreshUi() {
        setupRecyclerView()
        buildListModels()
    }

    private fun buildListModels() {
        val listItems = mutableListOf<SetupListModel>()

        // The route row needs both the park's name and its address; if either is null the row is
        // left out.
        val origin = park?.name()
        val destination = park?.address()
        if (origin != null && destination != null) {
            listItems.add(
                RouteListModel(origin, destination)
            )
        }

        listItems.add(
            DateListModel(
                getString(R.string.common_start_date_cell_title),
                true,
                setupViewModel.startDate(),
                park
            )
        )
        // The second argument is true only once a start date is set, so the duration row depends
        // on a start date having been chosen.
        listItems.add(
            DurationListModel(
                getString(R.string.parking_product_buy_pass_duration_cell_title),
                setupViewModel.startDate() != null,
                setupViewModel.product()
            )
        )
        listItems.add(
            VehicleListModel(
                getString(R.string.common_vehicle_cell_title),
                true,
                setupViewModel.vehicleSelection()?.vehicle()
            )
        )

        listItems.add(
            PaymentListModel(
                getString(R.string.common_payment_method_cell_title),
                true,
                setupViewModel.paymentMethod()
            )
        )
        // The simulation row goes just before the confirm button, the same position
        // updatePurchaseSimulation inserts it at.
        purchaseSimulation?.let {
            listItems.add(PurchaseSimulationListModel(it))
        }
        // The button's flag needs a complete model and a stored simulation, so a complete model
        // with no simulation yet gives false.
        listItems.add(
            ConfirmationButtonModel(
                getString(R.string.parking_product_buy_pass_button_title),
                setupViewModel.isComplete() && purchaseSimulation != null,
                null
            )
        )
        updateList(listItems)
    }

    private fun updateList(baseSetupListModels: List<SetupListModel>) {
        // The first call creates the adapter with the click listener and attaches it to the list;
        // later calls only replace its rows.
        listAdapter?.let {
            listAdapter?.updateModels(baseSetupListModels)
        } ?: run {
            listAdapter = SetupListAdapter(
                this,
                baseSetupListModels,
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // The position is mapped to the row type in handleListItemClick.
                        handleListItemClick(position)
                    }
                }
            )
            binding.setupList.adapter = listAdapter
        }
    }

    private fun setupRecyclerView() {
        binding.setupList.apply {
            // Fixed size tells RecyclerView that content changes do not alter the list's own size.
            // The layout manager's measurement cache is switched off.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@LegacyPrebooksSetupActivity)
            (layoutManager as LinearLayoutManager).setMeasurementCacheEnabled(false)
        }
    }

    private fun closeWithResult() {
        // Called from navigateTo after the next route has been pushed.
        rxBus.post(PrebookCreatedEvent())
        finish()
    }
    // endregion

    // region BaseActivity callbacks

    override fun onBackNavigation() {
        super.onBackNavigation()
        // The exit animation is applied after the base class has handled back navigation.
        navigator.applyTransition(this, TransitionAnimation.ACTIVITY_EXIT)
    }
    // endregion

    // region List modification
    private fun handleListItemClick(position: Int) {
        listAdapter?.let {
            val modelUnderCursor = it.models()[position]

            // Route, separator and simulation rows ignore taps. A row of any other type also does
            // nothing, since the when has no else branch.
            when (modelUnderCursor) {
                is DateListModel -> showDatePicker()
                is DurationListModel -> openProductPicker()
                is VehicleListModel -> openVehiclePicker()
                is PaymentListModel -> openPaymentMethodSelection()
                is ConfirmationButtonModel -> showTransactionDetails()
                is PurchaseSimulationListModel -> { /* no-op */
                }
                is RouteListModel -> { /* no-op */
                }
                is SeparatorListModel -> { /* no-op */
                }
            }
        }
    }

    private fun showDatePicker() {
        trackingManager.trackScreen(DatePickerTrackingEvent(), TrackingTarget.NONE)
        // Today is taken in the park's time zone when it has one, and otherwise from the device
        // clock. It serves as the fallback selection and is also passed as the picker's second
        // argument.
        val currentDate = park?.timeZoneId()?.let { DateTimeUtils.Clock.nowAt(it).toLocalDate() }
            ?: DateTimeUtils.Clock.now().toLocalDate()
        // An existing start date preselects its day; otherwise today is preselected.
        val selectedDate = setupViewModel.startDate()?.toLocalDate() ?: currentDate
        val datePickerFragment = DatePickerDialog.newInstance(
            selectedDate,
            currentDate,
            onDateSet = ::onDateSetFromPicker
        )
        DialogUtils.showDialog(datePickerFragment, supportFragmentManager, "DATE_PICKER_TAG")
    }

    private fun onDateSetFromPicker(selectedLocalDate: LocalDate) {
        // Picking a date leads straight to the time picker, and nothing is stored until a time has
        // been chosen too.
        showTimePicker(selectedLocalDate)
    }

    private fun showTimePicker(selectedLocalDate: LocalDate) {
        // The initial time is the existing start time, else now in the park's zone, else now on
        // the device.
        val currentTime =
            setupViewModel.startDate()?.toLocalTime()
                ?: park?.timeZoneId()?.let { DateTimeUtils.Clock.nowAt(it).toLocalTime() }
                ?: DateTimeUtils.Clock.now().toLocalTime()
        val timePickerFragment = TimePickerDialog.newInstance(currentTime) {
            // The picked wall-clock time is read in the park's zone when one is known, otherwise
            // in the device's zone: picking 09:30 gives 09:30 park time whatever the device zone is.
            val zone = park?.timeZoneId()?.let { zoneId -> ZoneId.of(zoneId) } ?: ZoneId.systemDefault()
            // atZone resolves gaps and overlaps by java.time rules: in a spring-forward gap from
            // 02:00 to 03:00, picking 02:30 gives 03:30. ZoneId.of throws if the park's zone id is
            // not valid.
            val new = selectedLocalDate.atTime(it).atZone(zone)
            // The new start date goes to the presenter, not straight into the model.
            presenter.onStartDateSelected(setupViewModel, new)
        }
        DialogUtils.showDialog(timePickerFragment, supportFragmentManager, "TIME_PICKER_TAG")
    }

    private fun openProductPicker() {
        // The park name may be null when no park was passed.
        trackingManager.trackScreen(ProductTrackingEvent(park?.name()), TrackingTarget.NONE)
        navigator.navigateForResult(
            this,
            PrebooksNavigation.ProductPickerArgs(
                park = park,
                selectedProduct = setupViewModel.product(),
                startDate = setupViewModel.startDate()
            ),
            productPickerLauncher
        )
    }

    /**
     * Registered as a property initializer, so it exists before any picker is launched. A missing
     * result or extra still calls onProductSelected, passing null.
     */
    private val productPickerLauncher =
        ResultLaunchers.register(this) { data ->
            presenter.onProductSelected(
                setupViewModel,
                data?.extras?.let { extras ->
                    val key = ScreenArgumentKey.PREBOOKS_PRODUCT.key
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getSerializable(key, ParkingProduct::class.java)
                    } else {
                        extras.getSerializable(key) as? ParkingProduct
                    }
                }
            )
        }

    private fun openVehiclePicker() {
        trackingManager.trackScreen(VehicleTrackingEvent(), TrackingTarget.NONE)
        // This is the current vehicle's plate id, or null when no vehicle is selected.
        val parentId = setupViewModel.vehicleSelection()?.vehicle()?.getPlate()?.getId()
        navigator.navigateForResult(
            this,
            Ticket.VehiclePicker(parentId),
            vehiclePickerLauncher
        )
    }

    /**
     * As with the product launcher, a missing vehicle is passed on as null.
     */
    private val vehiclePickerLauncher =
        ResultLaunchers.register(this) { data ->
            presenter.onVehicleSelected(
                setupViewModel,
                data?.extras?.let { extras ->
                    val key = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getSerializable(key, Vehicle::class.java)
                    } else {
                        extras.getSerializable(key) as? Vehicle
                    }
                }
            )
        }

    private fun openPaymentMethodSelection() {
        trackingManager.trackScreen(PaymentTrackingEvent(), TrackingTarget.NONE)
        val intent = Intent(this, PaymentMethodSelectionActivity::class.java)
        // Passes the supported types read in initialize, plus the token of the current method
        // (null if none), so the picker knows what to offer and what is selected.
        intent.putExtra(ScreenArgumentKey.AVAILABLE_PAYMENT_METHOD_TYPES.key, supportedPaymentMethods)
        intent.putExtra(ScreenArgumentKey.SELECTED_PAYMENT_METHOD_ID.key, setupViewModel.paymentMethod()?.getToken())
        paymentMethodLauncher.launch(intent)
    }

    /**
     * Unlike the product and vehicle launchers, nothing is sent to the presenter when no method
     * comes back, so the current selection is kept.
     */
    private val paymentMethodLauncher =
        ResultLaunchers.register(this) { data ->
            data?.extras?.let { extras ->
                val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(key, EOSPaymentMethodResponse::class.java)
                } else {
                    extras.getSerializable(key) as? EOSPaymentMethodResponse
                }
            }?.let {
                presenter.onPaymentMethodSelected(setupViewModel, it)
            }
        }
    // endregion

    companion object {
        /**
         * These are the bundle keys for saved state. Renaming them makes state saved under the old
         * names unreadable, and restore then falls back to a new model and no simulation.
         */
        private const val SETUP_VIEW_MODEL_INSTANCE_STATE = "SETUP_VIEW_MODEL"
        private const val PURCHASE_SIM_MODEL_INSTANCE_STATE = "PURCHASE_SIMULATION_MODEL"
    }
}
