/*
 * Runs the screen where the user confirms paying for a multipass. onCreate reads a MultipassSetup
 * from the launching intent and asks the presenter to load a promise. When the promise arrives,
 * its amounts fill a transaction list. A result launcher lets the user pick a payment method, and
 * the confirm button passes the promise id and setup to the presenter. The multipassSetup and
 * promise fields are shared across these steps, and each confirm path falls back to a generic
 * error when either is missing. finishFlow posts refresh and close events on the bus before
 * finishing and moving on to trips.
 */
package com.solvezo.empark.presentation.multipass.payment_confirmation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult

import java.util.ArrayList

import javax.inject.Inject

import unnamed.ActionBarConfig
import unnamed.ActionComponent
import unnamed.ActivityContract
import unnamed.ActivityMultipassPaymentConfirmationBinding
import unnamed.BaseActivity
import unnamed.BiometricsHandler
import unnamed.ClickDisposables
import unnamed.CloseFlowEvent
import unnamed.ConfirmPaymentEvent
import unnamed.ExpressEntryActivationErrorEvent
import unnamed.InfoPanelFactory
import unnamed.ScreenArgumentKey
import unnamed.Multipass
import unnamed.MultipassNavigation
import unnamed.MultipassPaymentConfirmationView
import unnamed.MultipassPresenter
import unnamed.MultipassPromise
import unnamed.MultipassSetup
import unnamed.PaymentMethodChangeEvent
import unnamed.PaymentMethodsNavigation
import unnamed.RefreshMultipassEvent
import unnamed.ResultLauncher
import unnamed.RxEventBus
import unnamed.ScreenTransition
import unnamed.TransactionAdapter
import unnamed.clearAll
import unnamed.click
import unnamed.logAction
import unnamed.logEvent
import unnamed.mapToTransactions
import unnamed.navigate
import unnamed.navigateForResult
import unnamed.registerForIntentResult
import unnamed.showSafely
import unnamed.toFormattedAmount
import unnamed.toPaymentMethod
import unnamed.toSerializableTypes

/**
 * Implements the view callbacks the presenter drives, and ActivityContract so the toolbar config
 * can be read and replaced through getToolbarConfig and setToolbarConfig.
 */
class MultipassPaymentConfirmationActivity :
    BaseActivity(),
    MultipassPaymentConfirmationView,
    ActivityContract {

    /**
     * The three injected fields are lateinit and filled in onCreate, before attachView, so
     * touching them earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: MultipassPresenter

    @Inject lateinit var biometricsHandler: BiometricsHandler

    @Inject lateinit var rxBus: RxEventBus

    /**
     * Assigned only in createContentView, and every view access in this class depends on that
     * having run first.
     */
    private lateinit var binding: ActivityMultipassPaymentConfirmationBinding
    /**
     * Stays null when the intent has no setup extra. In that case no promise is loaded, no adapter
     * is built and no click handlers are bound.
     */
    private var multipassSetup: MultipassSetup? = null
    /**
     * Set only by onPromiseReceived. Both confirm paths need it, together with multipassSetup, to
     * pass the promise id.
     */
    private var promise: MultipassPromise? = null
    /**
     * Holds the link and confirm button subscriptions made in bindPaymentMethodActions. onDestroy
     * clears them and drops the reference.
     */
    private var clickDisposables: ClickDisposables? = null
    /**
     * Built only when the setup carries a price currency. Otherwise it stays null and showPromise
     * skips the list update.
     */
    private var transactionAdapter: TransactionAdapter? = null
    private var toolbarConfig: ActionBarConfig? = ActionBarConfig().copy({
        getContextCompat().getString(R.string.consumable_usage_confirmation_title_label)
    })
    /**
     * Counts retry taps and is shown by the retry component. For example, the first failure shows
     * 0, and after one tap a second failure shows 1. onResume sets it back to 0.
     */
    private var attemptCount: Int = 0
    /**
     * Created as a field initializer, so the launcher exists before onCreate runs and before the
     * picker can be opened.
     */
    private val paymentMethodLauncher: ResultLauncher<Intent> = registerForIntentResult { result ->
        val selectedPaymentMethod = result?.let { intent ->
            val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
            // From API 33 the typed getSerializableExtra overload is used. Older versions cast
            // with as?, so an extra of another type gives null instead of throwing.
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra(key, EOSPaymentMethodResponse::class.java)
            } else {
                intent.getSerializableExtra(key) as? EOSPaymentMethodResponse
            }
        }

        // Does nothing when the picker returned no intent or no method, or when there is no setup.
        // Otherwise the presenter gets the converted method together with the current setup.
        selectedPaymentMethod?.let { method ->
            multipassSetup?.let { multipass ->
                presenter.selectPaymentMethod(method.toPaymentMethod(), multipass)
            }
        }
    }

    override fun getToolbarConfig(): ActionBarConfig? = toolbarConfig

    override fun setToolbarConfig(actionBarConfig: ActionBarConfig?) {
        toolbarConfig = actionBarConfig
    }

    /**
     * Stores the promise before rendering it so later confirm calls can read its id.
     */
    override fun onPromiseReceived(promise: MultipassPromise) {
        this.promise = promise
        showPromise(promise)
    }

    /**
     * The document id is the main text and the link changes to the change label. The provider line
     * is shown only when a description exists and is hidden otherwise.
     */
    override fun onPaymentMethodSelected(selectedPaymentMethod: PaymentMethod) {
        with(binding.paymentMethodLayout) {
            paymentMethodCell.tvPaymentMethod.text = selectedPaymentMethod.documentId
            link.text = getString(R.string.common_change_label)
            selectedPaymentMethod.description?.let {
                paymentMethodCell.tvProviderName.text = it
                paymentMethodCell.tvProviderName.visibility = View.VISIBLE
            } ?: run { paymentMethodCell.tvProviderName.visibility = View.GONE }
        }
    }

    override fun enableConfirmButton() {
        setConfirmEnabled(true)
    }

    /**
     * Only swaps the content for the empty state. The banner and retry component keep their
     * current visibility.
     */
    override fun showNoPaymentMethodState() {
        binding.contentLayout.visibility = View.GONE
        binding.noPaymentMethodLayout.root.visibility = View.VISIBLE
    }

    /**
     * Hides content, the empty state and retry so that only the warning banner is visible.
     */
    override fun showWarningBanner(message: String) {
        binding.contentLayout.visibility = View.GONE
        binding.noPaymentMethodLayout.root.visibility = View.GONE
        binding.retryComponent.visibility = View.GONE
        with(binding.banner) {
            displayBanner(
                BannerComponent.Style.WARNING,
                BannerComponent.Content(message, false)
            )
            visibility = View.VISIBLE
        }
    }

    override fun showConfirmationInfoPanel(multipass: Multipass) {
        val disclaimerBoldPart = getContextCompat().getString(
            R.string.offstreet_express_entry_info_panel_bold_label
        )
        val disclaimerPart = getContextCompat().getString(
            R.string.offstreet_express_entry_info_panel_label
        )
        // Formats the usage-count text with multipass.usageCount first, then places it and the
        // multipass name into the title template.
        val title = getContextCompat().getString(R.string.consumable_usage_payment_confirmation_infopanel_title_label)
            .format(
                getContextCompat().getString(R.string.consumable_usage_drawer_item_usage_text).format(multipass.usageCount),
                multipass.name
            )

        val disclaimer = "$disclaimerBoldPart $disclaimerPart"

        // Going to the trips on dismiss is skipped once activation was chosen
        var shouldDismiss = true

        // The trailing lambda runs when the sheet is dismissed. Both actions set the flag and then
        // call dismiss, so the flag decides whether trips open. Closing the sheet any other way
        // leaves the initial true and goes to trips.
        val infoPanel = InfoPanelFactory.createWithHighlight(
            title = title,
            content = disclaimer,
            highlightedPart = disclaimerBoldPart,
            primaryAction = ActionComponent.InfoPanelAction(
                getContextCompat().getString(R.string.offstreet_express_entry_info_panel_activate_button)
            ) { sheet ->
                shouldDismiss = false
                // Activation is handed to the presenter, and this panel itself does not navigate
                // after choosing it.
                presenter.activateExpressEntry(multipass)
                sheet.dismiss()
            },
            secondaryAction = ActionComponent.InfoPanelAction(
                getContextCompat().getString(R.string.consumable_usage_payment_confirmation_infopanel_action_button)
            ) { sheet ->
                shouldDismiss = true
                sheet.dismiss()
            }
        ) {
            if (shouldDismiss) {
                goToTrips(multipass)
            }
        }
        infoPanel.show(supportFragmentManager, "payment_confirmation_info_panel_tag")
    }

    /**
     * Releases the bus, click subscriptions and presenter before super.onDestroy, so nothing holds
     * this activity afterwards.
     */
    override fun onDestroy() {
        rxBus.onDestroy()
        clickDisposables?.clearAll()
        clickDisposables = null
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Each return to the screen starts the retry counter from zero.
     */
    override fun onResume() {
        super.onResume()
        resetAttempts()
    }

    override fun onPause() {
        super.onPause()
        biometricsHandler.onPause()
    }

    /**
     * With device biometrics supported, the loader is hidden and the handler binds its PIN login.
     * Otherwise payment is confirmed straight away without any prompt.
     */
    override fun authenticate() {
        biometricsHandler.run {
            if (isDeviceBiometricsSupported()) {
                hideLoading()
                bindPinLogin()
            } else {
                confirmPayment()
            }
        }
    }

    override fun showTooManyAttemptsError() {
        showErrorMessage(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    /**
     * Shows the vehicle plate. The view tickets action goes to trips, while the close callback
     * only dismisses the sheet. The panel is shown through showSafely under the companion tag.
     */
    override fun showActivationSuccess(multipass: Multipass) {
        val infoPanel = InfoPanelFactory.createExpressEntrySuccess(
            context = this,
            content = getContextCompat()
                .getString(R.string.offstreet_express_entry_info_panel_activation_success_message),
            title = getContextCompat().getString(R.string.vehicle_express_entry_disclaimer_title_label),
            plate = multipass.vehicle.plate.id,
            onViewTickets = { goToTrips(multipass) },
            viewTicketsActionText = getContextCompat().getString(R.string.consumable_usage_payment_confirmation_infopanel_action_button)
        ) { it.dismiss() }
        infoPanel.showSafely(
            supportFragmentManager,
            EXPRESS_ENTRY_SUCCESS_INFO_PANEL_TAG
        )
    }

    /**
     * The single action only dismisses, and the dismiss callback always goes to trips, so every
     * way of closing this panel leads there.
     */
    override fun showUsageInfoPanel(multipass: Multipass) {
        val title = getContextCompat().getString(R.string.consumable_usage_payment_confirmation_infopanel_title_label)
            .format(
                getContextCompat().getString(R.string.consumable_usage_drawer_item_usage_text).format(multipass.usageCount),
                multipass.name
            )
        val content = getContextCompat().getString(
            R.string.consumable_usage_payment_confirmation_infopanel_content_label
        )

        val infoPanel = InfoPanelFactory.create(
            title = title,
            content = content,
            primaryAction = ActionComponent.InfoPanelAction(
                getContextCompat().getString(R.string.consumable_usage_payment_confirmation_infopanel_action_button)
            ) { sheet -> sheet.dismiss() }
        ) {
            goToTrips(multipass)
        }

        infoPanel.show(supportFragmentManager, "payment_confirmation_info_panel_tag")
    }

    override fun onActivationFailed(multipass: Multipass, message: String?) {
        // A null message falls back to the default activation error string, so
        // finishWithActivationError always gets a non-null text from here.
        val errorMessage = message ?: run {
            getString(R.string.offstreet_express_entry_info_panel_activation_error_message)
        }
        finishWithActivationError(multipass, errorMessage)
    }

    /**
     * Hides every other state and shows the retry component with the current attempt count.
     * Tapping it runs retryPayment.
     */
    override fun showRetryState() {
        binding.apply {
            contentLayout.visibility = View.GONE
            noPaymentMethodLayout.root.visibility = View.GONE
            banner.visibility = View.GONE
            with(retryComponent) {
                setup(
                    RetryComponent.Config(
                        title = getString(R.string.consumable_usage_confirmation_error_label),
                        retryAction = getString(R.string.common_max_retries_label),
                        attempts = attemptCount
                    )
                )
                setClickEvent { retryPayment() }
                visibility = View.VISIBLE
            }
        }
    }

    override fun finishWithActivationError(multipass: Multipass, expressEntryErrorMessage: String?) {
        lifecycleHost().logAction(ExpressEntryActivationErrorEvent())
        // A null message yields no error result, so trips opens without an error.
        val activationErrorResult = expressEntryErrorMessage?.let { error ->
            ExpressEntryActivationErrorResult(error)
        }
        // finish() does not stop this method, so the trips navigation below still runs after the
        // refresh and close events are posted.
        finishFlow()
        analytics().navigate(this, MultipassNavigation.Trips(multipass, activationErrorResult))
    }

    override fun confirmPayment() {
        // The loader is shown first. The presenter is only called when both promise and setup
        // exist, and otherwise a generic error is shown.
        showLoading()
        promise?.let { safePromise ->
            multipassSetup?.let { safeSetup ->
                presenter.confirmPayment(safePromise.id, safeSetup)
            } ?: showGenericError()
        } ?: showGenericError()
    }

    override fun onExitRequested() {
        super.onExitRequested()
        // The exit transition is applied after the base exit handling.
        analytics().applyTransition(this, ScreenTransition.ACTIVITY_EXIT)
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        binding.confirmButton.isEnabled = enabled
    }

    override fun createContentView(): View {
        binding = ActivityMultipassPaymentConfirmationBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The order matters. Injection comes before attachView and register, and the intent is read
     * before setUpViews because the list and payment method bindings read multipassSetup. The
     * promise is requested only when a setup exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics().applyTransition(this, ScreenTransition.ACTIVITY_ENTER)

        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        biometricsHandler.register(this, this)
        readMultipassFromIntent()
        setUpViews()

        multipassSetup?.let {
            presenter.loadPromise(it)
        }
    }

    /**
     * Starts with the loader shown and the confirm button disabled. The button is only re-enabled
     * through enableConfirmButton or setConfirmEnabled.
     */
    private fun setUpViews() {
        showLoading()
        bindNoPaymentMethodState()
        setUpTransactionList()
        bindSelectedPaymentMethod()
        disableConfirmButton()
    }

    private fun disableConfirmButton() {
        setConfirmEnabled(false)
    }

    private fun bindNoPaymentMethodState() {
        binding.noPaymentMethodLayout.run {
            tvAddTitle.text = getString(R.string.onstreet_setup_confirmation_no_available_payment_method_label)
            tvAddLink.text = getString(R.string.consumable_usage_confirmation_add_payment_method_label)
            ivIconImage.setImageResource(R.drawable.ic_payment_methods_empty_state)
        }
    }

    /**
     * Walks setup, details, price and currency through null-safe calls. Any missing link leaves
     * the adapter null, and the list is still given its layout manager.
     */
    private fun setUpTransactionList() {
        val multipass = multipassSetup
        val mapping = multipass?.details
        val price = mapping?.price
        val currency = price?.currency
        currency?.let { safeCurrency ->
            transactionAdapter = TransactionAdapter(transactions = mutableListOf(), safeCurrency, context = this)
        }

        with(binding.summaryLayout.transactionsList) {
            adapter = transactionAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Resets the cell to the empty placeholder with the add link. Actions are bound only when a
     * setup exists, using its allowed payment method types.
     */
    private fun bindSelectedPaymentMethod() {
        with(binding.paymentMethodLayout) {
            ivIcon.setImageResource(R.drawable.ic_small_payment_payment)
            paymentMethodCell.tvPaymentMethod.text = getString(R.string.consumable_usage_confirmation_empty_payment_method_cell_label)
            paymentMethodCell.tvProviderName.visibility = View.GONE
            paymentMethodCell.tvUsageText.visibility = View.GONE
            link.text = getString(R.string.common_add_link_label)
            ivArrow.visibility = View.VISIBLE
        }

        multipassSetup?.let { safeSetup ->
            bindPaymentMethodActions(safeSetup.availablePaymentMethodTypes)
        }
    }

    /**
     * Both buttons share one ClickDisposables, which is stored in the field for cleanup. The
     * confirm button logs an event before asking the presenter, and falls back to a generic error
     * without a promise or setup.
     */
    private fun bindPaymentMethodActions(availablePaymentMethodTypes: List<PaymentMethod.Type>) {
        ClickDisposables().run {
            click(binding.paymentMethodLayout.link) { launchPaymentMethodPicker(availablePaymentMethodTypes) }

            click(binding.confirmButton) {
                lifecycleHost().logEvent(ConfirmPaymentEvent())

                promise?.let { safePromise ->
                    multipassSetup?.let { safeSetup -> presenter.requestPaymentConfirmation(safePromise.id, safeSetup) }
                        ?: showGenericError()
                } ?: showGenericError()
            }

            clickDisposables = this
        }
    }

    /**
     * Passes the current method id, which is null when none is set, and the allowed types copied
     * into an ArrayList of serializable types.
     */
    private fun launchPaymentMethodPicker(availablePaymentMethodTypes: List<PaymentMethod.Type>) {
        lifecycleHost().logAction(PaymentMethodChangeEvent())

        val paymentMethodPickerNavigationData = PaymentMethodsNavigation.PaymentMethodPickerNavigationData(
            multipassSetup?.paymentMethod?.id,
            ArrayList(availablePaymentMethodTypes.toSerializableTypes())
        )

        analytics().navigateForResult(this, paymentMethodPickerNavigationData, paymentMethodLauncher)
    }

    /**
     * Bumps the counter before reloading, so the next retry state shows the new count. Hides the
     * retry and banner views but leaves the content as it was.
     */
    private fun retryPayment() {
        attemptCount++
        binding.retryComponent.visibility = View.GONE
        binding.banner.visibility = View.GONE
        multipassSetup?.let { setup -> presenter.retryLoadPromise(setup) }
    }

    private fun resetAttempts() {
        attemptCount = 0
    }

    /**
     * Replaces the adapter's transactions with those mapped from the amount, description, fee and
     * price currency, then redraws the whole list.
     */
    private fun showPromise(promise: MultipassPromise) {
        transactionAdapter?.run {
            setTransactions(
                promise.amount.let { amount ->
                    mapToTransactions(
                        amount,
                        promise.description,
                        promise.fee,
                        promise.price.currency
                    )
                }
            )

            notifyDataSetChanged()
        }

        // The total shown is the formatted promise price, separate from the line items above.
        binding.summaryLayout.tvAmount.text = promise.price.let { price ->
            price.toFormattedAmount()
        }

        binding.contentLayout.visibility = View.VISIBLE
        binding.noPaymentMethodLayout.root.visibility = View.GONE
        binding.banner.visibility = View.GONE
    }

    /**
     * Uses the same API 33 split as the picker result. The field is written only when a setup was
     * found, so it keeps null otherwise.
     */
    private fun readMultipassFromIntent() {
        val key = ScreenArgumentKey.MULTIPASS_SETUP_MODEL.key
        val setup = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, MultipassSetup::class.java)
        } else {
            intent.getSerializableExtra(key) as? MultipassSetup
        }
        setup?.let { multipassSetup = it }
    }

    /**
     * Posts a refresh event with true, then a close event, before finishing this activity.
     */
    private fun finishFlow() {
        rxBus.post(RefreshMultipassEvent(true))
        rxBus.post(CloseFlowEvent())
        finish()
    }

    companion object {
        /**
         * Tag under which the activation success panel is shown.
         */
        private const val EXPRESS_ENTRY_SUCCESS_INFO_PANEL_TAG = "express_entry_activation_success_info_panel_tag"
    }
}
