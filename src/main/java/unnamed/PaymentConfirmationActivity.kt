/*
 * Base screen where a user confirms a parking setup and picks how to pay. onCreate reads a
 * ParkingSetupModel from the intent, starts biometric authentication, builds the views in a
 * disabled, loading state and asks the presenter for a summary. The presenter then drives the
 * screen through the view callbacks, such as showTransactionDetails,
 * showAvailablePaymentMethodTypes, showSelectedPaymentMethod, showRetry and showFailure. The
 * payment method picker and the terms web view report back through two result launchers, and both
 * feed the shared parkingSetupModel back into the presenter. The presenter is a lateinit var that
 * this class never assigns, so it must be set before onCreate calls showSummary; the abstract
 * init() runs first.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.rgpd.RGPDParkingSetupTermsWebViewActivity
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult
import javax.inject.Inject

abstract class PaymentConfirmationActivity :
    BaseActivity(),
    PaymentConfirmationView,
    SetupCallbacks {

    /**
     * Not injected here; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ParkingSetupFlowPresenter

    @Inject
    lateinit var biometricsHandler: BiometricsController

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Holds the click bindings made in showAvailablePaymentMethodTypes; onDestroy disposes it and
     * sets it to null.
     */
    private var subscription: CompositeDisposable? = null

    /**
     * Runs when the terms web view opened by openUrl returns; it ignores any result data and
     * reruns confirmation with the current model, or does nothing if no model was read.
     */
    private val confirmationLauncher = ActivityResultHelper.register(this) {
        parkingSetupModel?.let(presenter::showConfirmation)
    }

    /**
     * Receives the payment method picker's result; a null intent, a missing extra, an extra of the
     * wrong type or a null model each leave the screen unchanged.
     */
    private val paymentMethodLauncher = ActivityResultHelper.register(this) { intent ->
        if (intent != null) {
            val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
            // From API 33 the typed getSerializableExtra overload is used; older versions use the
            // untyped one with a safe cast, so a wrong type gives null rather than a
            // ClassCastException.
            val selectedPaymentMethod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(key, PaymentMethod::class.java)
            } else {
                intent.getSerializableExtra(key) as? PaymentMethod
            }
            selectedPaymentMethod?.let {
                parkingSetupModel?.let { parkingSetupModel ->
                    presenter.showSelectedPayment(selectedPaymentMethod, parkingSetupModel)
                }
            }
        }
    }

    private lateinit var binding: PaymentConfirmationBinding

    /**
     * Shared state for the whole flow, read once from the intent; subclasses can read it, but only
     * this class replaces it. While it is null, most actions silently do nothing.
     */
    protected var parkingSetupModel: ParkingSetupModel? = null
        private set
    private var adapter: TransactionAdapter? = null
    /**
     * Number of retry taps shown by RetryComponent; onResume sets it back to 0.
     */
    private var retryCount: Int = 0

    /**
     * Currency-formatted total set by showTransactionDetails; subclasses can read it.
     */
    protected var totalCharged: String? = null
        private set
    /**
     * Set by showFailure and cleared by showExpressEntryActivationPanel; it is exposed only
     * through activationError.
     */
    private var activationErrorMessage: String? = null

    /**
     * The title lambda is passed to update and not evaluated here.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(title = {
        stringProvider().getString(R.string.onstreet_setup_confirmation_title_label)
    })

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    fun injectDependencies() {}

    override fun applyInsets() {
        // do nothing here
    }

    /**
     * readParkingSetupModel must run before setUpViews, because setUpRecyclerView reads the
     * currency from the model, and before showSummary, which needs the model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        init()
        // Authentication starts before the model is read; onAuthenticationSucceeded skips the
        // payment step if the model is still null at that point.
        biometricsHandler.authenticate(this, this)
        readParkingSetupModel()
        setUpViews()
        parkingSetupModel?.let {
            presenter.showSummary(it)
        }
    }

    abstract fun init()

    override fun createContentView(): View {
        binding = PaymentConfirmationBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * It assigns only a non-null value, so a missing or mistyped extra leaves parkingSetupModel
     * null on a fresh instance.
     */
    private fun readParkingSetupModel() {
        val key = ScreenArgumentKey.PARKING_SETUP_MODEL.key
        val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, ParkingSetupModel::class.java)
        } else {
            intent.getSerializableExtra(key) as? ParkingSetupModel
        }
        model?.let {
            parkingSetupModel = it
        }
    }

    private fun setNoPaymentMethodViews() {
        with(binding) {
            noPaymentMethodLayout.apply {
                message.text = getString(R.string.onstreet_setup_confirmation_no_available_payment_method_label)
                actionButton.text = getString(R.string.onstreet_setup_confirmation_add_payment_method_label)
                image.setImageResource(R.drawable.il_credit_card)
            }
        }
    }

    private fun showEmptyPaymentMethod() {
        binding.paymentMethodCell.apply {
            icon.imageTintList = null
            icon.setImageResource(R.drawable.ic_credit_card_s)
            details.apply {
                title.text = getString(R.string.onstreet_setup_confirmation_empty_payment_method_cell_label)
                subtitle.isVisible = false
                description.isVisible = false
            }
            link.text = getString(R.string.common_add_link_label)
            actionIndicator.visibility = View.VISIBLE
        }
    }

    private fun setUpViews() {
        // Calls the base class's loading indicator directly, bypassing this class's showLoading
        // override, which only swaps layouts.
        super.showLoading()
        setNoPaymentMethodViews()
        setUpRecyclerView()
        showEmptyPaymentMethod()
        setConfirmButtonText()
    }

    private fun setConfirmButtonText() {
        // The confirm button starts disabled and is enabled only through enableConfirmButton or
        // setActionEnabled(true).
        setActionEnabled(false)
        binding.confirmButton.text =
            getString(R.string.onstreet_setup_confirmation_confirm_parking_button_label)
    }

    private fun setUpRecyclerView() {
        adapter = TransactionAdapter(
            ArrayList(),
            parkingSetupModel?.geoCenter?.currency.orEmpty(),
            this
        )
        with(binding.chargesLayout.recyclerView) {
            // The qualified this is needed because inside with(recyclerView) a bare adapter would
            // mean the RecyclerView's own property.
            adapter = this@PaymentConfirmationActivity.adapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * The panel's button only dismisses it; the caller's dismissAction is given to the factory as
     * the panel's dismiss action.
     */
    fun showInfoPanel(titleText: String, contentText: String, actionText: String, dismissAction: () -> Unit) {
        val infoPanel = InfoPanelFactory.info(
            title = titleText,
            description = contentText,
            firstButtonConfig = BottomSheetAction.DialogButton(actionText) { it.dismiss() },
            dismissAction = { dismissAction() },
        )

        infoPanel.show(supportFragmentManager, "payment_confirmation_info_panel_tag")
    }

    /**
     * Posts three bus events in this order (flow finished, a BaseComponent, a true BooleanResult)
     * before finishing.
     */
    protected fun sendResultsAndFinish() {
        rxBus.post(ParkingSetupStateEvent(flowFinished = true))
        rxBus.post(BaseComponent())
        rxBus.post(BooleanResult(true))
        finish()
    }

    /**
     * Hides the content and shows the no-payment-method layout; showTransactionDetails reverses both.
     */
    override fun showLoading() {
        with(binding) {
            contentLayout.visibility = View.GONE
            noPaymentMethodLayout.root.visibility = View.VISIBLE
        }
    }

    /**
     * Each call builds a new CompositeDisposable whose click handlers capture the
     * availablePaymentMethodTypes list from that call.
     */
    override fun showAvailablePaymentMethodTypes(availablePaymentMethodTypes: List<PaymentMethod.Type>) {
        subscription = CompositeDisposable().apply {
            bindClick(binding.paymentMethodCell.link) {
                showPaymentMethodSelector(availablePaymentMethodTypes)
            }
            bindClick(binding.confirmButton) {
                // Disabled right away so later taps do nothing until the button is enabled again.
                setActionEnabled(false)
                parkingSetupModel?.apply {
                    // The fare cost and the charged cost are both formatted in the geo center's
                    // currency; each is null when there is no selected fare or charged cost.
                    val priceFormatted = selectedFare?.let {
                        LocaleUtils.currencyFormat(geoCenter.currency).format(it.cost)
                    }
                    val chargedPriceFormatted = selectedFare?.chargedCost?.let {
                        LocaleUtils.currencyFormat(geoCenter.currency).format(it.toDouble())
                    }

                    eventsFacade.dispatchActionEvent(
                        ParkingConfirmationEvent(
                            vehicle?.plate?.id,
                            geoCenter.name,
                            geoPosition?.name,
                            priceFormatted,
                            selectedFare?.chargedDurationMs,
                            chargedPriceFormatted,
                            geoPosition?.id,
                            userCoordinates?.latitude,
                            userCoordinates?.longitude,
                            vehicleCoordinates?.latitude,
                            vehicleCoordinates?.longitude,
                            ""
                        )
                    )
                    // Here this is the ParkingSetupModel, the receiver of apply, not the activity.
                    presenter.showConfirmation(this)
                }
            }
        }
    }

    override fun showSelectedPaymentMethod(selectedPaymentMethod: PaymentMethod) {
        // The model is updated first so that later confirmation and the picker's preselected id
        // use the new method.
        parkingSetupModel?.selectedPaymentMethod = selectedPaymentMethod
        with(binding) {
            paymentMethodCell.apply {
                parkingSetupModel?.selectedPaymentMethod?.let { paymentMethod ->
                    paymentMethod.type.getPaymentMethodIcon().apply {
                        details.title.text = paymentMethod.documentId
                        icon.setImageResourceAndTint(
                            first,
                            tintAttr = if (second) null else R.attr.primaryIconColor
                        )
                        icon.setImageResource(first)
                        // The description row is shown only when a description exists; otherwise
                        // it is hidden, so text from an earlier selection cannot remain.
                        selectedPaymentMethod.description?.let {
                            details.description.text = it
                            details.description.isVisible = true
                        } ?: run { details.description.isVisible = false }
                        link.text = getString(R.string.common_change_label)
                    }
                }
            }
        }
    }

    private fun showPaymentMethodSelector(availablePaymentMethodTypes: List<PaymentMethod.Type>) {
        eventsFacade.dispatchNavigationEvent(OpenedPaymentMethodsEvent(), OpenedThroughType.NONE)
        // Passes the current selection id (null if none) and an ArrayList copy of the types; the
        // result comes back through paymentMethodLauncher.
        navigator().navigateForResult(this, PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
            parkingSetupModel?.selectedPaymentMethod?.id,
            ArrayList(availablePaymentMethodTypes)
        ), paymentMethodLauncher)
    }

    /**
     * Non-null only after showFailure; showing the activation panel clears it.
     */
    protected val activationError
        get() = activationErrorMessage?.let {
            ExpressEntryActivationErrorResult(it)
        }

    override fun showTransactionDetails(models: List<ParkingTransactionDetailModel>, totalCharged: String?) {
        // Replaces every row and redraws the whole list.
        adapter?.apply {
            setItems(models)
            notifyDataSetChanged()
        }
        totalCharged?.let {
            this@PaymentConfirmationActivity.totalCharged =
                LocaleUtils.currencyFormat(parkingSetupModel?.geoCenter?.currency)
                    .format(it.toDouble())
            binding.chargesLayout.totalValue.text = this.totalCharged
        }
        binding.contentLayout.visibility = View.VISIBLE
        binding.noPaymentMethodLayout.root.visibility = View.GONE
    }

    /**
     * Falls back to a generic activation error string when message is null, then hands the model
     * and raw data to presenter.onSetupResult.
     */
    override fun showFailure(message: String?, data: Any?) {
        activationErrorMessage = message ?: this@PaymentConfirmationActivity.getString(
            R.string.offstreet_express_entry_info_panel_activation_error_message
        )
        presenter.onSetupResult(parkingSetupModel, data)
    }

    override fun openUrl(url: String) {
        hideLoading()
        // Opens the terms page as a modal web view; confirmationLauncher handles its return.
        val route = ActivityRoutes.WebViewDestination(
            url,
            R.string.vc_title_terms_and_conditions,
            true,
            false,
            false,
            AppBarType.MODAL,
            activityClass = RGPDParkingSetupTermsWebViewActivity::class.java
        )
        navigator().navigateForResult(this, route, confirmationLauncher)
    }

    protected fun showExpressEntryActivationPanel(
        updatedVehicle: VehicleViewModel?,
        primaryButtonTitle: String,
        callback: () -> Unit,
    ) {
        // Cleared first, so activationError reads null once the success panel is shown.
        activationErrorMessage = null
        // The primary button only dismisses the panel; the callback runs through dismissAction.
        InfoPanelFactory.show(
            context = this,
            title = stringProvider().getString(
                R.string.offstreet_express_entry_info_panel_activation_success_message
            ),
            subtitle = stringProvider().getString(R.string.vehicle_express_entry_disclaimer_title_label),
            plate = updatedVehicle?.plate?.id.orEmpty(),
            dismissAction = { callback() },
            primaryActionTitle = primaryButtonTitle,
            primaryActionCallback = {
                it.dismiss()
            }
        ).showIfAbsent(supportFragmentManager, "express_entry_activation_info_panel_tag")
    }

    private fun retryConfirmation() {
        // Counted before retrying; showRetry passes the count to RetryComponent with
        // the max-retries label.
        retryCount++
        binding.retryComponent.visibility = View.GONE
        // Re-enters the flow at parking selection rather than retrying confirmation directly.
        parkingSetupModel?.apply {
            presenter.showParkingSelection(this)
        }
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    override fun setActionEnabled(enabled: Boolean) {
        binding.confirmButton.isEnabled = enabled
    }

    /**
     * Hides both the content and the no-payment layouts so that only the retry component is
     * visible.
     */
    override fun showRetry() {
        with(binding) {
            contentLayout.visibility = View.GONE
            noPaymentMethodLayout.root.visibility = View.GONE
            retryComponent.apply {
                setup(
                    RetryComponent.Config(
                        getString(R.string.onstreet_setup_confirmation_error_label),
                        getString(R.string.common_max_retries_label),
                        retryCount,
                    )
                )
                // Each tap increments retryCount, then hides this component and asks the presenter
                // for parking selection again.
                setClickEvent { retryConfirmation() }
                visibility = View.VISIBLE
            }
        }
    }

    override fun closeScreen() {
        onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun requestAuthentication() {
        // When biometrics are available, this hides loading and cancels the running
        // authentication; otherwise it goes straight to the success path.
        if (biometricsHandler.isAvailable()) {
            hideLoading()
            biometricsHandler.cancelAuthentication()
        } else {
            onAuthenticationSucceeded()
        }
    }

    override fun onAuthenticationLockout() {
        showError(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override fun onAuthenticationSucceeded() {
        // Avoids showing the base loading indicator a second time if it is already visible.
        if (!isLoadingShowing()) {
            super.showLoading()
        }
        parkingSetupModel?.let {
            presenter.showPaymentStep(it)
        }
    }

    override fun enableConfirmButton() {
        setActionEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // Retries are counted only while the screen stays in the foreground; for example, two
        // taps, then leaving and returning, gives 0.
        resetRetryCount()
    }

    override fun onDestroy() {
        // Releases the bus, the click bindings and the presenter before the base class tears down.
        rxBus.onDestroy()
        subscription?.let { RxUtils.disposeSafely(it) }
        subscription = null
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        biometricsHandler.onPause()
    }

    companion object
}
