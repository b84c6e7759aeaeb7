/*
 * Runs the subscription purchase setup screen. It reads the park and plan from the launching
 * intent and hands them to the injected presenter. It then renders what the presenter pushes back
 * through the SubscriptionSetupView callbacks: the booking form, the pre-purchase summary, a
 * warning or a retry state. The activity keeps the latest form and pre-purchase model as its own
 * state. Date, vehicle and payment-method choices go to the presenter together with that form, and
 * the presenter answers by calling the setters here. Submitting opens billing with the stored
 * pre-purchase model, and any SubscriptionFlowFinishedEvent on the bus finishes the screen.
 */
package com.solvezo.empark.presentation.subscriptions.setup

import android.content.Intent
import android.graphics.Paint
import com.google.android.gms.maps.model.LatLng
import kotlinx.datetime.toKotlinLocalDate
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.BaseActivity
import unnamed.DateFormatHelper
import unnamed.SubscriptionSetupForm
import unnamed.DatePickerDialogFragment
import unnamed.DateRangeLike
import io.reactivex.disposables.CompositeDisposable
import unnamed.DateWrapper
import unnamed.PaymentMethodsRoute
import unnamed.PrePurchaseSubscription
import unnamed.SubscriptionSetupView
import unnamed.ScreenArgumentKey
import unnamed.SingleDateSelectionState
import unnamed.SubscriptionParkVSO
import unnamed.SubscriptionParkModel
import unnamed.SubscriptionPaymentMethodOpenAction
import unnamed.SubscriptionPlanVSO
import unnamed.SubscriptionPlanViewModel
import unnamed.SubscriptionPrePurchaseViewModel
import unnamed.SubscriptionPurchasePromiseViewModel
import unnamed.SubscriptionFlowFinishedEvent
import unnamed.SubscriptionsRoute
import unnamed.SubscriptionsSetupBinding
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.VehicleOpenSubscriptionItem
import unnamed.VehicleRoutes
import unnamed.VehicleViewModel
import unnamed.applyOrHide
import unnamed.bindClick
import unnamed.dateStartCell
import unnamed.disposeSafely
import unnamed.paymentMethodCell
import unnamed.formatPrice
import unnamed.showIfAbsent
import unnamed.toDateWrapper
import unnamed.toLocalDate
import unnamed.toLocalPaymentMethod
import unnamed.toSubscriptionParkModel
import unnamed.toPaymentMethodTypes
import unnamed.toSetupOpenedEvent
import unnamed.toSubscriptionPlanViewModel
import unnamed.toPurchasePromiseDto
import unnamed.toSubscriptionCustomer
import unnamed.toBillingProductData
import unnamed.toVehicle
import unnamed.vehicleCell
import unnamed.RxEventBus
import unnamed.ExternalMapNavigator
import unnamed.SubscriptionSetupPresenter

/**
 * The presenter is attached in onCreate and released in onDestroy, so view callbacks are only
 * expected between those two calls.
 */
class SubscriptionsSetupActivity : BaseActivity(), SubscriptionSetupView {

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var presenter: SubscriptionSetupPresenter

    @Inject
    lateinit var mapNavigator: ExternalMapNavigator

    private lateinit var binding: SubscriptionsSetupBinding

    /**
     * Comes from the launching intent. It is null when the extra is missing or of another type,
     * and then no setup-opened event is sent.
     */
    private var selectedPlan: SubscriptionPlanViewModel? = null

    private var park: SubscriptionParkModel? = null

    /**
     * Holds the latest form from showBookingForm. Until the first one arrives, the pickers,
     * directions and submission either do nothing or pass nulls, because they all read this field
     * with safe calls.
     */
    private var form: SubscriptionSetupForm? = null
    /**
     * Set by showPrePurchase. While it is null, submitPurchase shows a generic error instead of
     * navigating.
     */
    private var prePurchaseModel: SubscriptionPrePurchaseViewModel? = null
    /**
     * Stored only to fill the analytics event sent when the vehicle cell is tapped; it is null
     * until onPlateSelected runs.
     */
    private var plate: String? = null
    /**
     * Feeds the payment-method analytics event only; hasDefaultPaymentMethod is true once
     * onPaymentTypeSelected has stored a type.
     */
    private var paymentType: String? = null
    /**
     * The title is given as a lambda, so the string comes from localizedContext when the toolbar
     * state asks for it.
     */
    private var toolbarState: TopBarState? = TopBarState().update(title = { localizedContext.getString(R.string.vc_title_subscriptions_setup) })

    override fun getToolbarConfig(): TopBarState? = toolbarState

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        toolbarState = toolbarConfig
    }

    /**
     * Created in onCreate, then disposed and set to null in onDestroy. The click bindings use a
     * safe call, so they are skipped whenever it is null.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Receives the vehicle picked on the screen opened by openVehiclePicker. A null intent, or an
     * extra that is not a VehicleViewModel, is ignored. Otherwise the presenter gets the vehicle
     * together with the current form, which may still be null.
     */
    private val vehicleLauncher = ActivityResultHelper.register(this) { intent: Intent? ->
        if (intent != null) {
            val key = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
            val vehicle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(key, VehicleViewModel::class.java)
            } else {
                intent.getSerializableExtra(key) as? VehicleViewModel
            }
            vehicle?.let {
                presenter.selectVehicle(form, it.toVehicle())
            }
        }
    }

    /**
     * Receives the payment method picked on the screen opened by openPaymentMethodPicker. It uses
     * the same null and type checks as the vehicle launcher, then converts the result to the local
     * model for the presenter.
     */
    private val paymentMethodLauncher = ActivityResultHelper.register(this) { intent: Intent? ->
        if (intent != null) {
            val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
            val method = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(key, PaymentMethod::class.java)
            } else {
                intent.getSerializableExtra(key) as? PaymentMethod
            }
            method?.let {
                presenter.selectPaymentMethod(form, it.toLocalPaymentMethod())
            }
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.ctaButton.isEnabled = enabled
    }

    override fun createContentView(): View {
        binding = SubscriptionsSetupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before subscribeToRxBus and attachView, because both use lateinit
        // fields that would throw if they were read uninitialized.
        TelparkApplication.appComponent().inject(this)
        subscribeToRxBus()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Must exist before the presenter can call showBookingForm, whose click bindings are added
        // to this container.
        disposables = CompositeDisposable()
        presenter.attachView(this)

        // The typed getSerializableExtra overload only exists from API 33 on
        val parkKey = ScreenArgumentKey.SUBSCRIPTIONS_PARK.key
        val parkArgument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(parkKey, SubscriptionParkVSO::class.java)
        } else {
            intent.getSerializableExtra(parkKey) as? SubscriptionParkVSO
        }
        // The park stays null if the extra is absent, and the presenter still receives that null
        // in loadView.
        park = parkArgument?.toSubscriptionParkModel()
        val planKey = ScreenArgumentKey.SUBSCRIPTIONS_PLAN.key
        val planArgument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(planKey, SubscriptionPlanVSO::class.java)
        } else {
            intent.getSerializableExtra(planKey) as? SubscriptionPlanVSO
        }
        selectedPlan = planArgument?.toSubscriptionPlanViewModel()
        // Despite the name, this only sends a navigation analytics event, and only when both park
        // and plan were parsed.
        showPlanDetails()
        // The call-to-action button starts disabled; only the presenter turns it on, through
        // setSubmitEnabled.
        setSubmitEnabled(false)
        // The first load uses the default retry count; later loads come from the retry button with
        // a higher count.
        presenter.loadView(park, selectedPlan)
    }

    override fun onDestroy() {
        // The presenter is released before the disposables and the bus subscription are cleared,
        // so no presenter callback arrives after teardown begins.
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

    private fun subscribeToRxBus() {
        rxBus.subscribe(SubscriptionFlowFinishedEvent::class.java, { finish() })
    }

    override fun applyInsets() {
    }

    /**
     * The warning and the payment summary are never shown together: this hides the summary, and
     * showPrePurchase hides the banner again.
     */
    override fun showWarning(message: String) {
        val banner = binding.warningBanner
        banner.setup(BannerComponent.SetupConfig(text = message, config = BannerComponent.Severity.WARNING))
        banner.visibility = View.VISIBLE
        binding.paymentSummaryContainer.visibility = View.GONE
    }

    override fun onPlateSelected(plate: String) {
        this.plate = plate
    }

    /**
     * Renders nothing; the plan details themselves are bound later, in bindPlan, from the form.
     */
    private fun showPlanDetails() {
        val park = this.park
        val plan = selectedPlan
        if (park != null && plan != null) {
            eventsFacade.dispatchNavigationEvent(plan.toSetupOpenedEvent(park.name))
        }
    }

    /**
     * Sends analytics only. hasDefaultVehicle is true only after onPlateSelected has stored a
     * plate, and the plate itself is passed as the default.
     */
    private fun showPlateDialog() {
        eventsFacade.dispatchActionEvent(VehicleOpenSubscriptionItem(
            hasDefaultVehicle = plate != null,
            defaultPlate = plate))
    }

    /**
     * Hides the form and shows the retry component. Each click reloads with one more attempt: a
     * retry shown with count 2 triggers loadView with 3, and a later failure is expected to call
     * this again with the new count.
     */
    override fun showRetry(retryCount: Int) {
        binding.scrollViewLinearLayout.visibility = View.GONE
        binding.retry.visibility = View.VISIBLE
        binding.retry.setup(RetryComponent.Config(
                retryText = localizedContext.getString(R.string.common_retry_label),
                maxRetryText = localizedContext.getString(R.string.common_max_retries_label),
                retryCount = retryCount))
        binding.retry.setClickEvent {
            presenter.loadView(park, selectedPlan, retryCount + 1)
        }
    }

    override fun onPaymentTypeSelected(type: String) {
        paymentType = type
    }

    private fun showPaymentTypeDialog() {
        eventsFacade.dispatchActionEvent(SubscriptionPaymentMethodOpenAction(hasDefaultPaymentMethod = paymentType != null,
            defaultPaymentMethodType = paymentType))
    }

    /**
     * Both dates are formatted in the park's time zone taken from the source request. A missing
     * start or end date is shown as "-" in the interval label. Showing the summary hides any
     * earlier warning banner.
     */
    override fun showPrePurchase(prePurchaseModel: SubscriptionPrePurchaseViewModel) {
        this.prePurchaseModel = prePurchaseModel
        val timeZoneId = prePurchaseModel.promise.sourceRequest.parkTimeZoneId
        binding.paymentSummary.setup(ListFooterStandardComponent.SetupConfig.Info(
                leftTitle = localizedContext.getString(R.string.subscriptions_setup_payment_summary_cell_title),
                leftSubtitle = String.format(
                        localizedContext.getString(R.string.common_date_interval_label),
                        prePurchaseModel.promise.firstPayment.startDate?.let { DateFormatHelper.formatDateInZone(it, timeZoneId) } ?: "-",
                        prePurchaseModel.promise.firstPayment.endDate?.let { DateFormatHelper.formatDateInZone(it, timeZoneId) } ?: "-"
                ),
                rightTitle = prePurchaseModel.promise.firstPayment.price.formatPrice(),
                hasDivider = false))
        binding.paymentSummaryContainer.visibility = View.VISIBLE
        binding.warningBanner.visibility = View.GONE
    }

    /**
     * Stores the form first, because the click handlers and pickers bound below read it from the
     * field. Showing the form also hides the retry state.
     */
    override fun showBookingForm(form: SubscriptionSetupForm) {
        this.form = form

        binding.scrollViewLinearLayout.visibility = View.VISIBLE
        binding.retry.visibility = View.GONE

        bindPark(form.park)
        bindPlan(form.plan)
        bindClickListeners()

        setStartDate(form.dateRange.selectedDate)
        setVehicle(form.vehicle)
        setPaymentMethod(form.paymentMethod)
    }

    private fun bindPark(park: SubscriptionParkModel) {
        binding.header.setup(ContentHeaderComponent.HeaderContent.TitleSubtitle(
                title = park.name,
                subtitle = park.address))
    }

    /**
     * The discount label and original price are filled only through applyOrHide. The
     * strike-through flag is ORed into paintFlags so the flags already on the text are kept.
     */
    private fun bindPlan(plan: SubscriptionPlanViewModel) {
        with(binding.planInfo) {
            planName.text = plan.name
            statusLabel.applyOrHide(plan.price.discountLabel) {
                setText(it)
            }
            price.text = plan.price.finalPrice
            strikeThroughPrice.applyOrHide(plan.price.originalPrice) {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = it
            }
        }
    }

    /**
     * The vehicle and payment-method cells send their analytics event before the picker screen
     * opens.
     */
    private fun bindClickListeners() {
        disposables?.bindClick(binding.directionsButton) {
            openDirections()
        }
        disposables?.bindClick(binding.ctaButton) {
            submitPurchase()
        }
        binding.startDateCell.setLinkAction { showStartDatePicker() }
        binding.vehicleCell.setLinkAction {
            showPlateDialog()
            openVehiclePicker()
        }
        binding.paymentMethodCell.setLinkAction {
            showPaymentTypeDialog()
            openPaymentMethodPicker()
        }
    }

    /**
     * Does nothing without a form or date range. The picker is limited to the range's min and max
     * dates and preselects the current selected date, which may be null.
     */
    private fun showStartDatePicker() {
        form?.dateRange?.let {
            val config = DatePickerDialogFragment.SetupConfig.SingleConfig(localizedContext.getString(R.string.common_start_date_cell_title),
                    initialSelection = SingleDateSelectionState(date = it.selectedDate?.toLocalDate()),
                    todayDate = it.todayDate.toLocalDate(),
                    minDate = it.minDate.toLocalDate(),
                    maxDate = it.maxDate.toLocalDate())
            val datePicker = DatePickerDialogFragment.create(config, { selection: DateRangeLike ->
                applySelectedDate(selection)
            })
            datePicker.showIfAbsent(supportFragmentManager, "DATE_PICKER_TAG")
        }
    }

    /**
     * Ignores any selection that is not a SingleDateSelectionState or has no date. The presenter
     * then receives the date together with the form.
     */
    private fun applySelectedDate(dataSelection: DateRangeLike) {
        (dataSelection as? SingleDateSelectionState)?.let {
            it.date?.let { selectedDate ->
                presenter.selectDate(form, selectedDate.toDateWrapper())
            }
        }
    }

    override fun setStartDate(date: DateWrapper?) {
        // A null date passes through as null to dateStartCell, which builds the empty cell state.
        binding.startDateCell.setup((date?.toLocalDate()?.toKotlinLocalDate()).dateStartCell(stringProvider(), HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN))
    }

    private fun openPaymentMethodPicker() {
        navigator().navigateForResult(
                this,
                PaymentMethodsRoute.FilteredPaymentMethodsListRoute(form?.paymentMethod?.id, ArrayList(form?.paymentMethodTypes?.toPaymentMethodTypes() ?: emptyList())),
                paymentMethodLauncher)
    }

    override fun setPaymentMethod(paymentMethod: unnamed.PaymentMethod?) {
        binding.paymentMethodCell.setup(paymentMethod.paymentMethodCell(stringProvider(), HorizontalDividerComponent.MarginStyle.NONE))
    }

    private fun openVehiclePicker() {
        navigator().navigateForResult(
                this,
                VehicleRoutes.VehicleAddArgs(
                        currentPlateId = form?.vehicle?.plate?.id
                ),
                vehicleLauncher
        )
    }

    override fun setVehicle(vehicle: Vehicle?) {
        binding.vehicleCell.setup(vehicle.vehicleCell(stringProvider(), HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN))
    }

    private fun openDirections() {
        // Needs a form; the map opens at the park's stored latitude and longitude, labelled with
        // its name.
        form?.park?.let {
            mapNavigator.openInMaps(this, it.name, LatLng(it.location.lat, it.location.lng))
        }
    }

    private fun submitPurchase() {
        prePurchaseModel.let {
            if (it != null) {
                // The analytics confirmation is sent before navigating. productData is null if no
                // form has arrived.
                showConfirmation(it.promise)
                navigator().navigate(this,
                        SubscriptionsRoute.BillingRoute(
                                operationId = it.operationId,
                                customer = it.customer,
                                promise = it.promise.toPurchasePromiseDto(),
                                productData = form?.toBillingProductData()
                        ))
            } else {
                showGenericError()
            }
        }
    }

    /**
     * Sends the event only when park, plan, vehicle and payment method are all present. For a plan
     * without an original price, both price fields carry the final price.
     */
    private fun showConfirmation(viewModel: SubscriptionPurchasePromiseViewModel) {
        val park = form?.park
        val plan = form?.plan
        val vehicle = form?.vehicle
        val paymentMethod = form?.paymentMethod
        if (park != null &&
                plan != null &&
                vehicle != null &&
                paymentMethod != null) {
            eventsFacade.dispatchActionEvent(PrePurchaseSubscription(
                    parkName = park.name,
                    productSelectedId = plan.id,
                    productSelectedName = plan.name,
                    productSelectedPriceDiscountOn = plan.price.finalPrice,
                    productSelectedPriceDiscountOff = plan.price.originalPrice ?: plan.price.finalPrice,
                    vehicle = vehicle.plate.id,
                    paymentMethodType = paymentMethod.type.name,
                    price = viewModel.firstPayment.price.formatPrice()
            ))
        }
    }

    companion object

}
