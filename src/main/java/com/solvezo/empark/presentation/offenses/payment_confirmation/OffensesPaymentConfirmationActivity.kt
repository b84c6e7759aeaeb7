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
import unnamed.AppBarActionIcon
import unnamed.BaseActivity
import unnamed.BiometricsCallback
import unnamed.BiometricsController
import unnamed.DateTimeFormats
import unnamed.EventBus2
import unnamed.FaqOpenedEvent
import unnamed.InfoPanelFactory
import unnamed.OffenseRoute
import unnamed.OffensesPaymentConfirmationBinding
import unnamed.OpenedPaymentMethodsEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.PaymentMethodSelectionView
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
import unnamed.throttleClicks
import unnamed.toPriceList

class OffensesPaymentConfirmationActivity : BaseActivity(), PaymentMethodView, BiometricsCallback {
    @Inject
    lateinit var presenter: PaymentMethodSelectionView

    @Inject
    lateinit var biometricsHandler: BiometricsController

    @Inject
    lateinit var rxBus: EventBus2

    private var simulation: PaymentSimulationModel? = null
    private var selectedPaymentMethod: PaymentMethod? = null
    private lateinit var binding: OffensesPaymentConfirmationBinding

    private var toolbarConfig: TopBarState? = TopBarState().copy(
        titleProvider = { localizedContext.getString(R.string.vc_title_offenses_payment_confirmation) },
        trailingAction = AppBarActionIcon(
            icon = R.drawable.ic_help_s,
            onClick = { navigateToHelp() }
        )
    )

    companion object;

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run first: the bus, presenter and biometrics handler used on the next
        // lines are lateinit, and reading them earlier throws
        // UninitializedPropertyAccessException.
        TelparkApplication.appComponent().inject(this)
        observeFinishEvents()
        navigator.applyTransition(this, TransitionType.ACTIVITY_ENTER)
        presenter.attachView(this)
        biometricsHandler.authenticate(context = this, callback = this)

        loadSimulationFromIntent()

        // On recreation the chosen payment method is read back under the same key written in
        // onSaveInstanceState; on a fresh start it is null.
        val restoredPaymentMethod = if (savedInstanceState != null) {
            // The typed getSerializable overload exists from API 33; older releases use the
            // untyped call with a safe cast, which gives null on a type mismatch instead of
            // throwing.
            if (Build.VERSION.SDK_INT >= 33) {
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
        // The bus and presenter are released before super.onDestroy runs.
        rxBus.onDestroy()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        biometricsHandler.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores null when no method has been chosen yet, so the restore path in onCreate then
        // reads null too.
        outState.putSerializable("SELECTED_PAYMENT_METHOD", selectedPaymentMethod)
        super.onSaveInstanceState(outState)
    }

    override fun onAuthenticationSucceeded() {
        // Paying needs both the simulation and a chosen method; if either is missing, a successful
        // authentication does nothing.
        val sim = simulation ?: return
        val pm = selectedPaymentMethod ?: return
        navigateToPayment(sim, pm.id)
    }

    override fun onTooManyAttempts() {
        showError(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding.ctaButton.isEnabled = enabled
    }

    override fun showPaymentMethod(paymentMethod: PaymentMethod?) {
        if (paymentMethod != null) {
            showSelectedPaymentMethod(paymentMethod)
        }
        // The link action is set even when paymentMethod is null, so the method list can still be
        // opened with nothing selected.
        binding.paymentMethodCell.setLinkAction { navigateToPaymentMethods() }
    }

    @Suppress("DEPRECATION")
    private fun loadSimulationFromIntent() {
        val key = ScreenArgumentKey.OFFENSES_PAYMENT_SIMULATION.key
        val sim = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, PaymentSimulationModel::class.java)
        } else {
            intent.getSerializableExtra(key) as? PaymentSimulationModel
        }
        // A missing or wrong-typed extra leaves simulation null, so renderContent binds no rows
        // and the CTA handler returns early.
        if (sim != null) {
            simulation = sim
        }
    }

    private fun renderContent(restoredPaymentMethod: PaymentMethod?) {
        // Every row and the presenter restore depend on the simulation; without it only the CTA
        // listener is attached.
        simulation?.let {
            bindHeader(it.contextName)
            bindOffenseReference()
            bindVehicle()
            bindEmissionDate()
            bindAmount()

            presenter.restorePaymentMethod(it, restoredPaymentMethod)
        }

        binding.ctaButton.throttleClicks { showTransactionDetails() }
    }

    private fun bindHeader(contextName: String) {
        binding.header.setup(
            ContentHeaderComponent.HeaderContent.TitleContent(
                title = contextName
            )
        )
    }

    private fun bindEmissionDate() {
        val sim = simulation ?: return

        val tz = sim.timeZone
        val date = sim.emissionDate
        // Both the time zone and the date are required; if either is null the date cell keeps its
        // inflated state.
        if (tz != null && date != null) {
            val formattedDate = DateTimeFormats.DateTextFormatter.instance.formatDateInZone(date, tz)
            binding.dateCell.setup(
                ListItemStandardActionableComponent.SetupConfig.IconLabelTitle(
                    iconRes = R.drawable.ic_time_s,
                    label = localizedContext.getString(R.string.product_details_emission_label),
                    title = formattedDate,
                    marginStyle = HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
                )
            )
        }
    }

    private fun bindAmount() {
        val sim = simulation ?: return

        val amount = sim.amount
        binding.paymentInfo.setup(
            config = ListFooterCompactComponent.SetupConfig.Info(
                title = localizedContext.getString(R.string.common_amount_cell_title),
                currencyAmountInput = amount,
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
                title = sim.offenseReference,
                marginStyle = HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
            )
        )
    }

    private fun bindVehicle() {
        val sim = simulation ?: return
        // With no vehicle the vehicle cell is never set up.
        val vehicle = sim.vehicle ?: return

        // With a description the cell shows the plate plus that description; otherwise only the
        // plate.
        val description = vehicle.description
        if (description != null) {
            binding.vehicleCell.setup(
                ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
                    iconRes = R.drawable.ic_vehicle_s,
                    title = vehicle.plate.id,
                    expressEntryEnabled = vehicle.expressEntryEnabled,
                    description = description,
                    marginStyle = HorizontalDividerComponent.MarginStyle.NONE
                )
            )
        } else {
            binding.vehicleCell.setup(
                ListItemStandardActionableComponent.SetupConfig.IconTitle(
                    iconRes = R.drawable.ic_vehicle_s,
                    title = vehicle.plate.id,
                    expressEntryEnabled = vehicle.expressEntryEnabled,
                    marginStyle = HorizontalDividerComponent.MarginStyle.NONE,
                )
            )
        }

    }

    private fun navigateToPayment(offense: PaymentSimulationModel, paymentMethodId: String) {
        val paymentOperation = PaymentOperation(offense.id, paymentMethodId)
        navigator.navigate(
            this,
            OffenseRoute.PaymentAsyncRoute(offense, paymentOperation)
        )
    }

    private fun navigateToHelp() {
        eventsFacade.track(event = FaqOpenedEvent(), throughType = OpenedThroughType.NONE)
        navigator.navigate(
            this,
            ActivityRoutes.FaqRoute(ScreenPath.OFFENSES_DETAIL)
        )
    }

    private fun navigateToPaymentMethods() {
        eventsFacade.track(event = OpenedPaymentMethodsEvent(), throughType = OpenedThroughType.NONE)
        // A null simulation or null list becomes an empty list, which is then copied into an
        // ArrayList for the route.
        val paymentMethods = simulation?.paymentMethods.orEmpty()
        val route = PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
            paymentMethodId = selectedPaymentMethod?.id,
            paymentMethods = ArrayList(paymentMethods)
        )
        navigator.navigateForResult(
            this,
            route,
            paymentResultLauncher
        )
    }

    private fun showTransactionDetails() {
        val offense = simulation ?: return
        InfoPanelFactory.transactionConfirmation(
            context = localizedContext,
            vehicle = offense.vehicle,
            prices = offense.toPriceList(),
            amount = offense.amount,
            onConfirm = { bottomSheet ->
                bottomSheet.dismiss()
                selectedPaymentMethod?.let { proceedWithPayment(offense, it.id) }
            },
        ).show(supportFragmentManager, "TRANSACTION_DETAILS_FRAGMENT_TAG")
    }

    /**
     * Initialised with the activity instance as a property, so registration happens when the
     * activity is constructed, before onCreate.
     */
    @Suppress("DEPRECATION")
    private val paymentResultLauncher: Processor<Intent> =
        ActivityResultHelper.register(activity = this, onResult = { intent ->
            val pm = if (intent != null) {
                val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra(key, PaymentMethod::class.java)
                } else {
                    intent.getSerializableExtra(key) as? PaymentMethod
                }
            } else {
                null
            }
            presenter.selectPaymentMethod(pm, selectedPaymentMethod?.id)
        })

    private fun proceedWithPayment(offense: PaymentSimulationModel, paymentMethodId: String) {
        if (presenter.isPaymentMethodSelected()) {
            biometricsHandler.cancelAuthentication()
        } else {
            navigateToPayment(offense, paymentMethodId)
        }
    }

    private fun observeFinishEvents() {
        // Any PlaceholderView event on the bus closes this screen.
        rxBus.subscribe(PlaceholderView::class.java, { finish() })
    }

    fun showSelectedPaymentMethod(selectedPaymentMethod: PaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod

        val description = selectedPaymentMethod.description
        if (description != null) {
            // The pair's first value is the icon resource; the second enables the cell's optional
            // "change" action.
            val icon = selectedPaymentMethod.type.getPaymentMethodIcon()
            binding.paymentMethodCell.setup(
                ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
                    iconRes = icon.first,
                    title = selectedPaymentMethod.documentId,
                    expressEntryEnabled = false,
                    description = description,
                    optionalLabel = localizedContext.getString(R.string.common_change_label),
                    isOptionalActionEnabled = icon.second,
                    marginStyle = HorizontalDividerComponent.MarginStyle.NONE
                )
            )
        } else {
            val icon = selectedPaymentMethod.type.getPaymentMethodIcon()
            binding.paymentMethodCell.setup(
                ListItemStandardActionableComponent.SetupConfig.IconTitle(
                    iconRes = icon.first,
                    title = selectedPaymentMethod.documentId,
                    expressEntryEnabled = false,
                    optionalLabel = localizedContext.getString(R.string.common_change_label),
                    isOptionalActionEnabled = icon.second,
                    marginStyle = HorizontalDividerComponent.MarginStyle.NONE
                )
            )
        }
    }


    override fun onAuthenticationFailed() = Unit

    override fun initializeViews() = Unit

    override fun createContentView(): View {
        // Every binding access elsewhere in this class depends on this assignment having run
        // first.
        binding = OffensesPaymentConfirmationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun exitScreen() {
        super.exitScreen()
        navigator.applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun setToolbarConfig(state: TopBarState?) {
        // A null state replaces the help-icon bar configured at construction.
        toolbarConfig = state
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig
}
