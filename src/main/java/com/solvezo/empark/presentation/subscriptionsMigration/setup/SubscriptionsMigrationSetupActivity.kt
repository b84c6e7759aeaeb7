/*
 * Drives the setup screen for moving an analog subscription to a digital one. It reads a
 * serialized setup form from the launching intent, hands it to the injected presenter, and
 * implements PaymentSimulatorView callbacks that render the form, a simulated cost or a warning,
 * and toggle the call-to-action. The form, simulateResponse and requestType fields are filled by
 * those callbacks and read later by navigation and analytics events. Choosing another payment
 * method goes through a result launcher that writes the choice into the shared form and asks the
 * presenter again for the operation's form.
 */
package com.solvezo.empark.presentation.subscriptionsMigration.setup

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent

import javax.inject.Inject

import unnamed.SubscriptionsMigrationSetupBinding
import unnamed.BaseActivity
import unnamed.CloseScreenEvent
import com.google.android.gms.maps.model.LatLng
import io.reactivex.disposables.CompositeDisposable
import unnamed.PaymentMethodViewModel
import unnamed.ExternalMapNavigator
import unnamed.PaymentMethodsRoute
import unnamed.PaymentSimulatorView
import unnamed.PurchaseModel
import unnamed.RxEventBus
import unnamed.ScreenArgumentKey
import unnamed.SubscriptionsMigrationSetupFormVSO
import unnamed.AnalogSubscriptionSummary
import unnamed.SubscriptionMigrationAction
import unnamed.SubscriptionMigrationSetUpEvent
import unnamed.SubscriptionParkModel
import unnamed.SubscriptionPreMigrateStep
import unnamed.SubscriptionsMigrationRoute
import unnamed.SubscriptionsMigrationSetupForm
import unnamed.FeaturedFormPresenterContract
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.paymentMethodCell
import unnamed.ActivityResultHelper
import unnamed.toFooter
import unnamed.toLocalPaymentMethodFromDto
import unnamed.toPaymentMethodModel
import unnamed.toVehicle
import unnamed.toPaymentMethodTypes
import unnamed.toSubscriptionCustomer
import unnamed.toSimulationVso
import unnamed.toSetupForm
import unnamed.toBillingEventData
import unnamed.vehicleItem

class SubscriptionsMigrationSetupActivity : BaseActivity(), PaymentSimulatorView {

    private lateinit var binding: SubscriptionsMigrationSetupBinding
    /**
     * Handles the payment-method picker result. A null intent or a missing or wrongly typed extra
     * is ignored, so the previous selection stays in place.
     */
    private val processor =
        ActivityResultHelper.register(this) { intent: android.content.Intent? ->
            if (intent != null) {
                val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
                // From API 33 the typed overload is used; older versions use the untyped call with
                // a safe cast, so a wrong type gives null instead of throwing.
                val method = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(key, PaymentMethod::class.java)
                } else {
                    intent.getSerializableExtra(key) as? PaymentMethod
                }
                if (method != null) {
                    applyPaymentMethod(method.toPaymentMethodModel())
                }
            }
        }

    @Inject
    lateinit var presenter: FeaturedFormPresenterContract

    @Inject
    lateinit var mapNavigator: ExternalMapNavigator

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Read from the intent in onCreate and may be null; it is passed unchanged to
     * presenter.showFormForOperation.
     */
    private var operationId: String? = null
    /**
     * Null until showForm runs, which makes openMap, dispatchPreMigrateStep and
     * loadFormForOperation return early; applyPaymentMethod mutates its paymentMethod in place.
     */
    private var form: SubscriptionsMigrationSetupForm? = null
    /**
     * Set only by showSimulateResponse; while null, the CTA shows a generic error instead of
     * navigating.
     */
    private var simulateResponse: PurchaseModel? = null
    private var disposables: CompositeDisposable? = null
    private var topBarState: TopBarState? = TopBarState().update({ stringProvider().getString(R.string.vc_title_subscriptions_migration) })
    /**
     * A non-null value is reported as having a default payment method, e.g. "CARD" gives
     * hasDefaultPaymentMethod true with type "CARD", while null gives false and null.
     */
    private var requestType: String? = null

    /**
     * Analytics event sent when the payment-method link is tapped, just before the picker opens.
     */
    private fun sendMigrationAction() {
        eventsFacade.dispatchActionEvent(
            SubscriptionMigrationAction(
                hasDefaultPaymentMethod = requestType != null,
                defaultPaymentMethodType = requestType
            )
        )
    }

    /**
     * Needs both a simulation and a form, otherwise no event is sent. The discounted price comes
     * from the simulation cost and the undiscounted one from the analog price; plate and payment
     * type fall back to empty strings.
     */
    private fun dispatchPreMigrateStep() {
        val response = simulateResponse ?: return
        val setupForm = form ?: return
        eventsFacade.dispatchActionEvent(
            SubscriptionPreMigrateStep(
                parkName                        = setupForm.subscription.park.name,
                contractId                      = setupForm.subscription.id,
                productSelectedName             = setupForm.subscription.planName,
                productSelectedPriceDiscountOn  = response.simulation.costInfo.cost,
                productSelectedPriceDiscountOff = setupForm.subscription.analogPrice,
                plate                           = form?.vehicle?.plate?.id.orEmpty(),
                paymentMethodType               = form?.paymentMethod?.type?.name.orEmpty()
            )
        )
    }

    private fun subscribeToCloseEvent() {
        // Any CloseScreenEvent posted on the bus finishes this screen; the bus is torn down in
        // onDestroy.
        rxBus.subscribe(CloseScreenEvent::class.java) { finish() }
    }

    //region Navigation

    private fun navigateToBilling() {
        // The billing route takes its operationId from the simulation response, not from the
        // operationId field read from the intent.
        val response = simulateResponse
        if (response == null) {
            showGenericError()
            return
        }
        // productData is null when no form has been shown yet.
        val route = SubscriptionsMigrationRoute.BillingRoute(
            operationId = response.operationId,
            customer    = response.customer.toSubscriptionCustomer(),
            simulation  = response.simulation.toSimulationVso(),
            productData = form?.toBillingEventData()
        )
        navigator().navigate(this, route)
    }

    private fun openMap() {
        // Does nothing until a form with a park exists.
        val park = form?.subscription?.park ?: return
        mapNavigator.openInMaps(this, park.name, LatLng(park.location.lat, park.location.lng))
    }

    private fun openPaymentMethods() {
        val selectedUid = form?.paymentMethod?.id
        // A null form or null allowed types becomes an empty list, copied into an ArrayList for
        // the route.
        val allowedTypes = ArrayList(form?.allowedPaymentMethodTypes?.toPaymentMethodTypes().orEmpty())
        // The chosen method comes back through processor, which calls applyPaymentMethod.
        navigator().navigateForResult(
            context = this,
            route = PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
                selectedPaymentMethodId = selectedUid,
                allowedPaymentMethodTypes = allowedTypes
            ),
            activityResultLauncher = processor
        )
    }

    //endregion

    //region Setup

    private fun setupButtons() {
        binding.paymentMethodCell.setLinkAction { sendMigrationAction(); openPaymentMethods() }
        // Click bindings are registered on the disposables, so they are skipped when disposables
        // is null, which is the case before onCreate creates it and after onDestroy clears it.
        disposables?.let { it.bindClick(binding.directionsBtn) { openMap() } }
        disposables?.let { it.bindClick(binding.ctaButton) { dispatchPreMigrateStep(); navigateToBilling() } }
    }

    private fun bindHeader(park: SubscriptionParkModel) {
        binding.contentHeader.setup(ContentHeaderComponent.HeaderContent.TitleSubtitle(title = park.name, subtitle = park.address))
    }

    /**
     * A null payment method gives a null local model, and paymentMethodCell is still called on
     * that nullable value, so the cell is set up either way.
     */
    private fun bindPaymentMethod(paymentMethod: PaymentMethodViewModel?) =
        binding.paymentMethodCell.setup(paymentMethod?.toLocalPaymentMethodFromDto().paymentMethodCell(stringProvider(), HorizontalDividerComponent.MarginStyle.NONE))

    private fun bindSubscription(subscription: AnalogSubscriptionSummary) {
        with(binding.subscriptionCard) {
            nameText.text = subscription.planName
            statusText.text = subscription.description
            priceText.text = subscription.analogPrice
            // ORs the strike-through flag into the existing flags, keeping the others, so the
            // analog price reads as the old price.
            priceText.paintFlags = priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            migrationLabel.setup(StatusLabelComponent.LabelConfig.Positive(
                stringProvider().getString(R.string.subscriptions_migration_analog_to_digital_label)
            ))
        }
    }

    private fun bindVehicle(vehicle: Vehicle) =
        binding.vehicleCell.setup(vehicle.vehicleItem(null, HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN))

    //endregion

    private fun loadFormForOperation() {
        // The presenter is only asked for the operation's form once a payment method is set.
        val setupForm = form ?: return
        if (setupForm.hasPaymentMethod())
            presenter.showFormForOperation(operationId, setupForm)
    }

    /**
     * The form is updated first so that loadFormForOperation sees hasPaymentMethod as true for the
     * new method.
     */
    private fun applyPaymentMethod(paymentMethod: PaymentMethodViewModel) {
        form?.paymentMethod = paymentMethod
        bindPaymentMethod(paymentMethod)
        loadFormForOperation()
    }

    //region PaymentSimulatorView interface

    override fun showForm(form: SubscriptionsMigrationSetupForm) {
        // Stored before binding so later callbacks and click handlers read this form; the content
        // container stays hidden until now.
        this.form = form
        binding.contentContainer.visibility = View.VISIBLE
        bindHeader(form.subscription.park)
        bindSubscription(form.subscription)
        bindVehicle(form.vehicle.toVehicle())
        bindPaymentMethod(form.paymentMethod)
        setupButtons()
        // When the incoming form already has a payment method, the operation's form is requested
        // right away.
        loadFormForOperation()
    }

    override fun setSimulationEnabled(enabled: Boolean) =
        binding.ctaButton.setEnabled(enabled)

    override fun showSimulateResponse(simulateResponse: PurchaseModel) {
        this.simulateResponse = simulateResponse
        // Banner and footer are shown one at a time: a simulation hides the warning banner, and
        // showMessage does the reverse.
        binding.banner.visibility = View.GONE
        binding.footerContainer.visibility = View.VISIBLE
        binding.footer.setup(simulateResponse.simulation.costInfo.toFooter(ListFooterStandardComponent.Tone.INFO))
    }

    override fun showMessage(message: String) {
        binding.footerContainer.visibility = View.GONE
        binding.banner.visibility = View.VISIBLE
        binding.banner.setup(
            BannerComponent.SetupConfig(
                config = BannerComponent.Severity.WARNING,
                text   = message
            )
        )
    }

    override fun setRequestType(type: String?) {
        requestType = type
    }

    //endregion

    override fun getToolbarConfig(): TopBarState? = topBarState

    override fun setToolbarConfig(toolbarConfig: TopBarState?) { topBarState = toolbarConfig }

    override fun applyInsets() {
        // Nothing to set up here.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, since the close-event subscription and presenter calls
        // below use the lateinit fields.
        TelparkApplication.appComponent().inject(this)
        subscribeToCloseEvent()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Created before the presenter is attached, so setupButtons can bind clicks whenever
        // showForm runs after this point.
        disposables = CompositeDisposable()
        presenter.attachView(this)
        operationId  = intent.getStringExtra(ScreenArgumentKey.OPERATION_ID.key)
        val key = ScreenArgumentKey.SUBSCRIPTIONS_MIGRATION_SETUP_FORM.key
        val payload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, SubscriptionsMigrationSetupFormVSO::class.java)
        } else {
            intent.getSerializableExtra(key) as? SubscriptionsMigrationSetupFormVSO
        }
        val setupForm = payload?.toSetupForm()
        // The CTA starts disabled and is only enabled through setSimulationEnabled.
        setSimulationEnabled(false)
        // The presenter receives null when the payload is missing or of the wrong type.
        presenter.showForm(setupForm)
        // The setup analytics event is only sent when a form could be built from the intent.
        if (setupForm != null) eventsFacade.dispatchActionEvent(
            SubscriptionMigrationSetUpEvent(
                parkName            = setupForm.subscription.park.name,
                contractId          = setupForm.subscription.id,
                productSelectedName = setupForm.subscription.planName
            )
        )
    }

    override fun onDestroy() {
        // The presenter is released before the click disposables are cleared and the event bus is
        // destroyed.
        presenter.onDestroy()
        disposables.disposeSafely()
        disposables = null
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun createContentView(): View {
        // Every binding access in this class depends on this assignment having run.
        binding = SubscriptionsMigrationSetupBinding.inflate(layoutInflater)
        return binding.root
    }
}
