/*
 * Drives the last step of parking setup, where the user picks a duration, vehicle and payment
 * method, confirms the amount and pays. onCreate injects dependencies and attaches this screen to
 * the presenter. It then reads a ParkingSetupRequestModel from the intent, wires the rows and
 * buttons, and hands the model to the presenter, which answers through the view callbacks below
 * (fares, durations, vehicle, payment method, transaction details). Each user change mutates the
 * shared parkingSetupModel, recomputes the confirm button's enabled state and pushes the model
 * back through presenter.updateSetup. Confirming opens a transaction-details sheet whose dismissal
 * starts payment, possibly via a terms page or a biometric prompt. Once a session exists,
 * openParkingSession navigates to its detail screen, posts close events and finishes.
 */
package com.solvezo.empark.presentation.parking.setup.payment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.spinner.SpinnerComponent
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import com.solvezo.empark.presentation.rgpd.RGPDParkingSetupTermsWebViewActivity
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult

import javax.inject.Inject

import unnamed.ActivityParkingSetupSessionPaymentBinding
import unnamed.BaseActivity
import unnamed.BiometricsCallback
import unnamed.BiometricsHandler
import unnamed.CloseParkingFlowEvent
import unnamed.CloseParkingSetupEvent
import unnamed.DisposableContainer
import unnamed.FeatureManager
import unnamed.InfoPanelButton
import unnamed.InfoPanelFactory
import unnamed.ScreenArgumentKey
import unnamed.ListItemConfigFactory
import unnamed.NavigationMode
import unnamed.ParkingSessionDestination
import unnamed.ParkingSessionOpenedEvent
import unnamed.ParkingSetupRequestModel
import unnamed.ParkingSetupSessionPaymentPresenter
import unnamed.ParkingSetupSessionPaymentView
import unnamed.PaymentMethodDisplay
import unnamed.PaymentMethodPickerOpenedEvent
import unnamed.PaymentMethodsDestination
import unnamed.PresentationStyle
import unnamed.ResultLauncher
import unnamed.RxEventBus
import unnamed.ToastFactory
import unnamed.ToggleOffEvent
import unnamed.ToggleOnEvent
import unnamed.TopBarState
import unnamed.TrackingMode
import unnamed.TransactionDetailsViewModel
import unnamed.TransitionType
import unnamed.VehicleDestination
import unnamed.VehicleModel
import unnamed.VehiclePickerOpenedEvent
import unnamed.WebViewDestination
import unnamed.addThrottledClick
import unnamed.disposeAll
import unnamed.isReadyForPayment
import unnamed.onThrottledClick
import unnamed.paymentMethodIconAndAlert
import unnamed.registerResultLauncher
import unnamed.showSafely
import unnamed.toRegistrationVehicle

/**
 * Acts both as the presenter's view (passed to presenter.attachView in init) and as the biometric
 * callback (passed to biometricsHandler.attach in onCreate).
 */
class ParkingSetupSessionPaymentActivity : BaseActivity(), ParkingSetupSessionPaymentView, BiometricsCallback {
    private lateinit var binding: ActivityParkingSetupSessionPaymentBinding
    /**
     * Created in onCreate and nulled in onDestroy; because every use goes through ?., click
     * subscriptions are only registered while the container exists.
     */
    private var disposables: DisposableContainer? = null
    /**
     * The title is a lambda resolved when the toolbar reads it; updateToolbarConfig replaces the
     * whole state, and openVehiclePicker derives its presentation style from the current value.
     */
    private var toolbarConfig: TopBarState? = TopBarState()
        .copy(title = { stringProvider().getString(R.string.onstreet_setup_duration_title_label) })
    /**
     * Stays null when the intent lacks the extra; then the header is hidden, the confirm button
     * stays disabled and most actions reduce to no-ops through ?.let.
     */
    private var parkingSetupModel: ParkingSetupRequestModel? = null
    /**
     * Set by onFaresLoaded; until then calculateValuesForSelectedFare returns early, so durations
     * shown before fares arrive trigger no fare calculation.
     */
    private var fares: EOSFaresDataResponse? = null
    private var viewModel: TransactionDetailsViewModel? = null
    private var paymentMethodTypes: List<PaymentMethod.Type> = emptyList()
    /**
     * Set when express entry activation fails and cleared when the success panel is shown;
     * openParkingSession forwards it to the session detail screen as an
     * ExpressEntryActivationErrorResult.
     */
    private var errorMessage: String? = null
    /**
     * Captured from the view model when the transaction details sheet opens, then formatted into
     * the confirmation and express entry panel titles.
     */
    private var amountText: String? = null
    private var failureCount = 0

    @Inject
    lateinit var presenter: ParkingSetupSessionPaymentPresenter
    @Inject
    lateinit var rxBus: RxEventBus
    @Inject
    lateinit var biometricsHandler: BiometricsHandler
    @Inject
    lateinit var featureManager: FeatureManager

    /**
     * Ignores a null result; on API 33+ the typed getSerializableExtra overload is used, while
     * older versions cast with as?, so a missing or mistyped extra yields null and no selection.
     */
    private var vehicleLauncher: ResultLauncher<Intent> = registerResultLauncher {
        if (it != null) {
            val extra = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
            val safeSelectedVehicle: VehicleModel? =
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializableExtra(extra, VehicleModel::class.java)
                } else {
                    it.getSerializableExtra(extra) as? VehicleModel
                }
            if (safeSelectedVehicle != null) {
                presenter.onVehicleSelected(safeSelectedVehicle, parkingSetupModel)
            }
        }
    }

    /**
     * Forwards the choice only when both the returned method and the setup model are non-null.
     */
    private val paymentMethodLauncher: ResultLauncher<Intent> = registerResultLauncher {
        if (it != null) {
            val extra = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
            val paymentMethod: PaymentMethod? =
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializableExtra(extra, PaymentMethod::class.java)
                } else {
                    it.getSerializableExtra(extra) as? PaymentMethod
                }
            paymentMethod?.let { p -> parkingSetupModel?.let { m -> presenter.onPaymentMethodSelected(p, m) } }
        }
    }

    /**
     * The result itself is never inspected: returning from the terms page by any route retries
     * startPayment with the current model.
     */
    private val termsLauncher: ResultLauncher<Intent> = registerResultLauncher {
        parkingSetupModel?.let { m -> presenter.startPayment(m) }
    }

    override fun createContentView(): View {
        binding = ActivityParkingSetupSessionPaymentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun provideToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun updateToolbarConfig(ub: TopBarState?) {
        toolbarConfig = ub
    }

    /**
     * init must run first so injected fields exist. disposables must exist before initializeViews
     * registers throttled clicks. The model must load before views read it for the header and
     * confirm button, and presenter.initialize comes last so it receives the loaded model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        disposables = DisposableContainer()
        biometricsHandler.attach(this, this)
        loadParkingSetupModel()
        initializeViews()
        presenter.initialize(parkingSetupModel)
    }

    /**
     * Click subscriptions are disposed before the event bus and presenter are released, so no
     * click can reach a destroyed presenter.
     */
    override fun onDestroy() {
        disposables?.disposeAll()
        disposables = null
        releasePresenters()
        super.onDestroy()
    }

    override fun onPause() {
        biometricsHandler.onPause()
        super.onPause()
    }

    override fun onExitScreen() {
        super.onExitScreen()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * Keeps the response for fare lookups and copies its promise token into the model that is
     * later paid for.
     */
    override fun onFaresLoaded(fares: EOSFaresDataResponse) {
        this.fares = fares
        parkingSetupModel?.updatePromiseToken(fares.getPromiseToken())
    }

    override fun showExpressEntryOffer(parkingSession: EOSParkingSessionResponse, parkingSetupRequestModel: ParkingSetupRequestModel) {
        val expressEntryInfo = stringProvider().getString(R.string.offstreet_express_entry_info_panel_bold_label)
        val expressEntrySubTitle = expressEntryInfo+" "+stringProvider().getString(R.string.offstreet_express_entry_info_panel_label)
        // Opens the session when the panel closes without activating express entry
        var shouldShowFailureOnDismiss = true
        // The flag decides what dismissal does. Activate clears it so dismissal does not open the
        // session, leaving that to onExpressEntryActivated or onExpressEntryActivationFailed. The
        // negative button or any other dismissal keeps it true, so the session opens directly.
        val infoPanelExpressEntry = InfoPanelFactory.expressEntryOffer(
            context = activityContext(),
            title = String.format(stringProvider().getString(R.string.onstreet_session_payment_confirmation_infopanel_title_label), amountText),
            subtitle = expressEntrySubTitle,
            bottomSubtitle = expressEntryInfo,
            positiveAction = InfoPanelButton.Action(stringProvider().getString(R.string.offstreet_express_entry_info_panel_activate_button)) { bottomSheet ->
                shouldShowFailureOnDismiss = false
                presenter.activateExpressEntry(parkingSession, parkingSetupRequestModel)
                bottomSheet.dismiss()
            },
            negativeAction = InfoPanelButton.Action(stringProvider().getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button)) { bottomSheet ->
                shouldShowFailureOnDismiss = true
                bottomSheet.dismiss()
            },
            onDismiss = {
                if (shouldShowFailureOnDismiss) {
                    openParkingSession(parkingSession)
                }
            }
        )
        infoPanelExpressEntry.show(supportFragmentManager, ACTIVATE_EXPRESS_ENTRY_INFO_PANEL_TAG)
    }

    /**
     * The positive button only dismisses the panel, so dismissAction runs through onDismiss
     * however the panel is closed.
     */
    override fun showPaymentConfirmation(dismissAction: () -> Unit) {
        showConfirmationInfoPanel(
            title = String.format(stringProvider().getString(R.string.onstreet_session_payment_confirmation_infopanel_title_label), amountText),
            subtitle = stringProvider().getString(R.string.onstreet_session_payment_confirmation_infopanel_content_label),
            actionLabel = stringProvider().getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button),
            dismissAction = dismissAction
        )
    }
    /**
     * A null session does nothing: no navigation happens and the setup screen stays open.
     * Otherwise it tracks the event, pushes the detail screen with the session token and any
     * pending activation error, then closes the setup flow.
     */
    override fun openParkingSession(session: EOSParkingSessionResponse?) {
        session?.let { S ->
            analytics().trackEvent(ParkingSessionOpenedEvent(), TrackingMode.NONE)
            val errorData = errorMessage?.let { e -> ExpressEntryActivationErrorResult(e) }
            navigator().navigate(this, ParkingSessionDestination.Detail(S.token, errorData), NavigationMode.PUSH)
            completeSetup()
        }
    }

    override fun showWarningBanner(message: String) {
        binding.banner.setup(
            BannerComponent.Config(BannerComponent.Style.WARNING, message)
        )
        binding.banner.setVisibility(View.VISIBLE)
    }

    /**
     * Hides the warning banner and shows the picker. Starting a scroll clears the current fare, so
     * the confirm button is re-evaluated while spinning. Settling on an item recalculates its
     * fare, and the min and max buttons jump to the first and last item.
     */
    override fun showDurations(durations: List<String>) {
        binding.banner.setVisibility(View.GONE)
        binding.durationContainer.setVisibility(View.VISIBLE)

        val duration = binding.durationPicker.spinner
        val displayValues = SpinnerComponent.Items(durations)
        duration.setItems(displayValues, animate = false)

        duration.setOnScrollStart(::resetFareValues)

        duration.setOnSelected(::calculateValuesForSelectedFare)

        disposables?.apply {
            val pickerField = binding.durationPicker.btnMin
            addThrottledClick(pickerField) {
                binding.durationPicker.spinner.selectFirst()
            }
        }

        disposables?.apply {
            val pickerIcon = binding.durationPicker.btnMax
            addThrottledClick(pickerIcon) {
                binding.durationPicker.spinner.selectLast()
            }
        }

        // Initialize first value
        calculateValuesForSelectedFare(0)
    }

    /**
     * Maps the picker position straight into fares.allValues, so the spinner items are assumed to
     * line up index for index with that list; for example, position 1 sends allValues[1]. It
     * returns silently if fares, the value, the promise token or the model is missing.
     */
    private fun calculateValuesForSelectedFare(pickerIndex: Int) {
        val container = fares ?: return
        val value = container.allValues?.get(pickerIndex) ?: return
        val promiseToken = container.getPromiseToken() ?: return
        val model = parkingSetupModel ?: return
        presenter.calculateFare(
            value,
            model.selectedVehicle(),
            model.zone(),
            model.position(),
            promiseToken
        )
    }

    /**
     * Removes the fare from the model and the presenter together, so neither keeps a price for a
     * duration that is no longer selected.
     */
    private fun resetFareValues() {
        onFareSelected(null)
        presenter.clearFare()
    }

    /**
     * Both the button and onDismiss show the banner, so the message remains on screen after the
     * panel closes either way.
     */
    override fun showPaymentWarning(message: String) {
        val infoPanel = InfoPanelFactory.warning(
            title = stringProvider().getString(R.string.common_warning_alert_title),
            subtitle = message,
            positiveAction = InfoPanelButton.Action(stringProvider().getString(R.string.common_understood_button)) { bottomSheet ->
                showWarningBanner(message)
                bottomSheet.dismiss()
            },
            onDismiss = {
                showWarningBanner(message)
            }
        )
        infoPanel.show(supportFragmentManager, PAYMENT_OPERATION_FINISHED_INFO_PANEL_TAG)
    }

    override fun setTransactionDetails(viewModel: TransactionDetailsViewModel?) {
        this.viewModel = viewModel
    }

    /**
     * Shows the error toast and increments failureCount by one for each failure reported.
     */
    override fun showFailureToast(message: String) {
        ToastFactory.error(toastAnchor(), message).show()
        failureCount += 1
    }

    /**
     * The vehicleRow binding is nullable, so layouts without that row skip the update.
     */
    override fun showVehicle(safeSelectedVehicle: VehicleModel) {
        binding.vehicleRow?.setup(
            ListItemConfigFactory.vehicleItem(
                res = stringProvider(),
                icon = R.drawable.ic_vehicle_s,
                title = safeSelectedVehicle.plate.id,
                detailTitle = safeSelectedVehicle.details(),
                subtitle = safeSelectedVehicle.description
            )
        )
    }

    /**
     * A null response is ignored. The updated vehicle is converted and attached to the session's
     * plate registration before the success panel appears; the panel's callback then opens the
     * session.
     */
    override fun onExpressEntryActivated(e: EOSParkingSessionResponse?, updatedVehicle: VehicleModel?) {
        e?.let { parkingSessionResponse ->
            val safeVehicle = updatedVehicle?.let { vehicle -> vehicle.toRegistrationVehicle() }
            parkingSessionResponse.plateRegistration.setVehicle(safeVehicle)
            showExpressEntryActivationPanel(
                vehicle = updatedVehicle,
                primaryButtonTitle = stringProvider().getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button),
                callback = {
                    openParkingSession(parkingSessionResponse)
                }
            )
        }
    }

    override fun onBiometricsFailed() {
    }

    override fun setFooterVisible(isVisible: Boolean) {
        binding.footer.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
        binding.footerContainer.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    /**
     * Also reached directly from authorizePayment when biometrics are unavailable. Loading is
     * shown only if not already visible, and payment needs a non-null model.
     */
    override fun onBiometricsSuccess() {
        if (isLoadingVisible().not()) {
            showLoading()
        }
        parkingSetupModel?.let {
            presenter.pay(it)
        }
    }

    /**
     * Too many biometric attempts end in an error message, and no payment is made.
     */
    override fun onBiometricsLockout() {
        showErrorMessage(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    /**
     * Updates the model, re-evaluates the confirm button, then re-syncs the presenter;
     * onVehicleChanged follows the same three steps.
     */
    override fun onPaymentMethodChanged(paymentMethod: PaymentMethod) {
        parkingSetupModel?.updatePaymentMethod(paymentMethod)
        refreshConfirmButtonState()
        presenter.updateSetup(parkingSetupModel)
    }

    /**
     * Falls back to a generic activation error text when the presenter gives none; the session
     * still opens, carrying that error to the detail screen.
     */
    override fun onExpressEntryActivationFailed(message: String?, data: EOSParkingSessionResponse?) {
        errorMessage = message ?: getString(R.string.offstreet_express_entry_info_panel_activation_error_message)
        openParkingSession(data)
    }

    override fun showPaymentMethod(paymentMethod: PaymentMethodDisplay) {
        // paymentMethodIconAndAlert returns a pair whose first element is used as the row icon and
        // whose second fills the last argument of the item config.
        val type = paymentMethodIconAndAlert(paymentMethod.type())
        binding.paymentMethodRow.setup(
            ListItemConfigFactory.paymentMethodItem(
                stringProvider(),
                type.first,
                paymentMethod.label(),
                false,
                paymentMethod.description,
                type.second
            )
        )
        binding.paymentMethodRow.setOnActionClick {
            openPaymentMethodPicker()
        }
    }

    override fun showFooter(config: ListFooterStandardComponent.Config) {
        binding.footer.setup(config)
        binding.footerContainer.setVisibility(View.VISIBLE)
    }

    override fun setPaymentMethodTypes(paymentMethodTypes: List<PaymentMethod.Type>?) {
        this.paymentMethodTypes = paymentMethodTypes ?: emptyList()
    }

    override fun onVehicleChanged(safeSelectedVehicle: VehicleModel) {
        parkingSetupModel?.setVehicle(safeSelectedVehicle)
        refreshConfirmButtonState()
        presenter.updateSetup(parkingSetupModel)
    }

    /**
     * Hides loading before leaving for a modal web view hosted by the RGPD terms activity; coming
     * back fires termsLauncher, which restarts payment.
     */
    override fun openTerms(url: String) {
        hideLoading()
        val destination = WebViewDestination.Page(
            url,
            R.string.vc_title_terms_and_conditions,
            true,
            false,
            false,
            PresentationStyle.MODAL,
            webViewActivity = RGPDParkingSetupTermsWebViewActivity::class.java
        )
        navigator().launchForResult(this, destination, termsLauncher)
    }

    /**
     * With biometrics available, loading is hidden during the prompt and the result returns via
     * onBiometricsSuccess, onBiometricsFailed or onBiometricsLockout; otherwise payment proceeds
     * at once.
     */
    override fun authorizePayment() {
        if (biometricsHandler.canAuthenticate()) {
            hideLoading()
            biometricsHandler.authenticate()
        } else {
            onBiometricsSuccess()
        }
    }

    /**
     * Uses the same API 33 split as the result launchers; a missing or mistyped extra leaves
     * parkingSetupModel null.
     */
    private fun loadParkingSetupModel() {
        intent.apply {
            val extra = ScreenArgumentKey.PARKING_SETUP_MODEL.key
            val model = if (Build.VERSION.SDK_INT >= 33) {
                getSerializableExtra(extra, ParkingSetupRequestModel::class.java)
            } else {
                getSerializableExtra(extra) as? ParkingSetupRequestModel
            }
            model?.let {
                parkingSetupModel = it
            }
        }
    }

    private fun initializeViews() {
        setupHeader()
        setupVehicleRow()
        setupPaymentMethodRow()
        setupBiometricsToggle()
        setupConfirmButton()
    }

    private fun openVehiclePicker() {
        analytics().trackEvent(VehiclePickerOpenedEvent(), TrackingMode.NONE)
        val selectedVehicle = parkingSetupModel?.selectedVehicle()?.plate?.id
        // The vehicle picker uses the presentation style derived from this screen's current
        // toolbar state.
        val presentationStyle = TopBarState.typeOf(provideToolbarConfig())
        val action = VehicleDestination.Select(
            selectedVehicle,
            presentationStyle
        )
        navigator().launchForResult(this, action, vehicleLauncher)
    }

    private fun openPaymentMethodPicker() {
        analytics().trackEvent(PaymentMethodPickerOpenedEvent(), TrackingMode.NONE)
        // Passes the current method id, if any, so the picker can mark it, plus an ArrayList copy
        // of the types supplied by setPaymentMethodTypes.
        val action = PaymentMethodsDestination.create(
            featureManager,
            parkingSetupModel?.paymentMethod()?.id,
            ArrayList(paymentMethodTypes)
        )
        navigator().launchForResult(this, action, paymentMethodLauncher)
    }

    /**
     * With a model present, the header shows a title and subtitle when headerSubtitle is non-null,
     * otherwise the title alone; without a model it is hidden.
     */
    private fun setupHeader() {
        val response = parkingSetupModel
        if (response != null) {
            binding.header?.let {
                it.setVisibility(View.VISIBLE)
                response.headerSubtitle()?.let { L ->
                    it.setup(ContentHeaderComponent.Config.WithSubtitle(response.headerTitle(), L))
                } ?: it.setup(ContentHeaderComponent.Config.Title(response.headerTitle()))
            }
        } else {
            binding.header?.setVisibility(View.GONE)
        }
    }

    private fun setupVehicleRow() {
        binding.vehicleRow?.setOnActionClick {
            openVehiclePicker()
        }
    }

    /**
     * Injection has to come before attachView, because presenter is a lateinit field filled by the
     * component.
     */
    private fun init() {
        TelparkApplication.appComponent()
            .inject(this)
        presenter.attachView(this)
    }

    private fun setupPaymentMethodRow() {
        binding.paymentMethodRow.setOnActionClick {
            openPaymentMethodPicker()
        }
    }

    private fun setupBiometricsToggle() {
        // The toggle only logs analytics here; its checked state is copied into the model when
        // confirm is pressed.
        binding.toggle?.setOnCheckedChange { isActive ->
            val bundle = if (isActive) ToggleOnEvent() else ToggleOffEvent()
            analytics().logEvent(bundle)
        }
    }

    /**
     * Sets the initial enabled state. Each throttled click stores the toggle state in the model
     * before showing the transaction details.
     */
    private fun setupConfirmButton() {
        refreshConfirmButtonState()
        val subscription = binding.confirmButton.onThrottledClick {
            parkingSetupModel?.updateToggleChecked(binding.toggle?.isChecked() ?: false)
            showTransactionDetails()
        }
        disposables?.add(subscription)
    }

    /**
     * Enabled only when a model exists and isReadyForPayment accepts it; every fare, vehicle and
     * payment method change calls this.
     */
    fun refreshConfirmButtonState() {
        binding.confirmButton.setEnabled(parkingSetupModel?.let { isReadyForPayment(it) } ?: false)
    }

    /**
     * Does nothing until setTransactionDetails has supplied a view model. Dismissing the sheet
     * starts payment, so closing it in any way continues to the payment step.
     */
    private fun showTransactionDetails() {
        viewModel?.let { v ->
            amountText = v.totalAmount()
            val amountString = v.totalAmount()
            val detailsBottomSheet = InfoPanelFactory.transactionDetails(
                res = stringProvider(),
                totalLabel = v.title(),
                details = v.items(),
                buttonTitle = amountString,
                onDismiss = {
                    it.dismiss()
                    presenter.startPayment(parkingSetupModel)
                }
            )
            detailsBottomSheet.showSafely(supportFragmentManager, TRANSACTION_DETAILS_FRAGMENT_TAG)
        }
    }

    /**
     * Called with null from resetFareValues as well as with a chosen fare, and re-evaluates the
     * confirm button each time.
     */
    override fun onFareSelected(fare: EOSFareValue?) {
        parkingSetupModel?.updateFare(fare)
        refreshConfirmButtonState()
    }

    /**
     * Posts both close events so the other screens of the setup and parking flow can close, then
     * finishes this one.
     */
    private fun completeSetup() {
        rxBus.post(CloseParkingSetupEvent(true))
        rxBus.post(CloseParkingFlowEvent(true))
        finish()
    }

    private fun showExpressEntryActivationPanel(
        vehicle: VehicleModel?,
        primaryButtonTitle: String,
        callback: () -> Unit
    ) {
        // A successful activation clears any earlier error so the session detail screen receives
        // none.
        errorMessage = null
        val title = stringProvider().getString(R.string.offstreet_express_entry_info_panel_activation_success_message)
        val subtitle = stringProvider().getString(R.string.vehicle_express_entry_disclaimer_title_label)
        val license = vehicle?.plate?.id ?: ""

        InfoPanelFactory.expressEntryActivated(
            context = this,
            title = title,
            subtitle = subtitle,
            plate = license,
            onDismiss = { callback() },
            actionLabel = primaryButtonTitle,
            negativeAction = { it.dismiss() }
        ).showSafely(supportFragmentManager, EXPRESS_ENTRY_ACTIVATION_INFO_PANEL_TAG)
    }

    /**
     * Releases the event bus and presenter that init attached.
     */
    private fun releasePresenters() {
        rxBus.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Fragment tags identify each panel in the fragment manager.
     */
    companion object {
        private const val EXPRESS_ENTRY_ACTIVATION_INFO_PANEL_TAG = "express_entry_activation_info_panel_tag"
        private const val ACTIVATE_EXPRESS_ENTRY_INFO_PANEL_TAG = "activate_express_entry_info_panel_tag"
        private const val PAYMENT_OPERATION_FINISHED_INFO_PANEL_TAG = "payment_operattion_finished_info_panel_tag"
        private const val PAYMENT_CONFIRMATION_INFO_PANEL_TAG = "payment_confirmation_info_panel_tag"
        private const val TRANSACTION_DETAILS_FRAGMENT_TAG = "TRANSACTION_DETAILS_FRAGMENT_TAG"
    }

    /**
     * The positive button only dismisses the panel, so dismissAction is reached through onDismiss.
     */
    private fun showConfirmationInfoPanel(
        title: String,
        subtitle: String,
        actionLabel: String,
        dismissAction: () -> Unit
    ) {
        val infoPanel = InfoPanelFactory.confirmation(
            title = title,
            subtitle = subtitle,
            positiveAction = InfoPanelButton.Action(actionLabel) { bottomSheet -> bottomSheet.dismiss() },
            onDismiss = { dismissAction() }
        )
        infoPanel.show(supportFragmentManager, PAYMENT_CONFIRMATION_INFO_PANEL_TAG)
    }
}
