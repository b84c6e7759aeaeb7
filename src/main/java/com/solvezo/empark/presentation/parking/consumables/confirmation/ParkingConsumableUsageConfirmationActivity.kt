/*
 * Runs the screen where a user confirms paying for the use of a parking consumable. onCreate reads
 * a request model from the launching intent, builds the views in a loading state and asks the
 * presenter to load the usage. The presenter then calls back into the view methods: the line items
 * and total, the payment method types, the selected method, the info panels and the results.
 * Confirming goes from the confirm button to the presenter, then to requestPaymentAuthorization,
 * then onPaymentAuthorized, then presenter.confirmPayment. Every step reads and updates the one
 * consumableRequestModel, and the info panels reuse formattedTotal, which showUsageDetails sets.
 */
package com.solvezo.empark.presentation.parking.consumables.confirmation

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethod
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ActivityParkingConsumableUsageConfirmationBinding
import unnamed.ActivityResults
import unnamed.TransitionType
import unnamed.BaseActivity
import unnamed.BiometricsCallback
import unnamed.BiometricsHandler
import unnamed.BookingScreen
import unnamed.ClickListenerGroup
import unnamed.ConsumableFailureArgs
import unnamed.CurrencyFormats
import unnamed.EventBus
import unnamed.InfoPanelArgs
import unnamed.InfoPanels
import unnamed.ScreenArgumentKey
import unnamed.NavigationMode
import unnamed.ParkListUtil
import unnamed.ParkingConsumableDetailArgs
import unnamed.ParkingConsumableRoutes
import unnamed.ParkingConsumableUsageAdapter
import unnamed.ParkingConsumableUsageConfirmationPresenter
import unnamed.ParkingConsumableUsageConfirmationView
import unnamed.ParkingConsumableUsageItem
import unnamed.ParkingConsumableUsageRequestModel
import unnamed.ParkingDataChangedEvent
import unnamed.PaymentRoutes
import unnamed.TopBarState
import unnamed.TrackingEvent
import unnamed.UserDataChangedEvent
import unnamed.Vehicle
import unnamed.clearClickListeners
import unnamed.setThrottledClickListener
import unnamed.showSafely
import javax.inject.Inject

/**
 * The presenter and the biometrics handler both get this instance in onCreate and call it back
 * through the overridden view and callback methods.
 */
class ParkingConsumableUsageConfirmationActivity : BaseActivity(),
    ParkingConsumableUsageConfirmationView,
    BiometricsCallback {
    /**
     * Injected in onCreate through the app component. The payment method launcher's lambda also
     * uses it, but only when a result arrives, after injection.
     */
    @Inject
    lateinit var presenter: ParkingConsumableUsageConfirmationPresenter

    @Inject
    lateinit var biometricsHandler: BiometricsHandler

    /**
     * Assigned only in createContentView, so every binding access in this class relies on that
     * having run first.
     */
    private lateinit var binding: ActivityParkingConsumableUsageConfirmationBinding
    /**
     * Incremented on each retry tap and zeroed on every onResume. showLoadError passes it into the
     * retry config, so after two retry taps in one resume the next error shows a count of 2.
     */
    private var retryCount: Int = 0
    /**
     * Set by showUsageDetails only when a total arrives and cleared by showLoadError. Both payment
     * info panels use it as the second argument of their title.
     */
    private var formattedTotal: String? = null

    /**
     * Read from the intent before any view setup. showSelectedPaymentMethod and onVehicleChanged
     * change it in place, and the same instance goes to the presenter for load, confirm, payment
     * and express entry calls.
     */
    private lateinit var consumableRequestModel: ParkingConsumableUsageRequestModel
    private var adapter: ParkingConsumableUsageAdapter? = null
    /**
     * Holds the click listeners installed in onPaymentMethodTypesLoaded so that onDestroy can
     * clear them.
     */
    private var disposable: ClickListenerGroup? = null

    /**
     * Starts with the screen title. updateToolbarConfig replaces it, and provideToolbarConfig
     * returns whatever is current.
     */
    private var appBarConfig: TopBarState? =
        TopBarState().update({ stringProvider().getString(R.string.consumable_usage_confirmation_title_label) })

    /**
     * Registered as a property initializer, so it exists before onCreate runs. A null result or a
     * missing or non-payment-method extra fails the safe cast and is ignored; otherwise the choice
     * goes to the presenter with the current request model.
     */
    private val paymentMethodLauncher = ActivityResults.registerResultCallback(this) {
        (it?.getSerializableExtra(ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key) as? EOSPaymentMethod)
            ?.let { pm ->
                presenter.onPaymentMethodSelected(pm, consumableRequestModel)
            }
    }

    override fun updateToolbarConfig(toolbarConfig: TopBarState?) {
        this.appBarConfig = toolbarConfig
    }

    override fun provideToolbarConfig(): TopBarState? = appBarConfig

    override fun createContentView(): View {
        binding = ActivityParkingConsumableUsageConfirmationBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Order matters here. Injection comes before attachView. readConsumableRequest comes before
     * setupViews because setupRecyclerView reads the consumable's currency. loadUsage comes last,
     * once the views are in their loading state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        biometricsHandler.attach(this, this)
        readConsumableRequest()
        setupViews()
        presenter.loadUsage(consumableRequestModel)
    }

    /**
     * The screen starts loading, with an empty payment cell and a disabled confirm button, until
     * the presenter calls enableConfirmation.
     */
    private fun setupViews() {
        showLoading()
        setupNoPaymentMethodState()
        setupRecyclerView()
        setupPaymentMethodCell()
        disableConfirmButton()
    }

    private fun disableConfirmButton() = setConfirmButtonEnabled(false)

    private fun setupNoPaymentMethodState() {
        binding.noPaymentMethodState.run {
            title.text = getString(R.string.onstreet_setup_confirmation_no_available_payment_method_label)
            button.text = getString(R.string.consumable_usage_confirmation_add_payment_method_label)
            image.setImageResource(R.drawable.ic_payment_methods_empty_state)
        }
    }

    /**
     * The adapter starts with an empty list and the consumable's currency; showUsageDetails fills
     * it later.
     */
    private fun setupRecyclerView() {
        val session = consumableRequestModel.consumable.currency
        adapter = ParkingConsumableUsageAdapter(arrayListOf<ParkingConsumableUsageItem>(), session, this)
        binding.summary.itemsList.apply {
            // Qualified with this@ because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@ParkingConsumableUsageConfirmationActivity.adapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun showUsageDetails(models: List<ParkingConsumableUsageItem>, total: String?) {
        adapter?.apply {
            updateItems(models)
            notifyDataSetChanged()
        }
        if (total != null) {
            val formatter = CurrencyFormats.forCurrency(consumableRequestModel.consumable.currency)
            formattedTotal = formatter.format(total.toDouble())
            binding.summary.totalValue.text = formattedTotal
        }
        // 0 and 8 are View.VISIBLE and View.GONE: the content is shown and the no-payment-method
        // state is hidden, the reverse of showNoPaymentMethodState.
        binding.content.setVisibility(0)
        binding.noPaymentMethodState.root.setVisibility(8)
    }

    /**
     * Puts the cell in its empty state with an add link; the badge and description stay hidden
     * until showSelectedPaymentMethod fills them.
     */
    private fun setupPaymentMethodCell() {
        binding.paymentMethodCell.run {
            icon.setImageResource(R.drawable.ic_small_payment_payment)
            details.title.text = getString(R.string.consumable_usage_confirmation_empty_payment_method_cell_label)
            details.badge.setVisibility(8)
            details.description.setVisibility(8)
            link.text = getString(R.string.common_add_link_label)
            actionContainer.setVisibility(0)
        }
    }

    /**
     * Resetting on each resume makes the retry count cover only the current foreground period.
     */
    override fun onResume() {
        super.onResume()
        resetRetryCount()
    }

    override fun onPause() {
        super.onPause()
        biometricsHandler.onPause()
    }

    override fun showNoPaymentMethodState() {
        binding.content.setVisibility(8)
        binding.noPaymentMethodState.root.setVisibility(0)
    }

    /**
     * The also block runs even when disposable is null, so the field always ends up null before
     * the presenter is torn down.
     */
    override fun onDestroy() {
        disposable?.let { it.clearClickListeners() }
            .also { disposable = null }
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * Posts parking and user data change events on the shared EventBus. openConsumableDetail calls
     * it right before navigating away.
     */
    private fun postBusEvents() {
        EventBus.bus.run {
            post(ParkingDataChangedEvent(true))
            post(UserDataChangedEvent())
        }
    }

    /**
     * Both click handlers are installed only once the payment method types are known; before that,
     * neither the link nor the confirm button has a listener set here. Confirm tracks the
     * analytics event, then hands the request model to the presenter.
     */
    override fun onPaymentMethodTypesLoaded(availablePaymentMethodTypes: List<EOSPaymentMethodType>) {
        val dg = ClickListenerGroup()
        dg.setThrottledClickListener(binding.paymentMethodCell.link) {
            showPaymentMethodSelection(availablePaymentMethodTypes)
        }
        dg.setThrottledClickListener(binding.confirmButton) {
            analytics().trackEvent(TrackingEvent.ParkingConsumableConfirmPayment, true, ParkListUtil.emptyParams())
            presenter.onConfirmClicked(consumableRequestModel)
        }
        disposable = dg
    }

    /**
     * The extra must be present and hold a ParkingConsumableUsageRequestModel; otherwise this
     * unchecked cast throws and onCreate fails.
     */
    private fun readConsumableRequest() {
        consumableRequestModel =
            intent.getSerializableExtra(ScreenArgumentKey.PARKING_CONSUMABLE_SETUP_MODEL.key) as ParkingConsumableUsageRequestModel
    }

    /**
     * Passes the current token, or null when no method is chosen, along with the allowed types;
     * the choice comes back through paymentMethodLauncher.
     */
    private fun showPaymentMethodSelection(pmTypes: List<EOSPaymentMethodType>) {
        analytics().trackScreen(BookingScreen.OpenedPaymentMethods, OpenedThroughType.NONE)

        val selectedPaymentMethodToken = consumableRequestModel.paymentMethod?.token
        val route = PaymentRoutes.MethodSelection(
            selectedPaymentMethodToken,
            ArrayList(pmTypes))

        navigator().navigateForResult(this, route, paymentMethodLauncher)
    }

    /**
     * The model is updated first, so a later confirm or retry uses the new method's token. The
     * description row is shown only when the method has a non-null description and is hidden
     * otherwise.
     */
    override fun showSelectedPaymentMethod(selectedPaymentMethod: EOSPaymentMethod) {
        this.consumableRequestModel.updatePaymentMethod(selectedPaymentMethod)
        binding.paymentMethodCell.run {
            details.title.text = selectedPaymentMethod.identifier
            link.text = getString(R.string.common_change_label)
            selectedPaymentMethod.description.let { value ->
                value?.let {
                    details.description.text = it
                    details.description.visibility = View.VISIBLE
                } ?: run {
                    details.description.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The title combines the consumable's formatted duration with formattedTotal. The button only
     * dismisses the panel, and the trailing dismissal callback calls continueWithPayment, so any
     * way of closing the panel goes on with payment.
     */
    override fun showPaymentConfirmationInfoPanel() {
        val durationStr = consumableRequestModel.consumable.formattedDuration(stringProvider())
        val main = String.format(
            stringProvider()
                .getString(R.string.consumable_usage_payment_confirmation_infopanel_title_label),
            durationStr, formattedTotal
        )

        InfoPanels.createSimplePanel(
            main = main,
            secondary = stringProvider()
                .getString(R.string.consumable_usage_payment_confirmation_infopanel_content_label),
            primaryButton = InfoPanelArgs.Action(
                stringProvider().getString(R.string.consumable_usage_payment_confirmation_infopanel_action_button),
            ) { it.dismiss() }
        ) { continueWithPayment() }
            .show(supportFragmentManager, "payment_confirmation_info_panel_tag")
    }

    /**
     * Same title as the plain confirmation panel. The bold part of the secondary text is passed
     * again as the highlight.
     */
    override fun showExpressEntryInfoPanel(model: ParkingConsumableUsageRequestModel) {
        val durationStr = consumableRequestModel.consumable.formattedDuration(stringProvider())

        val infoPanelBold = stringProvider().getString(R.string.offstreet_express_entry_info_panel_bold_label)
        val infoPanelNormal = stringProvider().getString(R.string.offstreet_express_entry_info_panel_label)
        val main = String.format(
            stringProvider()
                .getString(R.string.consumable_usage_payment_confirmation_infopanel_title_label),
            durationStr, formattedTotal
        )

        // Payment continues on dismissal unless express entry activation was chosen
        var showNextDialogOnDismiss = true
        InfoPanels
            .createPanel(
                main = main,
                secondary = "$infoPanelBold $infoPanelNormal",
                highlight = infoPanelBold,
                primaryButton = InfoPanelArgs.Action(
                    stringProvider().getString(R.string.offstreet_express_entry_info_panel_activate_button),
                ) {
                    // Cleared before dismiss so that the dismissal callback sees it. The presenter
                    // then reports through onExpressEntryActivated or
                    // onExpressEntryActivationFailed.
                    showNextDialogOnDismiss = false
                    presenter.activateExpressEntry(consumableRequestModel.selectedVehicle)
                    it.dismiss()
                },
                secondaryButton = InfoPanelArgs.Action(
                    stringProvider().getString(R.string.consumable_usage_payment_confirmation_infopanel_action_button),
                ) {
                    // Resets the flag in case it changed, so this button always goes on with
                    // payment.
                    showNextDialogOnDismiss = true
                    it.dismiss()
                }) {
                if (showNextDialogOnDismiss) {
                    continueWithPayment()
                }
            }
            .show(supportFragmentManager, "payment_confirmation_info_panel_tag")
    }

    /**
     * A null message falls back to the generic activation error text, which is then passed to the
     * detail screen as its failure message.
     */
    override fun onExpressEntryActivationFailed(errorMsg: String?) {
        val message = errorMsg
            ?: getString(R.string.offstreet_express_entry_info_panel_activation_error_message)

        openConsumableDetail(message)
    }

    /**
     * Hides both the content and the no-payment-method state so that only the retry component
     * shows. Its config carries the current retryCount, and tapping it calls onConfirmRetry.
     */
    override fun showLoadError() {
        formattedTotal = null
        binding.run {
            content.setVisibility(8)
            noPaymentMethodState.root.setVisibility(8)
            retry.apply {
                setup(
                    RetryComponent.Config(
                        getString(R.string.consumable_usage_confirmation_error_label),
                        getString(R.string.common_max_retries_label),
                        retryCount
                    )
                )
                setClickEvent { onConfirmRetry() }
                setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Loading is hidden before the biometric prompt appears. Without biometrics, payment is
     * authorized straight away.
     */
    override fun requestPaymentAuthorization() {
        val isBiometricsAvailable = biometricsHandler.isAvailable()
        if (isBiometricsAvailable) {
            hideLoading()
            biometricsHandler.authenticate()
        } else {
            onPaymentAuthorized()
        }
    }

    /**
     * Shows loading only if it is not already visible; this path is reached both directly and
     * after biometric success.
     */
    override fun onPaymentAuthorized() {
        if (!isLoadingVisible()) {
            showLoading()
        }
        presenter.confirmPayment(consumableRequestModel)
    }

    override fun onTooManyBiometricAttempts() {
        showErrorDialog(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override fun enableConfirmation() {
        setConfirmButtonEnabled(true)
    }

    /**
     * Reloads with the usage id and the current token, which is null when no method is chosen; the
     * next showLoadError sees the raised count.
     */
    private fun onConfirmRetry() {
        retryCount += 1
        binding.retry.setVisibility(8)
        presenter.reloadUsage(consumableRequestModel.consumableUsageId, consumableRequestModel.paymentMethod?.token)
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    /**
     * The detail args are null when no vehicle is selected, and the failure args are null when no
     * error message is given. The bus events are posted before navigating with PUSH_AND_CLEAR_TOP.
     */
    override fun openConsumableDetail(errorMsg: String?) {
        analytics().trackScreen(BookingScreen.OpenedParkingConsumableDetail, OpenedThroughType.NONE)

        val details = consumableRequestModel.selectedVehicle?.let { vehicle ->
            ParkingConsumableDetailArgs(
                facilityId = consumableRequestModel.facility.id,
                facilityName = consumableRequestModel.facility.name,
                consumableId = consumableRequestModel.consumableId,
                isIndependent = consumableRequestModel.facility.isIndependent,
                vehicle = vehicle,
                subscription = consumableRequestModel.consumable.subscription
            )
        }

        val failureDetails = errorMsg?.let {
            ConsumableFailureArgs(it)
        }

        postBusEvents()

        navigator().navigate(this, ParkingConsumableRoutes.Detail(details, failureDetails), NavigationMode.PUSH_AND_CLEAR_TOP)
    }

    /**
     * The stored vehicle is what activateExpressEntry and openConsumableDetail read later.
     */
    override fun onVehicleChanged(vehicle: Vehicle?) {
        consumableRequestModel.setVehicle(vehicle)
    }

    /**
     * Highlights the plate id, or an empty string when the vehicle or plate is null. The dismissal
     * listener calls continueWithPayment, so the button's plain dismiss also goes on with payment.
     */
    override fun onExpressEntryActivated(activatedExpressEntrySessionVehicle: Vehicle?) {
        val confirmationMsg = stringProvider().getString(
            R.string.offstreet_express_entry_info_panel_activation_success_message
        )
        val disclaimer = stringProvider().getString(R.string.vehicle_express_entry_disclaimer_title_label)
        val infoPanelTag = "express_entry_activation_success_info_panel_tag"

        InfoPanels.createVehiclePanel(
            context = this,
            main = confirmationMsg,
            secondary = disclaimer,
            highlight = activatedExpressEntrySessionVehicle?.plate?.id ?: "",
            onDismissListener = { continueWithPayment() },
            primaryButtonText = stringProvider().getString(R.string.common_understood_button)) {
            it.dismiss()
        }.showSafely(supportFragmentManager, infoPanelTag)
    }

    override fun setConfirmButtonEnabled(enabled: Boolean) {
        binding.confirmButton.setEnabled(enabled)
    }

    companion object
}
