/*
 * Runs the screen where a BSM on-street parking session is prepared and confirmed. It reads a
 * serialized ParkingSetupRequest from the intent, binds the cells with placeholder content and
 * asks the presenter to set up the session. The presenter then drives the screen through the
 * BsmSessionDurationView callbacks: details, simulation, payment methods, an error-with-retry
 * state, info panels and finally the created session. setupRequest is the shared mutable state:
 * the chosen payment method and the remember toggle are written into it, and it is later passed to
 * the presenter on retry, on payment selection and on confirmation. A created session is opened in
 * the detail screen, and finishFlow then posts events on the bus and closes this activity.
 */
package com.solvezo.empark.presentation.parking.setup.duration.bsm

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult
import javax.inject.Inject
import unnamed.ParkingDetailRoutes
import unnamed.ActivityParkingSetupBsmSessionDurationBinding
import unnamed.ActivityResultHelper
import unnamed.BaseActivity
import unnamed.BaseBottomSheetFragment
import unnamed.BaseComponent
import unnamed.BooleanResult
import unnamed.BottomSheetAction
import unnamed.BsmSessionMapper
import unnamed.ChangePositionEvent
import unnamed.ChangeVehicleEvent
import io.reactivex.disposables.CompositeDisposable
import unnamed.CostDetailsMapper
import unnamed.DisableLocateVehicleEvent
import unnamed.RxEventBus
import unnamed.EnableLocateVehicleEvent
import unnamed.InfoPanelFactory
import unnamed.LocaleUtils
import unnamed.NavigationMode
import unnamed.OpenedPaymentMethodsEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ParkingCellBinding
import unnamed.BsmSessionDurationPresenter
import unnamed.BsmSessionDurationView
import unnamed.ParkingSetupRequest
import unnamed.ParkingSetupStateEvent
import unnamed.PaymentMethodsRoute
import unnamed.Processor
import unnamed.RxUtils
import unnamed.ScreenArgumentKey
import unnamed.SessionAnalytics
import unnamed.SessionSimulationState
import unnamed.SheetFactory
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleMapper
import unnamed.VehicleViewModel
import unnamed.getPaymentMethodIcon
import unnamed.setImageResourceAndTint
import unnamed.showIfAbsent
import unnamed.bindClick
import unnamed.setThrottledClickListener

class ParkingSetupBsmSessionDurationActivity :
    BaseActivity(),
    BsmSessionDurationView {

    companion object

    /**
     * Assigned in createContentView; every view access in this class goes through it.
     */
    private lateinit var binding: ActivityParkingSetupBsmSessionDurationBinding
    /**
     * Counts retry taps since the last onResume and is passed into the next RetryComponent.Config.
     * For example, one failure builds the config with 0, a tap raises it to 1, and a second
     * failure builds it with 1.
     */
    private var retryCount = 0
    /**
     * Stays null if the intent has no matching extra, which makes every setupRequest?. use below a
     * no-op or null.
     */
    private var setupRequest: ParkingSetupRequest? = null
    /**
     * Stored by showSimulation and read only when the confirm button opens the transaction details
     * sheet.
     */
    private var sessionSimulation: BsmSessionInfoResponse? = null
    /**
     * Holds the click bindings of the cells and the confirm button. It must exist before
     * setupViews runs, because the bind methods skip their click binding when it is null.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * The title is a lambda, so the string is read from localizedContext when it is evaluated, not
     * when this field is built. setToolbarConfig can replace the whole state.
     */
    private var topBar: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.onstreet_setup_duration_title_label) }
    )

    /**
     * Set by showMessage and cleared by showUpdatedVehicle. expressEntryResult turns it into the
     * error result passed to the session detail screen.
     */
    private var expressEntryError: String? = null

    @Inject
    lateinit var presenter: BsmSessionDurationPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Receives the result of the filtered payment methods screen opened by
     * showPaymentMethodsScreen. A null result, or an extra that is missing or not a PaymentMethod,
     * is ignored.
     */
    private var paymentMethodsProcessor: Processor<Intent> =
        ActivityResultHelper.register(this) { result: Intent? ->
            result?.let {
                ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key.let { key: String ->
                    val selectedPaymentMethod =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // From API 33 the typed overload is used; older versions fall back to
                            // the untyped call plus a safe cast, so a wrong type gives null rather
                            // than an exception.
                            result.getSerializableExtra(key, PaymentMethod::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            result.getSerializableExtra(key) as? PaymentMethod
                        }

                    if (selectedPaymentMethod != null) {
                        // The presenter receives the current request, which may be null.
                        presenter.onPaymentMethodSelected(selectedPaymentMethod, setupRequest)
                    }
                }
            }
        }

    override fun getToolbarConfig(): TopBarState? =
        topBar

    override fun applyInsets() {
        // do nothing here
    }

    override fun createContentView(): View {
        binding = ActivityParkingSetupBsmSessionDurationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setEnabled(enabled: Boolean) {
        binding.confirmButton.isEnabled = enabled
    }

    override fun onActivityExit() {
        super.onActivityExit()

        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * Despite its name, this shows the failure state: it hides the detail and payment sections and
     * shows the retry component with the current retry count.
     */
    override fun hideProgress() {
        binding.apply {
            detailsSection.visibility = GONE
            paymentSection.visibility = GONE
            paymentCell.root.visibility = GONE

            val config =
                RetryComponent.Config(getString(R.string.onstreet_setup_bsm_duration_error_label), getString(R.string.common_max_retries_label), retryCount)
            retryComponent.setup(config)
            // Each tap bumps the counter before re-requesting, so the count shown on the next
            // failure includes this attempt.
            retryComponent.setClickEvent {
                retryCount++
                retryClicked()
            }
            retryComponent.visibility = VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before observeFinish and attachView, which use the injected rxBus
        // and presenter.
        TelparkApplication.appComponent().inject(this)

        observeFinish()

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Created before setupViews so that the cell and confirm button clicks are actually bound.
        compositeDisposable = CompositeDisposable()
        presenter.attachView(this)

        readSetupRequest()

        setupViews()

        // Started last, after the request is read and the placeholders are bound, so presenter
        // callbacks find the views ready.
        presenter.onParkingSetupRequested(setupRequest)
    }

    override fun onDestroy() {
        rxBus.onDestroy()

        // Disposes every click binding before the presenter is torn down.
        compositeDisposable?.let {
            RxUtils.disposeSafely(it)
        }
        compositeDisposable = null

        presenter.onDestroy()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Returning to the screen starts the retry count from zero again.
        resetRetryCount()
    }

    override fun showEmptyState() {
        bindPaymentCell()
    }

    override fun showSelectedPaymentMethod(selectedPaymentMethod: PaymentMethod) {
        // The choice is written into the request so later confirmation and payment screen calls
        // use it. If setupRequest is null, nothing is stored, and the block below reads back null,
        // so the cell stays unchanged.
        setupRequest?.selectedPaymentMethod = selectedPaymentMethod

        binding.paymentCell.apply {
            setupRequest?.selectedPaymentMethod?.let {
                // The pair holds the drawable in first, and in second whether to keep the default
                // tint. True passes a null tint; false tints with primaryIconColor.
                val resourceId = it.type.getPaymentMethodIcon()
                val returnDefaultTint = resourceId.second
                val backgroundTint = if (returnDefaultTint) null else R.attr.primaryIconColor

                content.text.text = it.documentId
                icon.setImageResourceAndTint(resourceId.first, backgroundTint)

                // The description comes from the argument, not from the stored request, and the
                // line is hidden when it is null.
                selectedPaymentMethod.description?.let { desc ->
                    content.description.text = desc
                    content.description.visibility = VISIBLE
                } ?: run {
                    content.description.visibility = GONE
                }
                link.text = getString(R.string.common_change_label)
            }
        }
    }

    override fun showSession(session: EOSParkingSessionResponse?) {
        // Without a session there is nothing to open, so the flow just closes.
        if (session == null) {
            finishFlow()
            return
        }

        eventsFacade.dispatchNavigationEvent(SessionAnalytics(), OpenedThroughType.NONE)
        // expressEntryResult is evaluated here, so any message stored by showMessage travels with
        // the navigation.
        navigator().navigate(this, ParkingDetailRoutes.SessionOnStreetDestination(session.token, expressEntryResult()), NavigationMode.PUSH)
        finishFlow()
    }

    /**
     * Swaps the placeholders bound by bindDetailCells for real values and makes the sections
     * visible again after a failure state.
     */
    override fun showViewModel(viewModel: SessionSimulationState) {
        binding.apply {
            detailsSection.visibility = VISIBLE
            paymentSection.visibility = VISIBLE
            paymentCell.root.visibility = VISIBLE

            scheduleCell.apply {
                value.text = viewModel.scheduleDescription
                valueView.visibility = VISIBLE
                placeholderView.visibility = GONE
                icon.setImageResource(R.drawable.ic_date_s)
            }

            maxTimeCell.apply {
                value.text = viewModel.formattedTariffMaxDuration
                placeholderView.visibility = GONE
                valueView.visibility = VISIBLE
                icon.setImageResource(R.drawable.ic_time_s)
            }
        }
    }

    override fun showPaymentMethods(availablePaymentMethodTypes: List<PaymentMethod.Type>) {
        // The payment link click is bound into the screen's container, created only if absent.
        // onDestroy disposes that container.
        compositeDisposable = compositeDisposable ?: CompositeDisposable()
        // The click captures the list given in this call; that list is what the payment methods
        // screen receives.
        compositeDisposable!!.bindClick(binding.paymentCell.link) {
            showPaymentMethodsScreen(availablePaymentMethodTypes)
        }
    }

    override fun setToolbarConfig(topBarState: TopBarState?) {
        this.topBar = topBarState
    }

    override fun showMessage(message: String?, session: EOSParkingSessionResponse?) {
        // A null message falls back to the generic activation error, so the detail screen always
        // gets an error result after this call.
        expressEntryError = message
            ?: getString(R.string.offstreet_express_entry_info_panel_activation_error_message)

        showSession(session)
    }

    override fun showSimulation(simulation: BsmSessionInfoResponse) {
        sessionSimulation = simulation
    }

    /**
     * Offers express entry activation on top of the created session. Its dismiss handler decides
     * whether the session screen opens immediately.
     */
    override fun showExtendOptions(session: EOSParkingSessionResponse, maxDuration: String?) {
        val currencyFormat = LocaleUtils.currencyFormat(setupRequest?.geoCenter?.currency)

        // A missing cost is formatted as 0.0 in the geo center's currency.
        val formattedFees = currencyFormat.format(session.costTimePair?.cost ?: 0.0)

        val bsmMaxDurationToLocalized = maxDuration?.let { BsmSessionMapper.formatMaxDuration(it) }

        val title = String.format(
            localizedContext.getString(R.string.onstreet_bsm_session_payment_confirmation_infopanel_title_label),
            formattedFees,
            bsmMaxDurationToLocalized
        )
        val boldLabel = localizedContext.getString(R.string.offstreet_express_entry_info_panel_bold_label)
        val content =
            "$boldLabel ${localizedContext.getString(R.string.offstreet_express_entry_info_panel_label)}"
        // Defaults to true, so closing the panel without pressing a button still opens the
        // session.
        var shouldSubmit = true

        val fragment = InfoPanelFactory.success(
            title,
            content,
            boldLabel,
            BottomSheetAction.DialogButton(localizedContext.getString(R.string.offstreet_express_entry_info_panel_activate_button), {
                // Cleared before dismiss, because dismiss runs dismissAction; the session screen
                // is then left to the presenter's later callbacks after onParkingSessionCreated.
                shouldSubmit = false
                presenter.onParkingSessionCreated(setupRequest, session)
                it.dismiss()
            }),
            BottomSheetAction.DialogButton(localizedContext.getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button), {
                shouldSubmit = true
                it.dismiss()
            }),
            dismissAction = {
                if (shouldSubmit) {
                    showSession(session)
                }
            }
        )

        fragment.show(supportFragmentManager, "activate_express_entry_info_panel_tag")
    }

    /**
     * Same title as showExtendOptions, but the only action closes the panel, and what happens next
     * is left to the caller's dismissAction.
     */
    override fun showExtendConfirmation(session: EOSParkingSessionResponse, maxDuration: String?, dismissAction: () -> Unit) {
        val currencyFormat = LocaleUtils.currencyFormat(setupRequest?.geoCenter?.currency)

        val formattedFees = currencyFormat.format(session.costTimePair?.cost ?: 0.0)

        val bsmMaxDurationToLocalized = maxDuration?.let { BsmSessionMapper.formatMaxDuration(it) }

        val title = String.format(
            localizedContext.getString(R.string.onstreet_bsm_session_payment_confirmation_infopanel_title_label),
            formattedFees,
            bsmMaxDurationToLocalized
        )
        val content = localizedContext.getString(R.string.onstreet_bsm_session_payment_confirmation_infopanel_content_label)

        InfoPanelFactory.success(
            title,
            content,
            firstButtonConfig = BottomSheetAction.DialogButton(localizedContext.getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button)) {
                it.dismiss()
            },
            dismissAction = {
                dismissAction.invoke()
            }
        ).show(supportFragmentManager, "payment_confirmation_info_panel_tag")
    }

    /**
     * Clearing the error means the detail screen opened on dismiss gets no error result.
     */
    override fun showUpdatedVehicle(session: EOSParkingSessionResponse?, updatedVehicle: VehicleViewModel?) {
        expressEntryError = null

        // The session's plate registration vehicle is replaced by the mapped model, or by null
        // when no vehicle is given.
        session?.plateRegistration?.vehicle = updatedVehicle?.let {
            VehicleMapper.toVehicleModel(it)
        }

        val successMessage = getString(R.string.offstreet_express_entry_info_panel_activation_success_message)
        // Uses an empty plate text when the vehicle or plate is missing. showIfAbsent with the tag
        // keeps repeated calls from stacking panels.
        InfoPanelFactory.show(
            this@ParkingSetupBsmSessionDurationActivity,
            successMessage,
            getString(R.string.vehicle_express_entry_disclaimer_title_label),
            updatedVehicle?.plate?.id ?: "",
            dismissAction = {
                showSession(session)
            },
            primaryActionTitle = getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button)
        ) {
            it.dismiss()
        }.showIfAbsent(supportFragmentManager, "express_entry_activation_info_panel_tag")
    }

    fun expressEntryResult(): ExpressEntryActivationErrorResult? =
        expressEntryError?.let { ExpressEntryActivationErrorResult(it) }

    /**
     * ParkingSetupStateEvent also reaches this activity's own observeFinish subscription, and
     * finish is called again directly at the end.
     */
    protected fun finishFlow() {
        rxBus.post(ParkingSetupStateEvent(flowFinished = true))
        rxBus.post(BaseComponent())
        rxBus.post(BooleanResult(true))
        finish()
    }

    // private method(s)

    private fun observeFinish() {
        // Any ParkingSetupStateEvent on the bus closes this screen, whatever its contents.
        rxBus.subscribe(ParkingSetupStateEvent::class.java) {
            finish()
        }
    }

    private fun readSetupRequest() {
        intent.let {
            ScreenArgumentKey.PARKING_BSM_SETUP_MODEL.key.let { key: String ->
                val model =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra(key, ParkingSetupRequest::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializableExtra(key) as? ParkingSetupRequest
                    }
                // A missing extra leaves setupRequest as it was rather than overwriting it with
                // null.
                if (model != null) {
                    setupRequest = model
                }
            }
        }
    }

    private fun setupViews() {
        bindPositionCell()
        bindVehicleCell()
        bindRememberCell()
        bindDetailCells()
        bindPaymentCell()
        bindConfirmButton()
    }

    private fun bindPositionCell() {
        // If the layout has no position_cell, the whole block is skipped, including its click
        // binding.
        findViewById<View>(R.id.position_cell)?.let { ParkingCellBinding.bind(it) }?.apply {
            content.text.text = setupRequest?.optionDescription

            content.expressBadge.visibility = GONE
            content.description.visibility = GONE

            editIndicator.visibility = VISIBLE
            icon.setImageResource(R.drawable.ic_location_s)

            // Bound only when the container exists, which is why onCreate creates it before
            // setupViews.
            compositeDisposable?.let {
                it.bindClick(link) {
                    setupVehicleAndPosition()
                }
            }
        }
        // This edit indicator is set on binding.locationCell regardless of whether the block above
        // ran.
        binding.locationCell.editIndicator.visibility = VISIBLE
    }

    private fun bindVehicleCell() {
        findViewById<View>(R.id.vehicle_cell)?.let { ParkingCellBinding.bind(it) }?.apply {
            icon.setImageResource(R.drawable.ic_vehicle_s)
            content.text.text = setupRequest?.vehicle?.plate?.id

            // The express badge and title show only when the flag is exactly true; a null request
            // or vehicle counts as false.
            if (setupRequest?.vehicle?.isExpressEntryEnabled == true) {
                content.expressBadge.visibility = VISIBLE
                content.title.text = getString(R.string.offstreet_express_entry_cell_title)
                content.expressIcon.setImageResource(R.drawable.ic_express_entry_xs)
            } else {
                content.expressBadge.visibility = GONE
            }

            if (!setupRequest?.vehicle?.description.isNullOrEmpty()) {
                content.description.visibility = VISIBLE
                content.description.text = setupRequest?.vehicle?.description
            } else {
                content.description.visibility = GONE
            }
            editIndicator.visibility = VISIBLE

            compositeDisposable?.let {
                it.bindClick(link) {
                    setupVehicleOnly()
                }
            }
        }
    }

    /**
     * Posts BaseComponent, then reports the event and leaves with the exit transition.
     */
    private fun setupVehicleAndPosition() {
        rxBus.post(BaseComponent())
        eventsFacade.dispatchNavigationEvent(ChangePositionEvent(), OpenedThroughType.NONE)
        onActivityExit()
    }

    private fun setupVehicleOnly() {
        eventsFacade.dispatchNavigationEvent(ChangeVehicleEvent(), OpenedThroughType.NONE)
        onActivityExit()
    }

    private fun bindRememberCell() {
        binding.rememberCell.apply {
            content.text.text = getString(R.string.onstreet_setup_remember_location_cell_title)

            content.description.visibility = GONE

            editIndicator.visibility = GONE

            toggleContainer.visibility = VISIBLE
            // The checked state is set before the listener is attached, so this initial value
            // dispatches no event. Only later user changes do.
            toggle.isChecked = true

            toggle.setOnCheckedChangeListener { _, checked ->
                val event = if (checked) EnableLocateVehicleEvent() else DisableLocateVehicleEvent()
                // The toggle's state is also read at confirm time into rememberVehicleCheck.
                eventsFacade.dispatchNavigationEvent(event)
            }
        }
    }

    private fun bindDetailCells() {
        binding.apply {
            scheduleCell.apply {
                label.text = getString(R.string.onstreet_setup_bsm_duration_schedule_label)
                valueView.visibility = VISIBLE
                placeholderView.visibility = GONE
            }

            // The max time stays a placeholder until showViewModel fills in the tariff duration.
            maxTimeCell.apply {
                label.text = getString(R.string.onstreet_setup_bsm_duration_max_time_label)
                placeholderView.visibility = VISIBLE
                valueView.visibility = GONE
            }
        }
    }

    /**
     * Also serves as the empty state through showEmptyState.
     */
    private fun bindPaymentCell() {
        binding.paymentCell.apply {
            icon.setImageResource(R.drawable.ic_credit_card_s)
            content.text.text = getString(R.string.onstreet_setup_confirmation_empty_payment_method_cell_label)
            content.expressBadge.visibility = GONE
            content.description.visibility = GONE

            link.text = getString(R.string.common_add_link_label)
            addIndicator.visibility = VISIBLE
        }
    }

    private fun bindConfirmButton() {
        // The button starts disabled until the presenter calls setEnabled(true).
        setEnabled(false)

        val disposable = binding.confirmButton.setThrottledClickListener {
            // The toggle value is copied into the request only at confirm time, so earlier
            // toggling changes nothing here.
            setupRequest?.rememberVehicleCheck = binding.rememberCell.toggle.isChecked
            showTransactionDetails()
        }
        compositeDisposable?.add(disposable)
    }

    private fun showTransactionDetails() {
        // Before showSimulation has run, a tap on confirm shows nothing.
        sessionSimulation?.let { simulation ->
            SheetFactory.transactionDetails(
                getString(R.string.bottom_sheet_onstreet_setup_bsm_confirmation_title_label),
                setupRequest?.geoCenter?.currency,
                CostDetailsMapper.map(this, simulation.costDetails),
                getString(R.string.common_max_amount_label),
                simulation.totalCost.description,
                getString(R.string.bottom_sheet_onstreet_setup_bsm_confirmation_action_button_label),
                TransactionDetailsListener()
            ).showIfAbsent(supportFragmentManager, "transaction_details_fragment_tag")
        }
    }

    private fun retryClicked() {
        // The retry component is hidden before the new request, so a fresh failure shows it again
        // through hideProgress.
        binding.retryComponent.visibility = GONE

        presenter.onParkingSetupRequested(setupRequest)
    }

    private fun showPaymentMethodsScreen(availablePaymentMethodTypes: List<PaymentMethod.Type>) {
        eventsFacade.dispatchNavigationEvent(OpenedPaymentMethodsEvent(), OpenedThroughType.NONE)
        navigator().navigateForResult(
            this@ParkingSetupBsmSessionDurationActivity,
            PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
                setupRequest?.selectedPaymentMethod?.id,
                ArrayList(availablePaymentMethodTypes)
            ),
            paymentMethodsProcessor
        )
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    /**
     * Callback of the transaction details sheet. Closing the sheet is what confirms the session.
     */
    private inner class TransactionDetailsListener : BaseBottomSheetFragment.DismissCallback {

        override fun dismissFragment(fragment: BaseBottomSheetFragment) {
            // The sheet is dismissed first; if setupRequest is null, nothing is confirmed.
            fragment.dismiss()
            setupRequest?.let {
                // Every value passed comes from the request, including the payment method stored
                // by showSelectedPaymentMethod.
                presenter.onSessionConfirmed(
                    it.promiseToken,
                    it.optionToken,
                    it.vehicle,
                    it.vehicleCoordinates,
                    it.userCoordinates,
                    it.selectedPaymentMethod
                )
            }
        }
    }
}
