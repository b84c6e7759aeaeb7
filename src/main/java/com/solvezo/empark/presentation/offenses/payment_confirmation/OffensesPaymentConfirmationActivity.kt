/*
 * Shows a confirmation screen for paying an offense, built from a PaymentSimulationModel passed in
 * the launching intent. onCreate loads that simulation, fills the header, reference, vehicle, date
 * and amount cells, and gives the chosen payment method to the presenter, which calls back through
 * showPaymentMethod and setButtonEnabled. The chosen method lives in selectedPaymentMethod: it is
 * saved across recreation, replaced by results from the payment methods list, and read when
 * paying. Confirming opens a transaction bottom sheet. A successful biometric check, or the
 * sheet's button when the presenter reports no selection, opens the asynchronous payment route.
 */
package com.solvezo.empark.presentation.offenses.payment_confirmation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import javax.inject.Inject
import unnamed.ScreenArgumentKey
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.SetupCallbacks
import unnamed.BiometricsController
import unnamed.DateTimeFormats
import unnamed.RxEventBus
import unnamed.FaqOpenedEvent
import unnamed.InfoPanelFactory
import unnamed.OffenseRoute
import unnamed.OffensesPaymentConfirmationBinding
import unnamed.OpenedPaymentMethodsEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.PaymentMethodSelectionPresenterContract
import unnamed.PaymentMethodView
import unnamed.PaymentMethodsRoute
import unnamed.PaymentOperation
import unnamed.PaymentSimulationModel
import unnamed.PlaceholderView
import unnamed.Processor
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.getPaymentMethodIcon
import unnamed.setThrottledClickListener
import unnamed.toPriceList

/**
 * Acts as the presenter's PaymentMethodView and as the biometrics callback target, receiving
 * onAuthenticationSucceeded, onAuthenticationLockout and onAuthenticationError.
 */
class OffensesPaymentConfirmationActivity : BaseActivity(), PaymentMethodView, SetupCallbacks {
    @Inject
    lateinit var presenter: PaymentMethodSelectionPresenterContract

    @Inject
    lateinit var biometricsHandler: BiometricsController

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Stays null when the intent carries no usable simulation; every bind step and both payment
     * paths then return early without doing anything.
     */
    private var simulation: PaymentSimulationModel? = null
    /**
     * Set only through showSelectedPaymentMethod; onAuthenticationSucceeded and the bottom sheet
     * action do nothing while it is null.
     */
    private var selectedPaymentMethod: PaymentMethod? = null
    /**
     * Assigned in createContentView; renderContent and the presenter callbacks touch it, so it
     * must be inflated before they run.
     */
    private lateinit var binding: OffensesPaymentConfirmationBinding

    /**
     * The title is a lambda, so the localized string is resolved when the bar reads it rather than
     * when the field is initialized.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_offenses_payment_confirmation) },
        firstControl = AppBarControl(
            icon = R.drawable.ic_help_s,
            action = { navigateToHelp() }
        )
    )

    companion object;

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because the next steps use rxBus, presenter and
        // biometricsHandler.
        TelparkApplication.appComponent().inject(this)
        observeFinishEvents()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // The view is attached before renderContent, because presenter.restorePaymentMethod calls
        // back into this activity.
        presenter.attachView(this)
        biometricsHandler.authenticate(activity = this, biometricsCallback = this)

        loadSimulationFromIntent()

        // After recreation, the method saved in onSaveInstanceState is read back under the same
        // key; on a first launch this is null and the presenter picks the method.
        val restoredPaymentMethod = if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable("SELECTED_PAYMENT_METHOD", PaymentMethod::class.java)
            } else {
                savedInstanceState.getSerializable("SELECTED_PAYMENT_METHOD") as? PaymentMethod
            }
        } else {
            null
        }
        renderContent(restoredPaymentMethod)
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        biometricsHandler.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes null when nothing was chosen, so on restore the presenter receives null as well.
        outState.putSerializable("SELECTED_PAYMENT_METHOD", selectedPaymentMethod)
        super.onSaveInstanceState(outState)
    }

    override fun onAuthenticationSucceeded() {
        // Both values are required: for example, a success that arrives before any method is shown
        // returns here without navigating.
        val sim = simulation ?: return
        val pm = selectedPaymentMethod ?: return
        navigateToPayment(sim, pm.id)
    }

    /**
     * showError receives getString from the activity, while screen labels come from
     * localizedContext.
     */
    override fun onAuthenticationLockout() {
        showError(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding.ctaButton.isEnabled = enabled
    }

    /**
     * A null method leaves the cell as it was, but the link action is still wired, so the user can
     * always open the list.
     */
    override fun showPaymentMethod(paymentMethod: PaymentMethod?) {
        if (paymentMethod != null) {
            showSelectedPaymentMethod(paymentMethod)
        }
        binding.paymentMethodCell.setLinkAction { navigateToPaymentMethods() }
    }

    /**
     * Uses the typed getSerializableExtra on API 33 and above and a safe cast on older versions; a
     * missing or mistyped extra leaves simulation untouched.
     */
    @Suppress("DEPRECATION")
    private fun loadSimulationFromIntent() {
        val key = ScreenArgumentKey.OFFENSES_PAYMENT_SIMULATION.key
        val sim = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, PaymentSimulationModel::class.java)
        } else {
            intent.getSerializableExtra(key) as? PaymentSimulationModel
        }
        if (sim != null) {
            simulation = sim
        }
    }

    /**
     * If simulation is null, no cells are bound and the presenter is not asked to restore, but the
     * confirm button is still wired.
     */
    private fun renderContent(restoredPaymentMethod: PaymentMethod?) {
        simulation?.let {
            bindHeader(it.contextName)
            bindOffenseReference()
            bindVehicle()
            bindEmissionDate()
            bindAmount()

            presenter.restorePaymentMethod(it, restoredPaymentMethod)
        }

        // The throttled listener keeps rapid taps from stacking several transaction sheets.
        binding.ctaButton.setThrottledClickListener { showTransactionDetails() }
    }

    private fun bindHeader(contextName: String) {
        binding.header.setup(
            ContentHeaderComponent.HeaderContent.Title(
                title = contextName
            )
        )
    }

    /**
     * The date cell is filled only when both the emission date and the time zone are present;
     * otherwise it keeps its layout default.
     */
    private fun bindEmissionDate() {
        val sim = simulation ?: return

        val tz = sim.timeZoneId
        val date = sim.emissionDate
        if (tz != null && date != null) {
            val formattedDate = DateTimeFormats.DateTextFormatter.formatDateInZone(date, tz)
            binding.dateCell.setup(
                ListItemStandardActionableComponent.SetupConfig.IconLabelTitle(
                    iconRes = R.drawable.ic_time_s,
                    label = localizedContext.getString(R.string.product_details_emission_label),
                    title = formattedDate,
                    dividerConfig = HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
                )
            )
        }
    }

    /**
     * sim.cost is shown as it is, as an already formatted string, and the same value is used as
     * the total in the transaction sheet.
     */
    private fun bindAmount() {
        val sim = simulation ?: return

        val amount = sim.cost
        binding.paymentInfo.setup(
            setupConfig = ListFooterCompactComponent.SetupConfig.Info(
                leftTitle = localizedContext.getString(R.string.common_amount_cell_title),
                rightTitle = amount,
                false
            )
        )
    }


    private fun bindOffenseReference() {
        val sim = simulation ?: return

        binding.referenceCell.setup(
            ListItemStandardActionableComponent.SetupConfig.IconLabelTitle(
                iconRes = R.drawable.ic_offense_s,
                label = localizedContext.getString(R.string.common_offense_reference_cell_title),
                title = sim.reference,
                dividerConfig = HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
            )
        )
    }

    /**
     * Picks the description variant when the vehicle has a description and the title-only variant
     * otherwise; both show the plate id and the express entry badge.
     */
    private fun bindVehicle() {
        val sim = simulation ?: return
        val vehicle = sim.licensePlate

        val description = vehicle.description
        if (description != null) {
            binding.vehicleCell.setup(
                ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
                    iconRes = R.drawable.ic_vehicle_s,
                    title = vehicle.plate.id,
                    hasTopBadge = vehicle.isExpressEntryEnabled,
                    description = description,
                    dividerConfig = HorizontalDividerComponent.MarginStyle.NONE
                )
            )
        } else {
            binding.vehicleCell.setup(
                ListItemStandardActionableComponent.SetupConfig.IconTitle(
                    iconRes = R.drawable.ic_vehicle_s,
                    title = vehicle.plate.id,
                    hasTopBadge = vehicle.isExpressEntryEnabled,
                    dividerConfig = HorizontalDividerComponent.MarginStyle.NONE,
                )
            )
        }

    }

    /**
     * Wraps the simulation id and the chosen method id in a PaymentOperation for the asynchronous
     * payment route.
     */
    private fun navigateToPayment(offense: PaymentSimulationModel, paymentMethodId: String) {
        val paymentOperation = PaymentOperation(offense.id, paymentMethodId)
        navigator().navigate(
            this,
            OffenseRoute.PaymentAsyncRoute(offense, paymentOperation)
        )
    }

    private fun navigateToHelp() {
        // An analytics event is sent before navigating, with the FAQ opened at the offenses detail
        // path.
        eventsFacade.dispatchNavigationEvent(event = FaqOpenedEvent(), openedThroughType = OpenedThroughType.NONE)
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(ScreenPath.OFFENSES_DETAIL)
        )
    }

    private fun navigateToPaymentMethods() {
        eventsFacade.dispatchNavigationEvent(event = OpenedPaymentMethodsEvent(), openedThroughType = OpenedThroughType.NONE)
        // With no simulation the allowed types become an empty list; they are copied into an
        // ArrayList for the route, along with the current selection so the list can mark it.
        val paymentMethods = simulation?.allowedPaymentMethodTypes.orEmpty()
        val route = PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
            selectedPaymentMethodId = selectedPaymentMethod?.id,
            allowedPaymentMethodTypes = ArrayList(paymentMethods)
        )
        navigator().navigateForResult(
            this,
            route,
            paymentResultLauncher
        )
    }

    /**
     * Builds the sheet from the simulation's price lines and cost; the first button dismisses it
     * and, only if a method is selected, continues to proceedWithPayment.
     */
    private fun showTransactionDetails() {
        val offense = simulation ?: return
        InfoPanelFactory.transactionConfirmation(
            stringsManager = stringProvider(),
            vehicle = offense.licensePlate,
            transactionDetails = offense.toPriceList(),
            formattedTotalCost = offense.cost,
            firstButtonAction = { bottomSheet ->
                bottomSheet.dismiss()
                selectedPaymentMethod?.let { proceedWithPayment(offense, it.id) }
            },
        ).show(supportFragmentManager, "TRANSACTION_DETAILS_FRAGMENT_TAG")
    }

    /**
     * Created as a property initializer, so the launcher exists before onCreate runs. The result
     * is read with the same API split as the intent, and a null intent or extra becomes a null
     * method. That value goes to presenter.selectPaymentMethod together with the previous id, and
     * the presenter decides what to show.
     */
    @Suppress("DEPRECATION")
    private val paymentResultLauncher: Processor<Intent> =
        ActivityResultHelper.register(activity = this, onResult = { intent ->
            val pm = if (intent != null) {
                val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(key, PaymentMethod::class.java)
                } else {
                    intent.getSerializableExtra(key) as? PaymentMethod
                }
            } else {
                null
            }
            presenter.selectPaymentMethod(pm, selectedPaymentMethod?.id)
        })

    /**
     * When the presenter reports a selected method, the pending biometric authentication is
     * cancelled; otherwise payment starts directly with the given id.
     */
    private fun proceedWithPayment(offense: PaymentSimulationModel, paymentMethodId: String) {
        if (presenter.isPaymentMethodSelected()) {
            biometricsHandler.cancelAuthentication()
        } else {
            navigateToPayment(offense, paymentMethodId)
        }
    }

    /**
     * Any event of this type on the bus closes the screen; the subscription is released by
     * rxBus.onDestroy in onDestroy.
     */
    private fun observeFinishEvents() {
        rxBus.subscribe(PlaceholderView::class.java, { finish() })
    }

    /**
     * Stores the method before drawing it, so later payment steps and saved state use the same
     * value. getPaymentMethodIcon returns a pair: first is the icon resource, and second decides
     * whether the "change" link appears, since takeIf turns the label into null when second is
     * false.
     */
    fun showSelectedPaymentMethod(selectedPaymentMethod: PaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod

        val description = selectedPaymentMethod.description
        if (description != null) {
            val icon = selectedPaymentMethod.type.getPaymentMethodIcon()
            binding.paymentMethodCell.setup(
                ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
                    iconRes = icon.first,
                    title = selectedPaymentMethod.documentId,
                    hasTopBadge = false,
                    description = description,
                    link = localizedContext.getString(R.string.common_change_label).takeIf { icon.second },
                    dividerConfig = HorizontalDividerComponent.MarginStyle.NONE
                )
            )
        } else {
            val icon = selectedPaymentMethod.type.getPaymentMethodIcon()
            binding.paymentMethodCell.setup(
                ListItemStandardActionableComponent.SetupConfig.IconTitle(
                    iconRes = icon.first,
                    title = selectedPaymentMethod.documentId,
                    hasTopBadge = false,
                    link = localizedContext.getString(R.string.common_change_label).takeIf { icon.second },
                    dividerConfig = HorizontalDividerComponent.MarginStyle.NONE
                )
            )
        }
    }


    /**
     * Authentication errors are ignored, so the user stays on the screen and can confirm again.
     */
    override fun onAuthenticationError() = Unit

    override fun applyInsets() = Unit

    /**
     * Inflates the view binding and hands its root to the base activity as the content view.
     */
    override fun createContentView(): View {
        binding = OffensesPaymentConfirmationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * Lets the base activity replace or clear the top bar state that getToolbarConfig returns.
     */
    override fun setToolbarConfig(state: TopBarState?) {
        toolbarConfig = state
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig
}
