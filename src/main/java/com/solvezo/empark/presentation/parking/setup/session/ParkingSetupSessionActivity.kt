/*
 * Runs the on-street parking setup screen, where the user picks a vehicle, a payment method and a
 * duration, reviews the cost and starts the session. The activity is the view of
 * SessionSetupPresenter: it reads a ParkingSetupModel from the launching Intent and asks the
 * presenter to load the setup. The presenter then calls back into the view methods, which fill the
 * cells, store fares and write selections onto that one shared model. The vehicle, payment method
 * and terms screens are opened for result, and their results go back to the presenter. Confirm
 * opens a cost summary, and a started session is handed to the express entry delegate, which
 * routes to the session detail.
 */
package com.solvezo.empark.presentation.parking.setup.session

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
import unnamed.ActionableItemFactory
import unnamed.ParkingDetailRoutes
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.AppBarType
import unnamed.BaseActivity
import unnamed.BiometricsController
import unnamed.BooleanResult
import unnamed.BottomSheetAction
import io.reactivex.disposables.CompositeDisposable
import unnamed.DisableLocateVehicleEvent
import unnamed.RxEventBus
import unnamed.ExpressEntryActivationDelegate
import unnamed.EnableLocateVehicleEvent
import unnamed.ExpressEntryNavigator
import unnamed.NamedData
import unnamed.InfoPanelFactory
import unnamed.NavigationMode
import unnamed.OpenedPaymentMethodsEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.createSessionPaymentConfirmation
import unnamed.PaymentMethodViewModel
import unnamed.PaymentMethodsRoute
import unnamed.ParkingSessionView
import unnamed.ParkingSetupModel
import unnamed.ParkingSetupSessionBinding
import unnamed.ParkingSetupStateEvent
import unnamed.SessionSetupPresenter
import unnamed.Processor
import unnamed.ScreenArgumentKey
import unnamed.SelectFareAction
import unnamed.SessionAnalytics
import unnamed.SetupCallbacks
import unnamed.SkipEvent
import unnamed.TopBarState
import unnamed.PurchaseSummary
import unnamed.TransitionType
import unnamed.VehicleRoutes
import unnamed.VehicleViewModel
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.setThrottledClickListener
import unnamed.showIfAbsent
import unnamed.hasInfoAmountAndDate
import unnamed.getPaymentMethodIcon

/**
 * [BaseActivity] responsible for displaying the onstreet Parking details, vehicle and payment info
 * and the user's confirmation of the parking session.
 */
class ParkingSetupSessionActivity :
    BaseActivity(),
    ParkingSessionView,
    SetupCallbacks,
    ExpressEntryNavigator<EOSParkingSessionResponse> {

    /**
     * Shared state read and written by nearly every callback. It stays null when the Intent
     * carries no model, and most steps then do nothing through ?.let.
     */
    private var setupModel: ParkingSetupModel? = null
    /**
     * Set from PurchaseSummary.total when the summary panel opens. Until then it is null, yet it
     * is still used in the payment confirmation title and in createSessionPaymentConfirmation.
     */
    private var transactionReference: String? = null
    /**
     * Cost summary pushed by the presenter. While it is null, the confirm click shows no panel.
     */
    private var viewModel: PurchaseSummary? = null
    /**
     * Created in onCreate before setupViews adds the confirm subscription to it, and set back to
     * null in onDestroy so later adds through ?. are skipped.
     */
    private var disposables: CompositeDisposable? = null
    private lateinit var binding: ParkingSetupSessionBinding
    @Inject lateinit var presenter: SessionSetupPresenter
    @Inject lateinit var rxBus: RxEventBus
    @Inject lateinit var biometricsHandler: BiometricsController
    @Inject lateinit var expressEntryActivationDelegate: ExpressEntryActivationDelegate<EOSParkingSessionResponse>

    /**
     * The latest fare response. The spinner position indexes its allValues, and its promiseToken
     * is also copied into the model.
     */
    private var fareValues: EOSFaresDataResponse? = null
    /**
     * Allowed types handed to the payment method list as a filter. The list is empty until the
     * presenter sends them.
     */
    private var paymentMethodTypes: List<PaymentMethod.Type> = emptyList()
    /**
     * Returned by getToolbarConfig, and the presenter can replace it. The vehicle screen type is
     * derived from it through TopBarState.typeOf.
     */
    private var screenState: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.onstreet_setup_duration_title_label) }
    )

    /**
     * Result helper responsible for receiving the selected [VehicleViewModel] and prefilling the expected UI
     */
    private var vehicleLauncher: Processor<Intent> = ActivityResultHelper.register(this) {
        // A null result Intent is ignored and leaves the current vehicle unchanged.
        it?.let { data ->
            val key = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
            // API 33 and above use the typed overload. Older versions cast, so an extra of another
            // type becomes null and is dropped.
            val vehicle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra(key, VehicleViewModel::class.java)
            } else {
                data.getSerializableExtra(key) as? VehicleViewModel
            }
            // Unlike the payment path, a null setupModel is still passed to the presenter here.
            vehicle?.let { selectedVehicle -> presenter.applyVehicle(selectedVehicle, setupModel) }
        }
    }

    /**
     * Result helper responsible for receiving the selected [PaymentMethod] and prefilling the expected UI
     */
    private val paymentMethodLauncher: Processor<Intent> = ActivityResultHelper.register(this) {
        it?.let { data ->
            val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
            val paymentMethod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra(key, PaymentMethod::class.java)
            } else {
                data.getSerializableExtra(key) as? PaymentMethod
            }
            // The payment method is applied only when both the returned method and the model
            // exist.
            paymentMethod?.let { selectedPayment ->
                setupModel?.let { model ->
                    presenter.applyPaymentMethod(selectedPayment, model)
                }
            }
        }
    }

    private val termsLauncher: Processor<Intent> = ActivityResultHelper.register(this) {
        // The returned Intent is ignored. Any return from the terms screen, including back, moves
        // on to the terms check and the session start.
        setupModel?.let(presenter::checkTermsAndStartSession)
    }

    /**
     * Shows the payment confirmation info panel
     */
    override fun setDismissAction(dismissAction: () -> Unit) {
        // Fills the title template with transactionReference, which was set when the summary panel
        // was shown.
        val message = String.format(
            stringProvider()
                .getString(R.string
                    .onstreet_session_payment_confirmation_infopanel_title_label
                ),
            transactionReference
        )
        val infoPanel = InfoPanelFactory.success(
            title = message,
            description = stringProvider()
                .getString(R.string
                    .onstreet_session_payment_confirmation_infopanel_content_label
                ),
            firstButtonConfig = BottomSheetAction.DialogButton(
                text = stringProvider().getString(
                    R.string.onstreet_session_payment_confirmation_infopanel_action_button
                ),
                clickListener = { bottomSheet -> bottomSheet.dismiss() }
            ),
            dismissAction = dismissAction
        )

        // The fixed tag identifies this panel in the fragment manager.
        infoPanel.show(supportFragmentManager, "payment_confirmation_info_panel_tag")
    }

    override fun onAuthenticationSucceeded() {
        // Goes back only when no navigation is pending, but the session start is still
        // sent either way.
        if (!isLoadingShowing()) goBack()
        setupModel?.let(presenter::startParkingSession)
    }

    override fun showMessage(message: String) {
        // Whether the user taps the button or dismisses the panel, the same message is written to
        // the warning banner, so it stays on screen after the panel closes.
        val infoPanel = InfoPanelFactory.warning(
            title = stringProvider().getString(R.string.common_warning_alert_title),
            description = message,
            firstButtonConfig = BottomSheetAction.DialogButton(
                text = stringProvider().getString(R.string.common_understood_button),
                clickListener = { bottomSheet ->
                    showErrorMessage(message)
                    bottomSheet.dismiss()
                }
            ),
            dismissAction = { showErrorMessage(message) }
        )

        infoPanel.show(supportFragmentManager, "payment_operattion_finished_info_panel_tag")
    }

    override fun setFooterVisible(isVisible: Boolean) {
        // The payment info and the summary card are always shown or hidden together.
        binding.paymentInfo.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.summaryCardView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun hideContent() {
        // With biometrics available, this hides the loading overlay and cancels the prompt.
        // Without them, it runs the same path as a successful authentication: it shows the loading
        // overlay and starts the session.
        if (biometricsHandler.isAvailable()) {
            dismiss()
            biometricsHandler.cancelAuthentication()
        } else {
            onAuthenticationSucceeded()
        }
    }

    /**
     * The exit transition is applied after the base exit handling.
     */
    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(
            context = this,
            transition = TransitionType.ACTIVITY_EXIT
        )
    }

    /** Express entry and the session start show the loading overlay through this. */
    override fun goBack() = showLoading()

    /** Hides the loading overlay. */
    override fun dismiss() = hideLoading()

    /**
     * Hides the loading overlay before leaving for the terms web view. Its result arrives in
     * termsLauncher, which runs the terms check and session start.
     */
    override fun openUrl(url: String) {
        dismiss()

        val linkDestination = ActivityRoutes.WebViewDestination(
            url = url,
            titleResId = R.string.vc_title_terms_and_conditions,
            allowJavaScript = true,
            slideFromLeft = false,
            navigationEnabled = false,
            appBarType = AppBarType.MODAL,
            activityClass = RGPDParkingSetupTermsWebViewActivity::class.java
        )

        navigator().navigateForResult(
            context = this,
            route = linkDestination,
            activityResultLauncher = termsLauncher
        )
    }

    override fun getToolbarConfig(): TopBarState? = screenState

    /**
     * Order matters here. init injects the fields and attaches the presenter and delegate before
     * any use, disposables must exist before setupViews, and the model must be read before the
     * header is rendered and loadSetup runs. Authentication starts before the model is read, but
     * its callbacks only start a session through setupModel?.let.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()

        navigator().applyTransition(
            context = this,
            transition = TransitionType.ACTIVITY_ENTER
        )

        disposables = CompositeDisposable()
        biometricsHandler.authenticate(activity = this, biometricsCallback = this)
        readSetupModelFromIntent()
        setupViews()
        presenter.loadSetup(setupModel)
    }

    /**
     * Subscriptions are disposed before the bus and presenter are released.
     */
    override fun onDestroy() {
        disposables?.let(::disposeSafely)
        disposables = null
        releaseResources()
        super.onDestroy()
    }

    override fun onPause() {
        // The biometrics controller is told about the pause before the base class handles it.
        biometricsHandler.onPause()
        super.onPause()
    }

    override fun applyInsets() { // empty
    }

    /**
     * Logs the navigation, pushes the on-street session detail keyed by the session token with any
     * express-entry error result, then reports success and closes this screen.
     */
    override fun navigateToDetail(
        navigationData: EOSParkingSessionResponse,
        expressEntryActivationResult: ExpressEntryActivationErrorResult?
    ) {
        eventsFacade.dispatchNavigationEvent(SessionAnalytics(), OpenedThroughType.NONE)
        navigator().navigate(
            context = this,
            route = ParkingDetailRoutes.SessionOnStreetDestination(
                sessionId = navigationData.token,
                expressEntryActivationErrorResult = expressEntryActivationResult
            ),
            mode = NavigationMode.PUSH
        )
        finishWithSuccess()
    }

    override fun showActiveSession(session: EOSParkingSessionResponse) {
        // An already active session opens the detail with no express-entry error.
        navigateToDetail(session, null)
    }

    override fun showPaymentMethodDetails(paymentMethod: PaymentMethodViewModel) {
        // A deprecated type keeps its icon's original colors.
        val (icon, isDeprecated) = paymentMethod.type.getPaymentMethodIcon()
        binding.paymentMethodCell.setup(
            setupConfig = ActionableItemFactory.createActionableItem(
                stringsManager = stringProvider(),
                iconRes = icon,
                title = paymentMethod.documentId,
                hasTopBadge = false,
                description = paymentMethod.description,
                keepOriginalIconColor = isDeprecated
            )
        )
        setupPaymentMethodClick()
    }

    override fun setSelectedPaymentMethod(paymentMethod: PaymentMethod) {
        // The model is updated first so that the button check and the fare reload both see the new
        // method.
        setupModel?.selectedPaymentMethod = paymentMethod
        updateConfirmButtonState()
        presenter.loadFares(setupModel)
    }

    override fun showVehicleDetails(safeSelectedVehicle: VehicleViewModel) {
        // Same order as for the payment method: store, recheck confirm, reload fares with the
        // updated model.
        setupModel?.vehicle = safeSelectedVehicle
        updateConfirmButtonState()
        presenter.loadFares(setupModel)
    }

    override fun showVehicleViewModel(viewModel: PurchaseSummary?) {
        this.viewModel = viewModel
    }

    override fun showFareValue(fare: EOSFareValue?) {
        // A null fare clears the selection, and the button state is recomputed from the model.
        setupModel?.selectedFare = fare
        updateConfirmButtonState()
    }

    override fun setPaymentMethodTypes(paymentMethodTypes: List<PaymentMethod.Type>?) {
        // A null list is stored as empty.
        this.paymentMethodTypes = paymentMethodTypes.orEmpty()
    }

    override fun setSelectedVehicle(safeSelectedVehicle: VehicleViewModel) {
        // The top badge marks vehicles with express entry enabled.
        binding.vehicleCell.setup(
            setupConfig = ActionableItemFactory.createActionableItem(
                stringsManager = stringProvider(),
                iconRes = R.drawable.ic_vehicle_s,
                title = safeSelectedVehicle.plate.id,
                hasTopBadge = safeSelectedVehicle.isExpressEntryEnabled,
                description = safeSelectedVehicle.description
            )
        )
    }

    override fun showErrorMessage(message: String) {
        binding.warningBanner.setup(
            BannerComponent.SetupConfig(
                config = BannerComponent.Severity.WARNING,
                text = message
            )
        )
        // The banner stays visible until setDurations hides it again.
        binding.warningBanner.visibility = View.VISIBLE
    }

    override fun showFares(fares: EOSFaresDataResponse) {
        this.fareValues = fares
        // The promise token is kept on the model as well as in fareValues.
        setupModel?.farePromiseToken = fares.promiseToken
    }

    override fun onAuthenticationLockout() {
        showError(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override fun onAuthenticationError() { // empty method
    }

    override fun setToolbarConfig(topBarState: TopBarState?) {
        screenState = topBarState
    }

    /**
     * Runs when the spinner starts scrolling. It clears the selected fare and resets the duration
     * footer until a new position is chosen.
     */
    private fun resetFareValues() {
        showFareValue(null)
        presenter.resetDurationFooter()
    }

    /**
     * Requests the values of the [EOSFareValue] selected at [pickerIndex].
     */
    private fun calculateValuesForSelectedFare(pickerIndex: Int) {
        // pickerIndex must be a valid index into allValues, because List.get throws outside its
        // range. A missing response, token or model ends the call with no request. For example,
        // durations ["15 min", "30 min"] at index 1 use allValues[1], so the two lists must line
        // up position by position.
        val fare = fareValues?.allValues?.get(pickerIndex) ?: return
        val promiseToken = fareValues?.promiseToken ?: return
        val yw = setupModel ?: return

        // Sends the fare, the vehicle, both geo values of yw and the promise token, so that the
        // presenter can price the selection.
        presenter.confirmFareSelection(fare, yw.vehicle,  yw.geoPosition, yw.geoCenter, promiseToken)
    }

    /**
     * Notifies the parking setup success and closes the screen
     */
    private fun finishWithSuccess() {
        // Both events are posted before finish, so listeners learn the flow ended successfully.
        rxBus.post(ParkingSetupStateEvent(flowFinished = true))
        rxBus.post(BooleanResult(result = true))
        finish()
    }

    /**
     * Reads the [ParkingSetupModel] passed to this Activity
     */
    private fun readSetupModelFromIntent() {
        val key = ScreenArgumentKey.PARKING_SETUP_MODEL.key
        // Same API split as the launchers. A missing or mistyped extra leaves setupModel
        // unchanged.
        val parkingSetupModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, ParkingSetupModel::class.java)
        } else {
            intent.getSerializableExtra(key) as? ParkingSetupModel
        }
        parkingSetupModel?.let { setupModel = it }
    }

    /**
     * Method responsible for registering the the view event in Analytics and also allows for user view
     * and choose a different [PaymentMethod] to be applied to the parking
     */
    private fun openPaymentMethodSelection() {
        // Logs the opening of the payment method list.
        eventsFacade.dispatchNavigationEvent(OpenedPaymentMethodsEvent(), OpenedThroughType.NONE)
        val selectedPaymentMethodId = setupModel?.selectedPaymentMethod?.id
        // The allowed types are copied into an ArrayList for the route.
        val types = ArrayList(paymentMethodTypes)
        val paymentMethodsRoute = PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
            selectedPaymentMethodId = selectedPaymentMethodId,
            allowedPaymentMethodTypes = types
        )
        navigator().navigateForResult(
            context = this,
            route = paymentMethodsRoute,
            activityResultLauncher = paymentMethodLauncher
        )
    }

    /**
     * Method responsible for registering the view event in Analytics and also allows for user view
     * and choose a different [VehicleViewModel] to be applied to the parking
     */
    private fun openVehicleSelection() {
        eventsFacade.dispatchNavigationEvent(SkipEvent(), OpenedThroughType.NONE)
        // The current plate, if any, is passed so that the vehicle screen knows the current
        // choice.
        val currentVehicle = setupModel?.vehicle?.plate?.id
        val vehicleType = TopBarState.typeOf(getToolbarConfig())
        val vehicleAddArgs = VehicleRoutes.VehicleAddArgs(
            currentPlateId = currentVehicle,
            screenType = vehicleType
        )
        navigator().navigateForResult(
            context = this,
            route = vehicleAddArgs,
            activityResultLauncher = vehicleLauncher
        )
    }

    fun updateConfirmButtonState() {
        val model = setupModel
        // Enabled only when a model exists and hasInfoAmountAndDate holds. It is rechecked after
        // every vehicle, payment or fare change.
        binding.confirmButton.isEnabled = model != null && model.hasInfoAmountAndDate()
    }

    /**
     * Method responsible for rendering the SetupSession and listening
     * to possible main action triggered by the user (click on 'confirm')
     */
    private fun setupConfirmButton() {
        updateConfirmButtonState()
        // Throttled clicks come back as a subscription. It is kept in disposables so that
        // onDestroy can dispose it.
        val clickSubscription = binding.confirmButton.setThrottledClickListener {
            eventsFacade.dispatchActionEvent(SelectFareAction())
            setupModel?.apply {
                // The remember toggle is read only at confirm time and stored on the model.
                rememberVehicleCheck = binding.rememberCellToggle.isChecked
            }
            // Opens the cost summary; the session starts from that panel's button.
            showTransactionDetails()
        }
        disposables?.add(clickSubscription)
    }

    private fun setupPaymentMethodClick() {
        binding.paymentMethodCell.setOnClickListener { openPaymentMethodSelection() }
    }

    private fun renderSetupHeader() {
        setupModel?.let { model ->
            binding.positionCell.visibility = View.VISIBLE

            // With an address, the header shows the product name and the address; otherwise it
            // shows the product name alone.
            model.vehicleAddress?.let {
                binding.positionCell.setup(
                    setupConfig = ContentHeaderComponent.HeaderContent.TitleSubtitle(
                        title = model.productName,
                        subtitle = it
                    )
                )
            } ?: binding.positionCell.setup(
                setupConfig = ContentHeaderComponent.HeaderContent.Title(
                    title = model.productName
                )
            )
        } ?: run {
            // With no model, the header cell is hidden.
            binding.positionCell.visibility = View.GONE
        }
    }

    /**
     * Method responsible for sending the toggle action to the event dispatcher
     */
    private fun setupExpressEntryToggle() {
        binding.rememberCellToggle.setOnToggleListener { isActive ->
            val event: NamedData = if (isActive) EnableLocateVehicleEvent() else DisableLocateVehicleEvent()
            eventsFacade.dispatchNavigationEvent(event)
        }
    }

    private fun setupViews() {
        // Click handlers are bound once here; setupPaymentMethodClick runs again whenever payment
        // details are shown.
        renderSetupHeader()
        setupVehicleClick()
        setupPaymentMethodClick()
        setupExpressEntryToggle()
        setupConfirmButton()
    }

    private fun setupVehicleClick() {
        binding.vehicleCell.setOnClickListener { openVehicleSelection() }
    }

    private fun showTransactionDetails() {
        viewModel?.let { transactionDetails ->
            this.transactionReference = transactionDetails.total
            val infoPanel = InfoPanelFactory.transactionConfirmation(
                stringsManager = stringProvider(),
                vehicle = transactionDetails.vehicle,
                transactionDetails = transactionDetails.items,
                formattedTotalCost = transactionDetails.total,
                firstButtonAction = { bottomSheet ->
                    bottomSheet.dismiss()
                    presenter.checkTermsAndStartSession(setupModel)
                }
            )
            // The panel is shown with a fixed tag through showIfAbsent.
            infoPanel.showIfAbsent(
                fragmentManager = supportFragmentManager,
                tag = "TRANSACTION_DETAILS_FRAGMENT_TAG"
            )
        }
    }

    private fun releaseResources() {
        // Releases the bus and the presenter; onDestroy calls this after disposing subscriptions.
        rxBus.onDestroy()
        presenter.onDestroy()
    }

    private fun init() {
        // Injection must come first, because the presenter and delegate are used right after.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(view = this)
        expressEntryActivationDelegate.attach(this)
    }

    override fun showParkingSetup(
        parkingSession: EOSParkingSessionResponse,
        parkingSetupRequestModel: ParkingSetupModel
    ) {
        // Builds the confirmation from the session, the stored reference and the request model.
        val transactionConfirmation = parkingSession.createSessionPaymentConfirmation(
            transactionReference,
            parkingSetupRequestModel,
            stringProvider()
        )

        // Without a confirmation, a generic error is shown and express entry is not activated.
        if (transactionConfirmation == null) {
            showGenericError()
            return
        }

        // The delegate was attached to this activity in init, and this activity implements
        // ExpressEntryNavigator.
        expressEntryActivationDelegate.activate(transactionConfirmation)
    }

    override fun setFooter(config: ListFooterStandardComponent.SetupConfig) {
        binding.paymentInfo.setup(config = config)
        // Setting a footer always shows the summary card, whatever setFooterVisible set before.
        binding.summaryCardView.visibility = View.VISIBLE
    }

    override fun setDurations(durations: List<String>) {
        // A new duration list hides any earlier warning and shows the picker.
        binding.warningBanner.visibility = View.GONE
        binding.spinnerCardView.visibility = View.VISIBLE
        binding.durationSpinnerWrapper.spinner.bindMapper(
            mapper = SpinnerComponent.ListMapper(list = durations)
        )
        // Scrolling clears the fare, and settling on a position requests that position's fare
        // values.
        binding.durationSpinnerWrapper.spinner.onScrollStart = ::resetFareValues
        binding.durationSpinnerWrapper.spinner.onSelected = ::calculateValuesForSelectedFare

        // The min and max buttons jump to the ends of the list. Their bindings depend on
        // disposables, so they are skipped if it is null.
        disposables?.let { it.bindClick(view = binding.durationSpinnerWrapper.btnMin) {
            binding.durationSpinnerWrapper.spinner.scrollToFirst()
        } }

        disposables?.let { it.bindClick(view = binding.durationSpinnerWrapper.btnMax) {
            binding.durationSpinnerWrapper.spinner.scrollToLast()
        }}

        // Requests the fare for the first duration, so a value is priced without any scrolling.
        calculateValuesForSelectedFare(pickerIndex = 0)
    }

    override fun createContentView(): View {
        // binding is lateinit. It must be inflated here before any view method touches it.
        binding = ParkingSetupSessionBinding.inflate(layoutInflater)
        return binding.root
    }

    companion object
}
