/*
 * Runs a screen where the user picks a vehicle and a payment method for a parking pass, then
 * confirms the purchase. A single ParkingSetupModel, read from the launching intent, is changed by
 * picker results and view callbacks and passed back to SetupPresenter, which answers through the
 * PassPurchaseView and SetupCallbacks overrides below. Confirming goes through the presenter and
 * biometric authentication, and a returned pass is either handed to the express-entry delegate or
 * opened in the pass detail screen. onCreate must inject and attach before reading the model, and
 * must read the model before binding views.
 */
package com.solvezo.empark.presentation.parking.setup.pass

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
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
import unnamed.ConfirmationEvent
import unnamed.RxEventBus
import unnamed.ExpressEntryActivationDelegate
import unnamed.ExpressEntryNavigator
import unnamed.InfoPanelFactory
import unnamed.OpenedPaymentMethodsEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ParkingSetupPassBinding
import unnamed.PassPurchaseView
import unnamed.PaymentMethodViewModel
import unnamed.PaymentMethodsRoute
import unnamed.Processor
import unnamed.ScreenArgumentKey
import unnamed.ScreenEventMark
import unnamed.SetupCallbacks
import unnamed.SetupPresenter
import unnamed.SkipEvent
import unnamed.TopBarState
import unnamed.PurchaseSummary
import unnamed.TransitionType
import unnamed.VehicleRoutes
import unnamed.VehicleViewModel
import unnamed.ParkingSetupModel
import unnamed.createProductPaymentConfirmation
import unnamed.disposeSafely
import unnamed.getPaymentMethodIcon
import unnamed.hasInfoAndAmount
import unnamed.showIfAbsent
import unnamed.setThrottledClickListener

/**
 * Acts as the presenter's view, as the setup callbacks target and as the express-entry navigator;
 * init attaches it to both the presenter and the delegate.
 */
class ParkingSetupPassActivity : BaseActivity(), PassPurchaseView, SetupCallbacks,
    ExpressEntryNavigator<EOSParkingProductResponse> {

    @Inject
    lateinit var presenter: SetupPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var biometricsHandler: BiometricsController

    @Inject
    lateinit var expressEntryActivationDelegate: ExpressEntryActivationDelegate<EOSParkingProductResponse>

    private lateinit var binding: ParkingSetupPassBinding
    /**
     * The shared request state that every presenter call receives; it stays unassigned if the
     * intent lacks the extra, and any later read then throws.
     */
    private lateinit var parkingSetupRequestModel: ParkingSetupModel
    /**
     * Filled by showAcceptedPaymentTypes and forwarded to the payment method picker so it can
     * filter its list; empty until the presenter reports types.
     */
    private var paymentMethodTypes: List<PaymentMethod.Type> = listOf()
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.onstreet_setup_duration_title_label) }
    )
    /**
     * Created in onCreate before setupViews so the confirm click subscription can be added, and
     * set to null in onDestroy so later adds are skipped.
     */
    private var disposable: CompositeDisposable? = null
    /**
     * Holds the total from the last transaction summary and is later formatted into the
     * confirmation panel title and the activation request.
     */
    private var transactionId: String? = null
    /**
     * Set only through setVisibleProgress; the confirm button stays disabled while it is false,
     * even when the model is complete.
     */
    private var termsAccepted: Boolean = false

    /**
     * A null intent returns nothing; if the result carries no VehicleViewModel under the key, the
     * presenter is not called.
     */
    private var vehicleLauncher =
        ActivityResultHelper.register(this) { activityResult: Intent? ->
            activityResult?.let { intent ->
                val returningVehicle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and above use the typed lookup, and older versions cast with as?, so
                    // a value of another type becomes null on both paths.
                    intent.getSerializableExtra(
                        ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key,
                        VehicleViewModel::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key) as? VehicleViewModel
                }

                returningVehicle?.let {
                    presenter.onVehicleSelected(it, parkingSetupRequestModel)
                }
            }
        }

    /**
     * Mirrors the vehicle result handling: a selected PaymentMethod goes to the presenter together
     * with the current model, and any other result is ignored.
     */
    private val paymentMethodLauncher =
        ActivityResultHelper.register(this) { intent: Intent? ->
            intent?.let {
                val returningMethod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializableExtra(
                        ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key,
                        PaymentMethod::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializableExtra(ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key) as? PaymentMethod
                }

                returningMethod?.let {
                    presenter.onPaymentMethodSelected(
                        it,
                        parkingSetupRequestModel
                    )
                }
            }
        }

    /**
     * Any return from the terms web view, whatever its data, makes the presenter retry with the
     * current model.
     */
    private val termsLauncher: Processor<Intent> =
        ActivityResultHelper.register(this) {
            presenter.onRetry(parkingSetupRequestModel)
        }

    private fun loadParkingSetupModel() {
        val returningSetupModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.PARKING_SETUP_MODEL.key,
                ParkingSetupModel::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.PARKING_SETUP_MODEL.key) as? ParkingSetupModel
        }

        // If the extra is absent, the field keeps its earlier value, or stays unassigned on first
        // launch.
        returningSetupModel?.let {
            parkingSetupRequestModel = it
        }
    }

    /**
     * Order matters: init injects the presenter and biometrics handler used below, the model must
     * be loaded before setupViews reads it to enable the button, and onViewCreated runs last so
     * the presenter sees bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        disposable = CompositeDisposable()
        // Authentication is started once, at creation; its outcome arrives through
        // onAuthenticationSucceeded, onAuthenticationError or onAuthenticationLockout.
        biometricsHandler.authenticate(this, this)
        loadParkingSetupModel()
        setupViews()
        presenter.onViewCreated(parkingSetupRequestModel)
    }

    private fun setupViews() {
        bindVehicleClick()
        bindPaymentMethodClick()
        setupConfirmButton()
    }

    private fun init() {
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        expressEntryActivationDelegate.attach(this)
    }

    private fun bindVehicleClick() {
        binding.vehicleItem.setOnClickListener {
            openVehiclePicker()
        }
    }

    /**
     * Passes the current plate id so the picker can mark it as selected, along with the app bar
     * type derived from the toolbar state.
     */
    private fun openVehiclePicker() {
        eventsFacade.dispatchNavigationEvent(SkipEvent(), OpenedThroughType.NONE)
        val selectedVehicleId = parkingSetupRequestModel.vehicle?.plate?.id
        val appBarType = TopBarState.typeOf(getToolbarConfig())
        val route = VehicleRoutes.VehicleAddArgs(selectedVehicleId, appBarType)
        navigator().navigateForResult(this, route, vehicleLauncher)
    }

    private fun bindPaymentMethodClick() {
        binding.paymentMethodItem.setOnClickListener {
            openPaymentMethodPicker()
        }
    }

    /**
     * The accepted types are copied into an ArrayList for the route; a null selected method is
     * passed through as a null id.
     */
    private fun openPaymentMethodPicker() {
        eventsFacade.dispatchNavigationEvent(OpenedPaymentMethodsEvent(), OpenedThroughType.NONE)
        val selectedPaymentMethodId = parkingSetupRequestModel.selectedPaymentMethod?.id
        val route =
            PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
                selectedPaymentMethodId,
                ArrayList(paymentMethodTypes)
            )
        navigator().navigateForResult(this, route, paymentMethodLauncher)
    }

    /**
     * Sets the initial enabled state before attaching the throttled listener, whose subscription
     * is kept in the composite so onDestroy can dispose it.
     */
    private fun setupConfirmButton() {
        updateConfirmButtonState()
        val confirmClicks = binding.confirmButton.setThrottledClickListener {
            eventsFacade.dispatchActionEvent(
                ConfirmationEvent(
                    parkingSetupRequestModel.geoCenter.name,
                    parkingSetupRequestModel.productName
                )
            )
            // Logs the confirmation event with the geo center and product names, then hands the
            // model to the presenter, which decides whether to authenticate or show details.
            presenter.onConfirm(parkingSetupRequestModel)
        }
        disposable?.add(confirmClicks)
    }

    private fun releaseResources() {
        rxBus.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Click subscriptions are disposed before the bus and presenter are released, so no queued
     * click can reach a destroyed presenter.
     */
    override fun onDestroy() {
        disposable?.let {
            disposeSafely(it)
        }
        disposable = null
        releaseResources()
        super.onDestroy()
    }

    override fun showSelectedVehicle(safeSelectedVehicle: VehicleViewModel) {
        binding.vehicleItem.setup(
            ActionableItemFactory.createActionableItem(
                stringProvider(),
                R.drawable.ic_vehicle_s,
                safeSelectedVehicle.plate.id,
                safeSelectedVehicle.isExpressEntryEnabled,
                safeSelectedVehicle.description
            )
        )
    }

    /**
     * Payment items never show the express-entry flag, so false is passed; the icon and whether to
     * tint it both come from the payment type.
     */
    override fun showPaymentMethodSelection(paymentMethod: PaymentMethodViewModel) {
        val (icon, applyIconTint) = paymentMethod.type.getPaymentMethodIcon()
        binding.paymentMethodItem.setup(
            ActionableItemFactory.createActionableItem(
                stringProvider(),
                icon,
                paymentMethod.documentId,
                false,
                paymentMethod.description,
                applyIconTint,
                HorizontalDividerComponent.MarginStyle.NONE
            )
        )
        // Setting the listener again replaces the one set in bindPaymentMethodClick with the same
        // action.
        binding.paymentMethodItem.setOnClickListener {
            openPaymentMethodPicker()
        }
    }

    /**
     * Here the presenter's boolean is stored in termsAccepted, and the button is then recomputed;
     * for example a complete model with false gives a disabled button.
     */
    override fun setVisibleProgress(value: Boolean) {
        termsAccepted = value
        updateConfirmButtonState()
    }

    /**
     * Stores the presenter-approved vehicle in the model, refreshes the button, and tells the
     * presenter the model changed so it can recompute amounts or texts.
     */
    override fun showVehicle(safeSelectedVehicle: VehicleViewModel) {
        parkingSetupRequestModel.vehicle = safeSelectedVehicle
        updateConfirmButtonState()
        presenter.onModelUpdated(parkingSetupRequestModel)
    }

    override fun showPaymentMethod(paymentMethod: PaymentMethod) {
        parkingSetupRequestModel.selectedPaymentMethod = paymentMethod
        updateConfirmButtonState()
        presenter.onModelUpdated(parkingSetupRequestModel)
    }

    /**
     * Builds an express-entry activation request from the pass, the last transaction id and the
     * model; a null request shows a generic error and nothing is activated.
     */
    override fun showParkingPass(pass: EOSParkingProductResponse) {
        val activationRequest = pass.createProductPaymentConfirmation(
            transactionId,
            parkingSetupRequestModel,
            stringProvider()
        )
        if (activationRequest == null) {
            showGenericError()
            return
        }
        expressEntryActivationDelegate.activate(activationRequest)
    }

    /**
     * Shows a warning banner; showEmptyState hides it again.
     */
    override fun showMessage(message: String) {
        val bannerConfig = BannerComponent.SetupConfig(
            config = BannerComponent.Severity.WARNING,
            text = message
        )
        with(binding.banner) {
            setup(bannerConfig)
            visibility = View.VISIBLE
        }
    }

    override fun onAuthenticationLockout() {
        showError(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override fun createContentView(): View {
        binding = ParkingSetupPassBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The title is formatted with transactionId, so it reflects the summary shown last; the button
     * only dismisses the panel, and dismissAction is passed on as the panel's dismiss callback.
     */
    override fun showDismissDialog(dismissAction: () -> Unit) {
        val confirmationMessage = String.format(
            stringProvider().getString(R.string.onstreet_product_payment_confirmation_infopanel_title_label),
            transactionId
        )
        val infoPanel = InfoPanelFactory.info(confirmationMessage,
            stringProvider().getString(R.string.onstreet_product_payment_confirmation_infopanel_content_label),
            null,
            BottomSheetAction.DialogButton(
                stringProvider().getString(R.string.onstreet_product_payment_confirmation_infopanel_action_button),
                {
                    it.dismiss()
                }),
            null,
            dismissAction)
        infoPanel.show(supportFragmentManager, INFO_PANEL_TAG)
    }

    override fun showEmptyState() {
        binding.banner.visibility = View.GONE
    }

    override fun onAuthenticationError() {
        //Not necessary
    }

    /**
     * goBack shows the loading overlay here, but only if it is not already showing, before the
     * presenter continues the purchase with the current model.
     */
    override fun onAuthenticationSucceeded() {
        if (!isLoadingShowing()) {
            goBack()
        }
        presenter.onContinue(parkingSetupRequestModel)
    }

    /**
     * Remembers the total as the transaction id, then shows a confirmation sheet whose action
     * closes it and asks the presenter to retry with the same model.
     */
    override fun showTransactionDetails(transactionDetails: PurchaseSummary) {
        transactionId = transactionDetails.total
        val transactionConfirmation = InfoPanelFactory.transactionConfirmation(stringProvider(),
            transactionDetails.vehicle, transactionDetails.items, transactionDetails.total) { bottomSheet ->
            bottomSheet.dismiss()
            presenter.onRetry(parkingSetupRequestModel)
        }
        // The tag lets the fragment manager look up an existing sheet before adding another.
        transactionConfirmation.showIfAbsent(
            supportFragmentManager,
            TRANSACTION_DETAILS_FRAGMENT_TAG
        )
    }

    override fun showPassDetails(parkingPass: EOSParkingProductResponse) {
        navigateToDetail(parkingPass, null)
    }

    /**
     * Posts a true result on the event bus before finishing, so listeners learn that the pass flow
     * succeeded.
     */
    private fun finishWithSuccess() {
        rxBus.post(BooleanResult(true))
        finish()
    }

    /**
     * Configures the footer, then makes the progress view visible through setVisible.
     */
    override fun showFooter(config: ListFooterStandardComponent.SetupConfig) {
        binding.footer.setup(config)
        setVisible(true)
    }

    /**
     * Sends the pass token and any express-entry error to the detail screen, then finishes this
     * activity with a success result.
     */
    override fun navigateToDetail(navigationData: EOSParkingProductResponse, expressEntryActivationResult: ExpressEntryActivationErrorResult?) {
        eventsFacade.dispatchNavigationEvent(ScreenEventMark(), OpenedThroughType.NONE)
        navigator().navigate(
            this,
            ParkingDetailRoutes.PassDetailDestination(navigationData.token, expressEntryActivationResult)
        )
        finishWithSuccess()
    }

    override fun showHeader(config: ContentHeaderComponent.HeaderContent) {
        binding.header.setup(config)
    }

    /**
     * A null list from the presenter is stored as empty, so the picker route always gets a list.
     */
    override fun showAcceptedPaymentTypes(paymentMethodTypes: List<PaymentMethod.Type>?) {
        this.paymentMethodTypes = paymentMethodTypes ?: listOf()
    }

    /**
     * Shows the message twice: as the warning banner and as a bottom sheet whose only button
     * closes it.
     */
    override fun showWarningPanel(message: String) {
        showMessage(message)
        val dialog = InfoPanelFactory.warning(stringProvider().getString(R.string.common_warning_alert_title),
            message,
            null,
            BottomSheetAction.DialogButton(
                stringProvider().getString(R.string.common_understood_button),
                {
                    it.dismiss()
                }
            ),
            dismissAction = {}
        )
        dialog.show(supportFragmentManager, FINISHED_OPERATION_INFO_PANEL)
    }

    /**
     * Only the progress view is affected; the footer and other content keep their visibility.
     */
    override fun setVisible(isVisible: Boolean) {
        with(binding.progress) {
            visibility =
                if (isVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * With biometrics available, the loading overlay is hidden and the running prompt is
     * cancelled; without them, the success path runs at once, as if authentication had passed.
     */
    override fun hideContent() {
        if (biometricsHandler.isAvailable()) {
            dismiss()
            biometricsHandler.cancelAuthentication()
        } else {
            onAuthenticationSucceeded()
        }
    }

    /**
     * Lets the biometrics handler react to the pause before the base activity handles it.
     */
    override fun onPause() {
        biometricsHandler.onPause()
        super.onPause()
    }

    /**
     * The exit transition is applied after the base back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun applyInsets() {
        //Nothing to be done on load
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    /** Express entry and the purchase show the loading overlay through this. */
    override fun goBack() = showLoading()

    /** Hides the loading overlay. */
    override fun dismiss() = hideLoading()

    /**
     * Hides the loading overlay first, then opens the terms page modally in the RGPD web view
     * activity; its return is handled by termsLauncher.
     */
    override fun openUrl(url: String) {
        dismiss()
        val route = ActivityRoutes.WebViewDestination(
            url,
            R.string.vc_title_terms_and_conditions,
            true,
            false,
            false,
            AppBarType.MODAL,
            activityClass = RGPDParkingSetupTermsWebViewActivity::class.java
        )
        navigator().navigateForResult(
            this,
            route,
            termsLauncher
        )
    }

    /**
     * Both conditions must hold: the model must pass hasInfoAndAmount and termsAccepted must be
     * true, so either one false disables confirming.
     */
    fun updateConfirmButtonState() {
        binding.confirmButton.isEnabled = parkingSetupRequestModel.hasInfoAndAmount() && termsAccepted
    }

    /**
     * Fragment tags that name each panel kind in the support fragment manager.
     */
    companion object {
        private const val TRANSACTION_DETAILS_FRAGMENT_TAG = "TRANSACTION_DETAILS_FRAGMENT_TAG"
        private const val INFO_PANEL_TAG = "payment_confirmation_info_panel_tag"
        private const val FINISHED_OPERATION_INFO_PANEL = "payment_operattion_finished_info_panel_tag"
    }

}
