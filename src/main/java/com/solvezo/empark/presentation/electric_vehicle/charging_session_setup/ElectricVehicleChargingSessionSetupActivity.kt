/*
 * Screen where a charging session is set up before it starts, built from a ChargingSessionSetup
 * read from the launch intent. onCreate injects dependencies, attaches the presenter, reads the
 * session and calls setupContent, which binds the location, connector, tariff and selection cells.
 * The vehicle and payment pickers return results through two launchers into setVehicle and
 * setPaymentMethod. Those setters write into the shared session, redraw their cells and recompute
 * whether submit is enabled. Submitting, confirming and biometrics are delegated to the presenter
 * and biometricsHandler, which call back through the view methods.
 */
package com.solvezo.empark.presentation.electric_vehicle.charging_session_setup

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

import javax.inject.Inject

import unnamed.AnalyticsEvent
import unnamed.BaseActivity
import unnamed.BiometricsCallback
import unnamed.BiometricsHandler
import unnamed.BottomSheetButtonConfig
import unnamed.BottomSheetFactory
import unnamed.ChargingSessionRoute
import unnamed.ChargingSessionSetup
import unnamed.ChargingSessionSetupPresenter
import unnamed.ChargingSessionSetupView
import unnamed.ConnectorRenderer
import unnamed.ElectricVehicleChargingSessionSetupBinding
import unnamed.EventScope
import unnamed.ScreenArgumentKey
import unnamed.FinishEvent
import unnamed.HelpScreenRoute
import unnamed.LifecycleEvent
import unnamed.MapNavigator
import unnamed.PaymentMethodItem
import unnamed.PaymentPickerScreen
import unnamed.RxEventBus
import unnamed.ScreenConfig
import unnamed.ServiceType
import unnamed.SubscriptionBag
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.Vehicle
import unnamed.VehiclePickerScreen
import unnamed.addThrottledClick
import unnamed.buildMapModel
import unnamed.connectorIconRes
import unnamed.disposeSafely
import unnamed.registerResult
import unnamed.showSheet
import unnamed.toPaymentMethod
import unnamed.toPaymentTypes

class ElectricVehicleChargingSessionSetupActivity : BaseActivity(), ChargingSessionSetupView,
    BiometricsCallback {
    /**
     * Null when the intent lacks the setup extra; otherwise mutated in place by setVehicle and
     * setPaymentMethod and handed to the presenter.
     */
    private var session: ChargingSessionSetup? = null
    /**
     * Created in onCreate before setupContent, because the throttled click bindings are skipped
     * while it is null; disposed and nulled in onDestroy.
     */
    private var disposables: SubscriptionBag? = null
    /**
     * Assigned in createContentView; setupContent and every cell setter read it, so it must exist
     * before they run.
     */
    private lateinit var binding: ElectricVehicleChargingSessionSetupBinding

    @Inject
    lateinit var presenter: ChargingSessionSetupPresenter

    @Inject
    lateinit var biometricsHandler: BiometricsHandler

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var mapNavigator: MapNavigator

    override var toolbarConfig: TopBarState? = TopBarState().copyWith(
        titleText = { screenContext.getString(R.string.vc_title_ev_charging_session_setup) },
        action = ToolbarAction(
            iconResId = R.drawable.ic_help_s,
            onClick = { startChargingFlow() }
        )
    )

    /**
     * A null result or a missing or mistyped vehicle extra is ignored, leaving the current
     * selection as it was.
     */
    private val vehicleResultLauncher =
        registerResult(this) { result ->
            if (result != null) {
                val key = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
                // The typed getter only exists from API 33 on
                val vehicle = if (Build.VERSION.SDK_INT >= 33) {
                    result.getSerializableExtra(key, Vehicle::class.java)
                } else {
                    result.getSerializableExtra(key) as? Vehicle
                }
                vehicle?.let { setVehicle(it) }
            }
        }

    /**
     * Same handling as the vehicle launcher; the returned response is converted to a
     * PaymentMethodItem before it is applied.
     */
    private val paymentResultLauncher =
        registerResult(this) { result ->
            if (result != null) {
                val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
                val response = if (Build.VERSION.SDK_INT >= 33) {
                    result.getSerializableExtra(key, EOSPaymentMethodResponse::class.java)
                } else {
                    result.getSerializableExtra(key) as? EOSPaymentMethodResponse
                }
                response?.let {
                    setPaymentMethod(it.toPaymentMethod())
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationRouter.applyTransition(this, LifecycleEvent.ACTIVITY_ENTER)

        // Injection must come before attachView, because presenter is a lateinit field filled by
        // this call.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)

        registerFinishListener()
        biometricsHandler.attach(this, this)
        disposables = SubscriptionBag()

        // A missing intent or extra leaves session null, which setupContent turns into a generic
        // error.
        session = intent?.let {
            val key = ScreenArgumentKey.CHARGING_SESSION_SETUP.key
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra(key, ChargingSessionSetup::class.java)
            } else {
                it.getSerializableExtra(key) as? ChargingSessionSetup
            }
        }

        setupContent(savedInstanceState)
    }

    override fun createContentView(): View {
        binding = ElectricVehicleChargingSessionSetupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun startBiometricsAuth() {
        biometricsHandler.startAuth()
    }

    override fun confirmSession() {
        // Passes the current session, possibly null, straight to the presenter.
        presenter.confirm(session, true)
    }

    override fun showTooManyAttemptsError() {
        showMessage(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    /**
     * The primary button only closes the sheet. The secondary button runs exitFlow, which ends
     * this screen through the FinishEvent listener. Dismissing the sheet runs a no-op.
     */
    override fun showStartRejectedDialog() {
        BottomSheetFactory.infoSheet(
            titleText = screenContext.getString(R.string.ev_session_start_rejected_title_label),
            messageText = screenContext.getString(R.string.ev_session_start_rejected_content_label),
            primaryButton = BottomSheetButtonConfig.Action(
                screenContext.getString(R.string.common_understood_button),
                DismissSheetAction
            ),
            secondaryButton = BottomSheetButtonConfig.Action(
                screenContext.getString(R.string.common_back_to_home_button),
                { exitFlow() }
            ),
            onDismiss = EmptySheetAction,
        ).show(supportFragmentManager, "session_start_failed_info_panel_tag")
    }

    /**
     * Nothing here re-enables the button except a later setVehicle or setPaymentMethod call
     * through updateSubmitEnabled.
     */
    override fun onLoadingStarted() = disableSubmitButton()

    override fun openChargingSession(chargingSessionId: String) =
        navigationRouter.navigate(this, ChargingSessionRoute.Details(chargingSessionId))

    override fun onBackPressedExit() {
        super.onBackPressedExit()
        navigationRouter.applyTransition(this, LifecycleEvent.ACTIVITY_EXIT)
    }

    override fun onPause() {
        biometricsHandler.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Nulling the bag afterwards makes any later bind call skip adding click subscriptions.
        disposables.disposeSafely()
        disposables = null

        presenter.onDestroy()
        rxBus.onDestroy()

        super.onDestroy()
    }


    /**
     * If session is null, only the cell is redrawn and submit stays disabled, because
     * updateSubmitEnabled needs both session fields. The top badge is shown only for electric
     * vehicles.
     */
    override fun setVehicle(vehicle: Vehicle) {
        session?.vehicle = vehicle
        updateSubmitEnabled()
        binding.vehicleCell.setup(
            buildSelectionItem(
                iconRes = R.drawable.ic_vehicle_s,
                title = vehicle.plate.id,
                hasTopBadge = vehicle.isElectric(),
                description = vehicle.description,
                dividerConfig = HorizontalDividerComponent.MarginType.ICON_TITLE_MARGIN
            )
        )
    }

    override fun setPaymentMethod(paymentMethod: PaymentMethodItem) {
        session?.paymentMethod = paymentMethod
        updateSubmitEnabled()
        binding.paymentCell.setup(
            buildSelectionItem(
                iconRes = R.drawable.ic_credit_card_s,
                title = paymentMethod.title,
                description = paymentMethod.description,
                dividerConfig = HorizontalDividerComponent.MarginType.NONE
            )
        )
    }

    /**
     * Only the two selections are saved; on recreation the session itself is read again from the
     * intent, and restoreSavedSelections reads these same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        session?.vehicle?.let { outState.putSerializable("SAVED_VEHICLE", it) }
        session?.paymentMethod?.let {
            outState.putSerializable("SAVED_PAYMENT_METHOD", it)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * A null description gives a Simple config; any other value gives a Described one. For
     * example, a payment method with description null renders title-only, and one with a
     * description renders both lines.
     */
    private fun buildSelectionItem(
        @DrawableRes iconRes: Int,
        title: String,
        hasTopBadge: Boolean = false,
        description: String?,
        dividerConfig: HorizontalDividerComponent.MarginType
    ): ListItemStandardActionableComponent.Config = when (description) {
        null -> ListItemStandardActionableComponent.Config.Simple(
            iconRes = iconRes,
            title = title,
            hasTopBadge = hasTopBadge,
            buttonLabel = getString(R.string.common_change_label),
            dividerConfiguration = dividerConfig
        )

        else -> ListItemStandardActionableComponent.Config.Described(
            iconRes = iconRes,
            title = title,
            hasTopBadge = hasTopBadge,
            description = description,
            buttonLabel = getString(R.string.common_change_label),
            dividerConfiguration = dividerConfig
        )
    }

    private fun bindClickListeners() = with(binding) {
        vehicleCell.setOnActionClick { openVehiclePicker() }
        paymentCell.setOnActionClick { openPaymentPicker() }
    }

    private fun bindLocation(model: ChargingSessionSetup) = binding.locationCell.bind(
        model = buildMapModel(model, screenContext),
        onOpenNavigation = { locationName, coordinates ->
            mapNavigator.openRoute(this, locationName, coordinates.toLatLng())
        }
    )

    /**
     * The button starts disabled and only becomes enabled once both selections are set. With a
     * null session it never enables, even though the click handler is attached.
     */
    private fun bindSubmitButton() {
        disableSubmitButton()
        disposables?.let {
            it.addThrottledClick(binding.submitButton) {
                submitSession()
            }
        }
    }

    /**
     * The details button is made visible and clickable only when the model has a tariff.
     */
    private fun bindTariffButton(model: ChargingSessionSetup) = with(binding) {
        if (model.tariff == null) return@with
        tariffDetailsButton.visibility = View.VISIBLE

        disposables?.let {
            it.addThrottledClick(tariffDetailsButton) {
                showTariffDetails()
            }
        }
    }

    private fun bindConnectorInfo(model: ChargingSessionSetup) = with(ConnectorRenderer) {
        binding.apply {
            renderConnector(
                connector = connectorTypeCell,
                iconRes = connectorIconRes(model.connectorType),
                connectorLabel = model.connectorTypeLabel,
                dividerConfig = HorizontalDividerComponent.MarginType.ICON_TITLE_MARGIN
            )

            // The name row's divider margin depends on the tariff: NONE without one,
            // ICON_TITLE_MARGIN with one.
            renderName(
                connector = connectorNameCell,
                connectorName = model.connectorName,
                nameDividerConfig = when (model.tariff) {
                    null -> HorizontalDividerComponent.MarginType.NONE
                    else -> HorizontalDividerComponent.MarginType.ICON_TITLE_MARGIN
                },
            )

            // Without a tariff, the tariff cell is neither shown nor rendered.
            val tariff = model.tariff ?: return@apply
            tariffCell.visibility = View.VISIBLE

            renderTariff(
                connector = tariffCell,
                tariffDescription = tariff.description,
                dividerConfig = HorizontalDividerComponent.MarginType.NONE
            )
        }
    }

    private fun setupContent(savedInstanceState: Bundle?) {
        // Runs before the session check, so the button is disabled even when setup stops on the
        // error.
        bindSubmitButton()

        val model = session ?: run {
            showGenericError(); return
        }

        bindLocation(model)
        bindConnectorInfo(model)
        bindClickListeners()
        bindTariffButton(model)

        // restoreSavedSelections returns Unit, never null, so the run branch fires only when
        // savedInstanceState is null. A fresh start therefore hands the payment types to the
        // presenter, while a recreation only restores the saved choices.
        savedInstanceState?.let { restoreSavedSelections(it) } ?: run {
            presenter.setPaymentTypes(model.paymentTypes)
        }
    }

    /**
     * Each key is read on its own, so a missing vehicle still lets a saved payment method be
     * restored, and the reverse.
     */
    private fun restoreSavedSelections(state: Bundle) {
        val vehicle = if (Build.VERSION.SDK_INT >= 33) {
            state.getSerializable("SAVED_VEHICLE", Vehicle::class.java)
        } else {
            state.getSerializable("SAVED_VEHICLE") as? Vehicle
        }
        vehicle?.let { setVehicle(it) }

        val paymentMethod = if (Build.VERSION.SDK_INT >= 33) {
            state.getSerializable("SAVED_PAYMENT_METHOD", PaymentMethodItem::class.java)
        } else {
            state.getSerializable("SAVED_PAYMENT_METHOD") as? PaymentMethodItem
        }
        paymentMethod?.let { setPaymentMethod(it) }
    }

    private fun disableSubmitButton() {
        binding.submitButton.isEnabled = false
    }

    private fun updateSubmitEnabled() = with(binding) {
        // For example, with a vehicle set but paymentMethod null, the result is false; it is also
        // false when session is null.
        submitButton.isEnabled = session?.vehicle != null && session?.paymentMethod != null
    }

    private fun exitFlow() {
        // This activity's own subscription from registerFinishListener reacts to this event by
        // calling finish().
        rxBus.post(FinishEvent())
        navigationRouter.applyTransition(this, LifecycleEvent.ACTIVITY_EXIT)
    }

    private fun openVehiclePicker() {
        navigationRouter.navigateForResult(
            context = this,
            route = VehiclePickerScreen.Select(
                currentVehicleId = session?.vehicle?.plate?.id,
                navigationToolbar = TopBarState.typeOf(toolbarConfig),
            ),
            launcher = vehicleResultLauncher,
        )
    }

    private fun openPaymentPicker() {
        eventsFacade.track(AnalyticsEvent())
        navigationRouter.navigateForResult(
            context = this,
            route = PaymentPickerScreen.Select(
                currentPaymentMethodId = session?.paymentMethod?.id,
                supportedPaymentTypes = ArrayList(
                    session?.paymentTypes?.toPaymentTypes() ?: emptyList()
                ),
                navigationToolbar = TopBarState.typeOf(toolbarConfig),
            ),
            launcher = paymentResultLauncher
        )
    }

    /**
     * Triggered by the toolbar's help icon.
     */
    private fun startChargingFlow() {
        eventsFacade.sendEvent(HelpScreenRoute(), EventScope.NONE)
        navigationRouter.navigate(
            context = this,
            screenConfig = ScreenConfig.ChargingFlow(
                serviceType = ServiceType.ELECTRIC_VEHICLE,
                navigationToolbar = TopBarState.typeOf(toolbarConfig),
            ),
        )
    }

    private fun showTariffDetails() {
        // Does nothing when there is no session or no tariff.
        val tariff = session?.tariff ?: return

        BottomSheetFactory.tariffDetailsSheet(
            context = screenContext,
            details = tariff.details
        ).showSheet(supportFragmentManager, "tariff_details_info_panel_tag")
    }

    /**
     * Registered in onCreate, so FinishEvents posted while this screen is alive end it.
     */
    private fun registerFinishListener() = rxBus.subscribe(FinishEvent::class.java) {
        finish()
    }

    private fun submitSession() {
        // Only reachable while the button is enabled, which requires a session with both vehicle
        // and payment method.
        presenter.submit(session)
    }

}
