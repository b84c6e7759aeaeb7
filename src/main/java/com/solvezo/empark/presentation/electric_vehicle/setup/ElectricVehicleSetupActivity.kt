/*
 * Screen where the user confirms a charging session for one connector: it shows the station, the
 * connector, the tariff and additional info, lets the user pick a vehicle and a payment method,
 * and submits the form to the presenter. On create it either rebuilds the form from saved instance
 * state or asks the presenter to load it from the charging point in the launch intent. The
 * presenter answers through the view callbacks, chiefly showForm. chargingSessionForm is the
 * shared state: the pickers write into it through result launchers, and the submit button is
 * enabled only while it reports a complete setup. The session is started through
 * presenter.startChargingSession, either straight from the submit button or from
 * onAuthenticationSucceeded, and an ActivityExitEvent on the bus finishes the screen.
 */
package com.solvezo.empark.presentation.electric_vehicle.setup

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import javax.inject.Inject
import unnamed.ActivityElectricVehicleSetupBinding
import unnamed.ActivityExitEvent
import unnamed.ScreenArgumentKey
import unnamed.AdditionalInfo
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BottomSheetAction
import unnamed.BaseActivity
import unnamed.ChargingSetupView
import unnamed.BiometricsController
import unnamed.InfoPanelFactory
import unnamed.ChargingPointVSO
import unnamed.ChargingSessionSetupForm
import unnamed.ChargingSessionSetupModel
import unnamed.ElectricVehicleSetup
import unnamed.ChargingStationInfo
import unnamed.SelectedChargingConnector
import unnamed.DetailCellFactory
import io.reactivex.disposables.CompositeDisposable
import unnamed.ElectricVehicleOpenItem
import unnamed.ElectricVehiclePaymentMethodOpen
import unnamed.ElectricVehiclePresenter
import unnamed.ElectricVehicleRoute
import unnamed.ElectricVehicleSetupOpenedEvent
import unnamed.FaqOpenedEvent
import unnamed.ExternalMapNavigator
import unnamed.PaymentMethod as PaymentMethodItem
import unnamed.PaymentMethodsRoute
import unnamed.RxEventBus
import unnamed.ScreenPath
import unnamed.SetupCallbacks
import unnamed.TariffDetailsOpenedEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.VehicleViewModel
import unnamed.VehicleRoutes
import unnamed.applyOrHide
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.connectorTypeIconSmall
import unnamed.toModelType
import unnamed.paymentMethodCell
import unnamed.toPaymentMethodTypes
import unnamed.toChargingSessionSetupModel
import unnamed.toStationDetailHeader
import unnamed.toSelectedChargingConnector
import unnamed.toChargingSessionSetupForm
import unnamed.toVehicle
import unnamed.vehicleCell

/**
 * The activity is handed to presenter.attachView and biometricsHandler.authenticate in onCreate,
 * and gets their results back through the overridden ChargingSetupView and SetupCallbacks methods.
 */
class ElectricVehicleSetupActivity :
    BaseActivity(),
    SetupCallbacks,
    ChargingSetupView {
    private lateinit var binding: ActivityElectricVehicleSetupBinding
    /**
     * Created in onCreate and set back to null in onDestroy; setupSubmitButton binds the click
     * only while this is non-null.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * The form on screen, null until showForm runs. The pickers change it in place,
     * onSaveInstanceState serializes it, and a null form makes updateSubmitEnabled disable the
     * button.
     */
    private var chargingSessionForm: ChargingSessionSetupModel? = null
    /**
     * Set through showPlate and read only for the analytics event sent when vehicle selection
     * opens; null gives hasDefaultVehicle = false.
     */
    private var plate: String? = null
    /**
     * Set through showType and read only for the analytics event sent when payment method
     * selection opens; null gives paymentTypeSelected = false.
     */
    private var type: String? = null
    /**
     * Read from the launch intent and passed to startChargingSession; on the saved-state path
     * onCreate returns before reading it, so it stays null there.
     */
    private var origin: ElectricVehicleSetup.FlowContext? = null
    /**
     * The title is a lambda over localizedContext, so the string is resolved when the lambda runs;
     * the help icon opens the FAQ. The state is exposed and replaced through the two overrides
     * below, and its type is passed on to the FAQ and vehicle routes.
     */
    private var topBarState: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_ev_charging_session_setup) },
        firstControl = AppBarControl(R.drawable.ic_help_s, { openFaq() })
    )

    override fun getToolbarConfig(): TopBarState? = topBarState

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        topBarState = toolbarConfig
    }

    @Inject
    lateinit var presenter: ElectricVehiclePresenter

    @Inject
    lateinit var biometricsHandler: BiometricsController

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var mapNavigator: ExternalMapNavigator

    /**
     * Handles the vehicle screen's result; a null intent leaves the form and the cell unchanged.
     */
    private val vehicleReturnLauncher = ActivityResultHelper.register(this) { intent ->
        if (intent != null) {
            val key = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
            // From API 33 the typed getSerializableExtra is used; older versions use the untyped
            // call with a safe cast. Either way a missing or wrong-typed extra gives null, and
            // nothing is applied.
            val returnedVehicle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(key, VehicleViewModel::class.java)
            } else {
                intent.getSerializableExtra(key) as? VehicleViewModel
            }
            returnedVehicle?.let { vehicle ->
                applyVehicle(vehicle.toVehicle())
            }
        }
    }

    /**
     * Same pattern as the vehicle launcher, for the payment method list; the API-layer
     * PaymentMethod is converted with toPaymentMethodItem before it goes into the form.
     */
    private val paymentMethodLauncher = ActivityResultHelper.register(this) { intent ->
        if (intent != null) {
            val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
            val selectedMethod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(key, PaymentMethod::class.java)
            } else {
                intent.getSerializableExtra(key) as? PaymentMethod
            }
            selectedMethod?.let { paymentMethod ->
                applyPaymentMethod(paymentMethod.toPaymentMethodItem())
            }
        }
    }

    override fun applyInsets() {
        // do nothing
    }

    private fun disableSubmitButton() {
        binding.submitButton.setEnabled(false)
    }

    /**
     * Any ActivityExitEvent posted on the bus finishes this activity, including the one this
     * screen posts itself in sendExitEvent.
     */
    private fun subscribeFinishEvent() {
        rxBus.subscribe(ActivityExitEvent::class.java) {
            finish()
        }
    }

    /**
     * Raised by the presenter. The panel either just closes or leaves through sendExitEvent; the
     * empty dismissAction means closing it any other way runs nothing more.
     */
    override fun onBillingLoaded() {
        InfoPanelFactory.info(
            title = localizedContext.getString(R.string.ev_session_start_rejected_title_label),
            description = localizedContext.getString(R.string.ev_session_start_rejected_content_label),
            firstButtonConfig = BottomSheetAction.DialogButton(
                localizedContext.getString(R.string.common_understood_button)
            ) { bottomSheet ->
                bottomSheet.dismiss()
            },
            secondButtonConfig = BottomSheetAction.DialogButton(
                localizedContext.getString(R.string.common_back_to_home_button)
            ) {
                sendExitEvent()
            },
            dismissAction = {}
        ).apply {
            show(supportFragmentManager, "session_start_failed_info_panel_tag")
        }
    }

    /**
     * Posting the event reaches subscribeFinishEvent, which finishes this screen, and the exit
     * animation is then applied.
     */
    private fun sendExitEvent() {
        rxBus.post(ActivityExitEvent())
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    private fun openPaymentMethodSelection() {
        eventsFacade.dispatchActionEvent(
            ElectricVehiclePaymentMethodOpen(
                paymentTypeSelected = type != null,
                paymentTypeValue = type
            )
        )
        // With no form, or no allowed types on it, the list is empty; it is handed to the route as
        // an ArrayList together with the current payment method id, which is null when none is
        // set.
        val allowedTypes = chargingSessionForm?.allowedPaymentMethodTypes
            ?.toPaymentMethodTypes()
            ?: emptyList()
        navigator().navigateForResult(
            this,
            PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
                selectedPaymentMethodId = chargingSessionForm?.paymentMethod?.id,
                allowedPaymentMethodTypes = ArrayList(allowedTypes)
            ),
            paymentMethodLauncher
        )
    }

    /**
     * Reached only from the tariff cell, and only when the connector has tariff detail.
     */
    private fun openTariffDetail(chargingPointId: String, connectorId: String) {
        eventsFacade.dispatchNavigationEvent(TariffDetailsOpenedEvent())
        navigator().navigate(
            this,
            ElectricVehicleRoute.TariffDetailRoute(chargingPointId, connectorId)
        )
    }

    private fun openVehicleSelection() {
        eventsFacade.dispatchActionEvent(
            ElectricVehicleOpenItem(
                hasDefaultVehicle = plate != null,
                defaultPlate = plate
            )
        )
        // currentPlateId is null when there is no form or no vehicle on it; screenType carries the
        // current top bar's type.
        val args = VehicleRoutes.VehicleAddArgs(
            currentPlateId = chargingSessionForm?.vehicle?.plate?.id,
            screenType = TopBarState.typeOf(topBarState)
        )
        navigator().navigateForResult(this, args, vehicleReturnLauncher)
    }

    private fun authenticateOrStart() {
        when {
            // The presenter is called here only when the form does not ask for the biometrics
            // dialog. onAuthenticationSucceeded starts the session with the same form and origin.
            chargingSessionForm?.shouldShowBiometricsDialog == true -> biometricsHandler.cancelAuthentication()
            else -> presenter.startChargingSession(chargingSessionForm, origin)
        }
    }

    /**
     * binding is lateinit, so no render method may run before this assigns it.
     */
    override fun createContentView(): View {
        binding = ActivityElectricVehicleSetupBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun openFaq() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(
                ScreenPath.ELECTRIC_VEHICLE,
                TopBarState.typeOf(topBarState)
            )
        )
    }

    /**
     * Starts the session with whatever form and origin are current when authentication completes.
     */
    override fun onAuthenticationSucceeded() {
        presenter.startChargingSession(chargingSessionForm, origin)
    }

    /**
     * The button stays disabled until a later pick calls updateSubmitEnabled.
     */
    override fun onAuthenticationError() {
        disableSubmitButton()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * With no form loaded the assignment is skipped, but the cell is still rendered with the
     * chosen method. The form is updated before updateSubmitEnabled so that the button reflects
     * the new choice.
     */
    private fun applyPaymentMethod(paymentMethod: PaymentMethodItem) {
        chargingSessionForm?.paymentMethod = paymentMethod
        updateSubmitEnabled()
        with(binding.paymentMethodCell) {
            setup(
                paymentMethod.paymentMethodCell(
                    stringsManager = stringProvider(),
                    dividerConfig = HorizontalDividerComponent.MarginStyle.NONE,
                )
            )
        }
    }

    /**
     * Same order as applyPaymentMethod: store the vehicle in the form, recompute the button, then
     * re-render the cell.
     */
    private fun applyVehicle(vehicle: Vehicle) {
        chargingSessionForm?.vehicle = vehicle
        updateSubmitEnabled()
        with(binding.vehicleCell) {
            setup(
                vehicle.vehicleCell(
                    stringsManager = stringProvider(),
                    dividerConfig = HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
                )
            )
        }
    }

    /**
     * Fills both cells from the form and wires their clicks to the pickers; later picks re-render
     * the cells through applyVehicle and applyPaymentMethod.
     */
    private fun renderForm(form: ChargingSessionSetupModel) {
        with(binding.vehicleCell) {
            setup(
                form.vehicle.vehicleCell(
                    stringsManager = stringProvider(),
                    dividerConfig = HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
                )
            )
            setOnClickListener {
                openVehicleSelection()
            }
        }
        with(binding.paymentMethodCell) {
            setup(
                form.paymentMethod.paymentMethodCell(
                    stringProvider(),
                    HorizontalDividerComponent.MarginStyle.NONE
                )
            )
            setOnClickListener {
                openPaymentMethodSelection()
            }
        }
    }

    private fun renderAdditionalInfo(additionalInfo: AdditionalInfo?) {
        binding.additionalInfo.applyOrHide(additionalInfo) { setup(it) }
    }

    private fun renderConnector(connector: SelectedChargingConnector) {
        with(DetailCellFactory) { binding.connectorTypeCell.bindConnectorType(
            connector.connectorType.connectorTypeIconSmall(),
            connector.connectorDescription,
            HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
        ) }
        // The divider depends on whether a tariff row follows: with costPerUnitDescription == null
        // it gets MarginStyle.NONE, otherwise ICON_TITLE_MARGIN, since the tariff cell is then
        // shown.
        with(DetailCellFactory) { binding.connectorNameCell.bindConnectorName(
            connector.connectorName,
            if (connector.costPerUnitDescription == null) HorizontalDividerComponent.MarginStyle.NONE else HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
        ) }
        // Only a non-null cost makes the tariff cell visible; with a null cost its visibility is
        // left as the layout set it.
        connector.costPerUnitDescription?.let { cost ->
            binding.tariffCell.setVisibility(View.VISIBLE)
            val onTariffClick = { openTariffDetail(connector.chargingPointId, connector.connectorId) }
            // The tariff cell is only clickable when tariff details exist
            with(DetailCellFactory) { binding.tariffCell.bindTariff(
                cost,
                HorizontalDividerComponent.MarginStyle.NONE,
                if (connector.hasTariffDetail) onTariffClick else null
            ) }
        }
    }

    /**
     * The directions click passes the station name and its coordinates, converted with toLatLng,
     * to mapNavigator.openInMaps.
     */
    private fun renderStation(stationSummary: ChargingStationInfo) {
        with(binding.stationHeader) {
            setup(
                stationSummary.toStationDetailHeader(stringProvider(), false),
                directionsClickListener = { name, coordinates ->
                    mapNavigator.openInMaps(this@ElectricVehicleSetupActivity, name, coordinates.toLatLng())
                }
            )
        }
    }

    /**
     * The button starts disabled and is enabled later by updateSubmitEnabled at the end of
     * showForm. The click is bound through compositeDisposable so it is released in onDestroy; if
     * that is null, no handler is bound.
     */
    private fun setupSubmitButton() {
        disableSubmitButton()
        compositeDisposable?.let { disposable ->
            disposable.bindClick(binding.submitButton, action = {
                authenticateOrStart()
            })
        }
    }

    /**
     * Example: a null form gives false, and a form whose isSetupComplete() returns false also
     * leaves the button disabled.
     */
    private fun updateSubmitEnabled() {
        binding.submitButton.setEnabled(chargingSessionForm?.isSetupComplete() == true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Injection must come before attachView, subscribeFinishEvent and authenticate, since they
        // read lateinit fields that would throw if read earlier.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        subscribeFinishEvent()
        biometricsHandler.authenticate(this, this)
        // Created before the restore branch, because showForm there calls setupSubmitButton, which
        // binds the click only on a non-null compositeDisposable.
        compositeDisposable = CompositeDisposable()
        // A saved form wins over the intent: it is rendered directly and the presenter is not
        // asked to load. If onSaveInstanceState stored null, restoredSession is null and onCreate
        // falls through to the intent path.
        if (savedInstanceState != null) {
            val restoredSession = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(CHARGING_SESSION_FORM_SAVED_STATE_KEY, ChargingSessionSetupForm::class.java)
            } else {
                savedInstanceState.getSerializable(CHARGING_SESSION_FORM_SAVED_STATE_KEY) as? ChargingSessionSetupForm
            }
            if (restoredSession != null) {
                showForm(restoredSession.toChargingSessionSetupModel())
                return
            }
        }
        // A missing or wrong-typed extra leaves origin null.
        origin = intent?.let { launchIntent ->
            val key = ScreenArgumentKey.CHARGING_SETUP_ORIGIN.key
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                launchIntent.getSerializableExtra(key, ElectricVehicleSetup.FlowContext::class.java)
            } else {
                launchIntent.getSerializableExtra(key) as? ElectricVehicleSetup.FlowContext
            }
        }
        val charging = intent?.let { launchIntent ->
            val key = ScreenArgumentKey.CHARGING_POINT.key
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                launchIntent.getSerializableExtra(key, ChargingPointVSO::class.java)
            } else {
                launchIntent.getSerializableExtra(key) as? ChargingPointVSO
            }
        }
        // The presenter receives null when the charging point extra is missing; its answer comes
        // back through showForm.
        presenter.loadForm(charging?.toSelectedChargingConnector())
    }

    /**
     * This screen's own resources are released before super.onDestroy: first the click bindings,
     * then the presenter and the bus.
     */
    override fun onDestroy() {
        compositeDisposable.disposeSafely()
        compositeDisposable = null
        presenter.onDestroy()
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The biometrics controller gets its pause before the activity's own onPause runs.
        biometricsHandler.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores null when no form is loaded yet, which sends onCreate down the intent path after
        // recreation.
        outState.putSerializable(
            CHARGING_SESSION_FORM_SAVED_STATE_KEY,
            chargingSessionForm?.toChargingSessionSetupForm()
        )
        super.onSaveInstanceState(outState)
    }

    override fun showPlate(plate: String) {
        this.plate = plate
    }

    override fun showType(type: String) {
        this.type = type
    }

    /**
     * Called by the presenter, or from onCreate on restore. It replaces the form, rebinds the
     * submit button and renders each section. updateSubmitEnabled must come last, because
     * setupSubmitButton has just disabled the button.
     */
    override fun showForm(form: ChargingSessionSetupModel) {
        chargingSessionForm = form
        // Missing fields are sent to analytics as "-" for the tariff and "" for the station id.
        eventsFacade.dispatchNavigationEvent(ElectricVehicleSetupOpenedEvent(
            connectorType = form.chargingPoint.connectorType.name,
            connectorId = form.chargingPoint.connectorId,
            chargingPointId = form.chargingPoint.chargingPointId,
            tariff = form.chargingPoint.costPerUnitDescription ?: "-",
            chargingStationName = form.chargingPoint.chargingStationSummary.name,
            chargingStationId = form.chargingPoint.chargingStationId.orEmpty()
        ))
        setupSubmitButton()
        renderStation(form.chargingPoint.chargingStationSummary)
        renderConnector(form.chargingPoint)
        renderForm(form)
        renderAdditionalInfo(form.chargingPoint.additionalInfo)
        updateSubmitEnabled()
    }

    override fun onAuthenticationLockout() {
        // Uses the activity's getString, not the localizedContext used elsewhere on this screen.
        biometricsHandler.showMessage(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override fun showChargingSession(chargingSessionId: String) {
        // Opens the session detail without finishing this screen.
        navigator().navigate(this, ElectricVehicleRoute.SessionDetailRoute(chargingSessionId))
    }

    companion object {
        /**
         * Bundle key for the serialized form, written in onSaveInstanceState and read back in
         * onCreate.
         */
        private const val CHARGING_SESSION_FORM_SAVED_STATE_KEY = "CHARGING_SESSION_FORM"
    }
}

/** The payment method picked in the payment methods list, as the setup form holds it. */
private fun PaymentMethod.toPaymentMethodItem(): PaymentMethodItem =
    PaymentMethodItem(id, documentId, type.toModelType(), description)
