/*
 * Hosts the screen where a user sets up an off-street prebook and confirms its payment. The saved
 * form state is restored if there is one; otherwise the presenter is asked to load the parking
 * center named in the launch intent. PrebooksSetupView callbacks such as showPrebookForm,
 * setPromise and showTotalCost bring results back into the screen. Edits to the date, start time,
 * vehicle or payment method change the shared prebookForm in place and send it to
 * presenter.submitForm again. The CTA opens a confirmation panel for the current
 * transactionPromise, and confirming submits the form with that promise's id, after a biometric
 * check when the form asks for one.
 */
package com.solvezo.empark.presentation.prebooks.setup

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.dock.SupportingTextComponent.SupportingTextConfig
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.notice.NoticeComponent
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.SetupCallbacks
import unnamed.BookingPaymentMethodEvent
import unnamed.BookingVehicleOpenEvent
import unnamed.BookingDateOpened
import unnamed.ContentHeaderData
import unnamed.DateTimeFormats
import unnamed.DateRange
import unnamed.DateRangeLike
import unnamed.BottomSheetAction
import io.reactivex.disposables.CompositeDisposable
import unnamed.FaqOpenedEvent
import unnamed.ActivityRoutes
import unnamed.ScreenPath
import unnamed.BiometricsController
import unnamed.ExternalMapNavigator
import unnamed.RxEventBus
import unnamed.InfoPanelFactory
import unnamed.PaymentMethodsRoute
import unnamed.PrebookCreatedEvent
import unnamed.PrebookScreen
import unnamed.PrebookDetailViewModel
import unnamed.FinishEvent
import unnamed.PrebookForm
import unnamed.OffstreetModel
import unnamed.ParkingCenterInfo
import unnamed.PrebookPromiseViewModel
import unnamed.PrebookSetupOpenedEvent
import unnamed.PrebooksSetupBinding
import unnamed.PrebookPresenterContract
import unnamed.PrebooksSetupView
import unnamed.DatePickerDialogFragment
import unnamed.Processor
import unnamed.ScreenArgumentKey
import unnamed.TimePickerDialog
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.VehicleViewModel
import unnamed.VehicleRoutes
import unnamed.disposeSafely
import unnamed.setThrottledClickListener
import unnamed.showIfAbsent
import unnamed.toBookingDetail
import unnamed.toPrePurchaseEvent
import unnamed.toPaymentPurchaseEvent
import unnamed.toModelResult
import unnamed.toDetailSummary
import unnamed.timeStartCell
import unnamed.dateRangeCell
import unnamed.vehicleCell
import unnamed.paymentMethodCell
import unnamed.toHeaderComponent
import kotlinx.datetime.toKotlinLocalTime
import com.google.android.gms.maps.model.LatLng
import unnamed.toDurationSummary
import unnamed.toOffstreetModel
import unnamed.toPaymentMethodTypes
import unnamed.toBookingModel
import unnamed.toLocalPaymentMethod
import unnamed.toSummarySectionItems
import unnamed.toPaymentDetailsOpenedEvent
import unnamed.toVehicle
import unnamed.toVehicleViewModel

/**
 * Passes itself as both arguments to biometricsHandler.authenticate, so the outcome comes back
 * through onAuthenticationSucceeded or onAuthenticationLockout.
 */
class PrebooksSetupActivity : BaseActivity(), PrebooksSetupView, SetupCallbacks {

    /**
     * Filled by the inject call in onCreate, so no injected field may be read before that call.
     */
    @Inject
    lateinit var presenter: PrebookPresenterContract

    @Inject
    lateinit var biometricsHandler: BiometricsController

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var mapNavigator: ExternalMapNavigator

    /**
     * Assigned in createContentView; every setup and show method writes to the views through it.
     */
    private lateinit var binding: PrebooksSetupBinding
    /**
     * Created in onCreate and disposed and cleared in onDestroy; it tracks only the CTA's
     * throttled-click subscription.
     */
    private var clickDebouncer: CompositeDisposable? = null
    /**
     * The title is a lambda, so the string is read from stringProvider() when the toolbar is built.
     * The help icon opens the prebook FAQ.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_prebooks_setup) },
        firstControl = AppBarControl(icon = R.drawable.ic_help_s, action = ::openPrebookDetail),
    )
    /**
     * Null until showPrebookForm runs. Edits change this object in place and resubmit it, and the
     * null-safe calls turn edits into no-ops while it is absent.
     */
    private var prebookForm: PrebookForm? = null
    /**
     * Set through setPromise. CTA taps are ignored while it is null, and its promiseId goes with
     * the final submission.
     */
    private var transactionPromise: PrebookPromiseViewModel? = null
    /**
     * Captured in showPrebookForm and read only to fill the vehicle and payment analytics events.
     */
    private var vehicleLabel: String? = null
    private var paymentMethodType: String? = null

    /**
     * A null intent is ignored, and so is an intent without a vehicle extra, so the form stays
     * unchanged.
     */
    private val vehiclePickerLauncher: Processor<Intent> =
        ActivityResultHelper.register(this) { intent: Intent? ->
            if (intent != null) {
                val key = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
                // From API 33 the typed getSerializableExtra is used; older versions use the
                // untyped call with a safe cast, so an extra of another type becomes null.
                val vehicle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(key, VehicleViewModel::class.java)
                } else {
                    intent.getSerializableExtra(key) as? VehicleViewModel
                }
                if (vehicle != null) {
                    onVehicleSelected(vehicle.toVehicle())
                }
            }
        }

    /**
     * Works like vehiclePickerLauncher, but reads the payment method extra and converts the API
     * model to the local PaymentMethod.
     */
    private val paymentPickerLauncher: Processor<Intent> =
        ActivityResultHelper.register(this) { intent: Intent? ->
            if (intent != null) {
                val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
                val method = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(key, PaymentMethod::class.java)
                } else {
                    intent.getSerializableExtra(key) as? PaymentMethod
                }
                if (method != null) {
                    onPaymentMethodSelected(method.toLocalPaymentMethod())
                }
            }
        }

    override fun createContentView(): View {
        binding = PrebooksSetupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() = Unit

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    /**
     * Order matters: injection comes before any injected field is used. The presenter is attached
     * and clickDebouncer created before restorePrebookForm, because restoring may call the
     * presenter or reach bindListeners, which adds to clickDebouncer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        TelparkApplication.appComponent().inject(this)

        // Biometric authentication is started as soon as the screen is created, before any form is
        // shown.
        biometricsHandler.authenticate(this, this)
        presenter.attachView(this)
        clickDebouncer = CompositeDisposable()
        registerBusListeners()
        restorePrebookForm(savedInstanceState)
    }

    /**
     * The CTA stays disabled until enableCta or setCtaEnabled(true) is called. A saved
     * OffstreetModel is shown directly with no presenter lookup. Without one, which includes a
     * missing or unconvertible model, selectCenter receives the GEO_CENTER_MANAGED_ID extra, which
     * may be null.
     */
    private fun restorePrebookForm(savedInstanceState: Bundle?) {
        setCtaEnabled(false)
        if (savedInstanceState != null) {
            val formState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(PREBOOKS_SETUP_VIEW_MODEL, OffstreetModel::class.java)
            } else {
                savedInstanceState.getSerializable(PREBOOKS_SETUP_VIEW_MODEL) as? OffstreetModel
            }
            val restoredForm = formState?.toBookingModel()
            if (restoredForm != null) {
                showPrebookForm(restoredForm)
                return
            }
        }
        presenter.selectCenter(intent.getStringExtra(ScreenArgumentKey.GEO_CENTER_MANAGED_ID.key))
    }

    private fun openPrebookDetail() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent())
        navigator().navigate(this, ActivityRoutes.FaqRoute(ScreenPath.PREBOOK_DETAIL))
    }

    /**
     * Does nothing when the park has no coordinates. The pair's first value is passed as latitude
     * and its second as longitude.
     */
    private fun openDirections() {
        val location = prebookForm?.park?.coordinates ?: return
        mapNavigator.openInMaps(this, prebookForm?.park?.name, LatLng(location.first, location.second))
    }

    /**
     * Dispatches the analytics event first, then opens a payment list limited to the form's
     * allowed types with the current method's id. It passes an empty list when the form or its
     * allowed methods are missing.
     */
    private fun pickPaymentMethod() {
        showPaymentMethodSheet()
        val methodsRoute = ArrayList(
            prebookForm?.allowedPaymentMethods?.toPaymentMethodTypes() ?: emptyList(),
        )
        val selected = prebookForm?.paymentMethod?.id
        navigator().navigateForResult(
            this,
            PaymentMethodsRoute.FilteredPaymentMethodsListRoute(selected, methodsRoute),
            paymentPickerLauncher,
        )
    }

    private fun pickVehicle() {
        showVehicleSheet()
        // Passes the current plate id, or null when no vehicle is set.
        val route = VehicleRoutes.VehicleAddArgs(prebookForm?.vehicle?.plate?.id)
        navigator().navigateForResult(this, route, vehiclePickerLauncher)
    }

    /**
     * The same three steps follow each vehicle, payment or time choice: update the form, redraw
     * the cell, and resubmit so the presenter can recompute the promise and the total.
     */
    private fun onVehicleSelected(vehicle: Vehicle) {
        prebookForm?.vehicle = vehicle
        setupVehicleItem(vehicle)
        presenter.submitForm(prebookForm)
    }

    private fun onPaymentMethodSelected(paymentMethod: unnamed.PaymentMethod) {
        prebookForm?.paymentMethod = paymentMethod
        setupPaymentMethod(paymentMethod)
        presenter.submitForm(prebookForm)
    }

    /**
     * A null time clears the start time and its cell.
     */
    private fun applyStartTime(localTime: LocalTime?) {
        prebookForm?.zonedStay?.startTime = localTime
        setupStartTime(localTime)
        presenter.submitForm(prebookForm)
    }

    /**
     * Runs on every showPrebookForm. setOnClickListener replaces earlier listeners, and each run
     * adds one more CTA subscription to clickDebouncer. A CTA tap with no promise does nothing.
     */
    private fun bindListeners() {
        binding.directionsButton.setThrottledClickListener { openDirections() }
        clickDebouncer?.add(binding.ctaButton.setThrottledClickListener {
            val promise = transactionPromise
            if (promise != null) {
                onConfirmPrecheck()
                showTransactionDetails(promise)
            }
        })
        binding.dateCell.setOnClickListener { onDateRangeClicked() }
        binding.startTimeCell.setOnClickListener { onStartTimeClicked() }
        binding.vehicleCell.setOnClickListener { pickVehicle() }
        binding.paymentMethodCell.setOnClickListener { pickPaymentMethod() }
    }

    private fun setupVehicleItem(vehicle: Vehicle?) {
        val item = vehicle.vehicleCell(
            stringProvider(),
            HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN,
        )
        binding.vehicleCell.setup(item)
    }

    /**
     * Finishes the screen on any FinishEvent on the bus, which includes the one finishWithResult
     * posts.
     */
    private fun registerBusListeners() {
        rxBus.subscribe(FinishEvent::class.java) {
            finish()
        }
    }

    private fun setupParkInfo(park: ParkingCenterInfo) {
        val parkInfo = ContentHeaderData(park.name, park.address).toHeaderComponent()
        binding.header.setup(parkInfo)
    }

    private fun setupDateRange(dateRange: DateRange) {
        val item = dateRange.dateRangeCell(stringProvider(), HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN)
        binding.dateCell.setup(item)
    }

    private fun setupStartTime(startTime: LocalTime?) {
        val item = startTime?.toKotlinLocalTime().timeStartCell(
            stringProvider(),
            HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN,
        )
        binding.startTimeCell.setup(item)
    }

    private fun setupPaymentMethod(paymentMethod: unnamed.PaymentMethod?) {
        val item = paymentMethod.paymentMethodCell(stringProvider(), HorizontalDividerComponent.MarginStyle.NONE)
        binding.paymentMethodCell.setup(item)
    }

    /**
     * Shows the minimum-entry text as an INFO banner, with spacing_M margins on the start, top and
     * end and spacing_none at the bottom.
     */
    private fun showBanner(dateDescription: String) {
        binding.banner.setup(BannerComponent.SetupConfig(BannerComponent.Severity.INFO, dateDescription))
        binding.banner.setVisibility(View.VISIBLE)
        val sizeDp = resources.getDimensionPixelSize(R.dimen.spacing_M)
        val marginDp = resources.getDimensionPixelSize(R.dimen.spacing_none)
        binding.banner.setMargins(sizeDp, sizeDp, sizeDp, marginDp)
    }

    /**
     * Needs both the form and the promise, or it shows a generic error. The purchase event is
     * dispatched before the biometric path or the direct submission is chosen.
     */
    private fun submitPrebook() {
        val setupModel = prebookForm
        val promise = transactionPromise
        if (setupModel == null || promise == null) {
            showGenericError()
            return
        }
        showSummaryPanel()
        if (setupModel.shouldShowBiometrics) {
            handleBackNavigation()
        } else {
            presenter.submitFormWithPromise(setupModel, promise.promiseId)
        }
    }

    /**
     * When biometrics are available and the activity is not finishing, any running prompt is
     * cancelled and a new one starts, and the result comes back through the SetupCallbacks
     * methods. Otherwise onAuthenticationSucceeded is called at once, so the submission goes ahead
     * without a prompt.
     */
    private fun handleBackNavigation() {
        if (biometricsHandler.isAvailable() && !isFinishing) {
            biometricsHandler.cancelAuthentication()
            biometricsHandler.authenticate(this, this)
        } else {
            onAuthenticationSucceeded()
        }
    }

    /**
     * Stores the form, caches the analytics labels, reveals the content, fills every cell and the
     * banner, binds the listeners, and submits the form so a promise and total can be computed.
     */
    override fun showPrebookForm(prebookForm: PrebookForm) {
        this.prebookForm = prebookForm
        vehicleLabel = prebookForm.vehicle?.plate?.id
        paymentMethodType = prebookForm.paymentMethod?.type?.name
        eventsFacade.dispatchNavigationEvent(PrebookSetupOpenedEvent(prebookForm.park.name))
        binding.scrollView.setVisibility(View.VISIBLE)
        setupParkInfo(prebookForm.park)
        setupDateRange(prebookForm.zonedStay.dateRange)
        setupStartTime(prebookForm.zonedStay.startTime)
        setupVehicleItem(prebookForm.vehicle)
        setupPaymentMethod(prebookForm.paymentMethod)
        showBanner(prebookForm.zonedStay.formatMinEntryDateAndTime(stringProvider()))
        bindListeners()
        presenter.submitForm(prebookForm)
    }

    /**
     * Null clears the promise, and the CTA then ignores taps.
     */
    override fun setPromise(promise: PrebookPromiseViewModel?) {
        this.transactionPromise = promise
    }

    override fun enableCta() {
        setCtaEnabled(true)
    }

    override fun setCtaEnabled(enabled: Boolean) {
        binding.ctaButton.setEnabled(enabled)
    }

    override fun showFillAllFieldsMessage() {
        binding.dock.setupSupportingText(
            SupportingTextConfig.Info(stringProvider().getString(R.string.common_fill_all_fields_label)),
        )
    }

    /**
     * The dock shows a countdown that ends at validUntil.
     */
    override fun showValidUntil(validUntil: LocalDateTime) {
        binding.dock.setupSupportingText(
            SupportingTextConfig.Countdown(
                stringProvider().getString(R.string.offstreet_booking_timer_bottom_message_label),
                validUntil,
            ),
        )
    }

    /**
     * The panel lists the cost items and then the price-modifier items. Its confirm action
     * dismisses the sheet before calling submitPrebook, so a failed submission reports over the
     * screen and not over the panel.
     */
    private fun showTransactionDetails(promise: PrebookPromiseViewModel) {
        showPromiseSheet(promise)
        val costItems = promise.transactionDetails.toModelResult()
        val modifierItems = promise.priceModifiers?.toSummarySectionItems(stringProvider())
        // When priceModifiers is null, only the cost items are listed.
        val items = costItems + modifierItems.orEmpty()
        val panel = InfoPanelFactory.transactionConfirmation(
            stringProvider(),
            promise.vehicle.toVehicleViewModel(),
            items,
            promise.totalCost,
            buildCancellationNotice(promise.isCancellable),
        ) { sheet ->
            sheet.dismiss()
            submitPrebook()
        }
        panel.showIfAbsent(supportFragmentManager, "TRANSACTION_DETAILS_FRAGMENT_TAG")
    }

    /**
     * True gives an Info notice that the booking can be cancelled; false gives a Warning that it
     * cannot.
     */
    private fun buildCancellationNotice(isCancellable: Boolean): NoticeComponent.NoticeContent =
        if (isCancellable) {
            NoticeComponent.NoticeContent.Info(stringProvider().getString(R.string.prebooks_setup_cancellable_24h_before))
        } else {
            NoticeComponent.NoticeContent.Warning(stringProvider().getString(R.string.prebooks_setup_non_cancellable_warning))
        }

    /**
     * Only dispatches the payment-details analytics event built from the promise.
     */
    private fun showPromiseSheet(promise: PrebookPromiseViewModel) {
        eventsFacade.dispatchNavigationEvent(promise.toPaymentDetailsOpenedEvent())
    }

    /**
     * Each date is formatted on its own, so a missing start or end is sent as null.
     */
    private fun showDateRangeSheet(prebookForm: PrebookForm) {
        val startDate = prebookForm.zonedStay.dateRange.startDate?.let { DateTimeFormats.DateTextFormatter.formatDate(it) }
        val endDate = prebookForm.zonedStay.dateRange.endDate?.let { DateTimeFormats.DateTextFormatter.formatDate(it) }
        eventsFacade.dispatchActionEvent(BookingDateOpened(startDate, endDate))
    }

    /**
     * Sends whether a payment type is known, along with its name.
     */
    private fun showPaymentMethodSheet() {
        eventsFacade.dispatchActionEvent(BookingPaymentMethodEvent(paymentMethodType != null, paymentMethodType))
    }

    private fun showVehicleSheet() {
        eventsFacade.dispatchActionEvent(BookingVehicleOpenEvent(vehicleLabel != null, vehicleLabel))
    }

    /**
     * The total cost is optional and is null until a promise exists.
     */
    private fun showSummaryPanel() {
        val form = prebookForm ?: return
        form.toPaymentPurchaseEvent(transactionPromise?.totalCost).let { eventsFacade.dispatchActionEvent(it) }
    }

    /**
     * toDurationSummary may return null, and then no event is dispatched.
     */
    private fun showPolicySheet() {
        val form = prebookForm ?: return
        form.toDurationSummary(transactionPromise?.totalCost)?.let { eventsFacade.dispatchNavigationEvent(it) }
    }

    private fun onConfirmPrecheck() {
        val form = prebookForm ?: return
        form.toPrePurchaseEvent(transactionPromise?.totalCost).let { eventsFacade.dispatchActionEvent(it) }
    }

    /**
     * The presenter and the bus are torn down before super. The debouncer is disposed and cleared
     * so no throttled click survives the activity.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        rxBus.onDestroy()
        clickDebouncer.disposeSafely()
        clickDebouncer = null
        super.onDestroy()
    }

    /**
     * Saves null when no form has been shown, so a restore then falls back to selectCenter.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(
            PREBOOKS_SETUP_VIEW_MODEL,
            prebookForm?.toOffstreetModel(),
        )
    }

    /**
     * Biometrics are paused before the activity itself pauses.
     */
    override fun onPause() {
        biometricsHandler.onPause()
        super.onPause()
    }

    override fun hideBanner() {
        binding.banner.setVisibility(View.GONE)
    }

    /**
     * Reuses the banner view with WARNING severity and leaves the margins from showBanner
     * unchanged.
     */
    override fun showErrorBanner(errorMessage: String) {
        binding.banner.setup(BannerComponent.SetupConfig(BannerComponent.Severity.WARNING, errorMessage))
        binding.banner.setVisibility(View.VISIBLE)
    }

    /**
     * Dispatches the policy event, then shows a success panel titled with the park name and
     * period. The button only dismisses the panel; navigation to the detail is tied to
     * dismissAction.
     */
    override fun showPaymentConfirmation(prebookDetail: PrebookDetailViewModel) {
        showPolicySheet()
        val message = String.format(
            stringProvider().getString(R.string.offstreet_booking_payment_confirmation_infopanel_title_label),
            prebookDetail.park?.name,
            prebookDetail.period(),
        )
        val opts = InfoPanelFactory.success(
            title = message,
            description = stringProvider().getString(R.string.offstreet_booking_payment_confirmation_infopanel_content_label),
            firstButtonConfig = BottomSheetAction.ActionConfig(
                stringProvider().getString(R.string.offstreet_booking_payment_confirmation_infopanel_action_button),
            ) { sheet ->
                sheet.dismiss()
            },
            dismissAction = { navigateToPrebookDetail(prebookDetail) },
        )
        opts.show(supportFragmentManager, "PAYMENT_CONFIRMATION_INFO_PANEL_TAG")
    }

    override fun showExpressEntryActivated(prebookDetail: PrebookDetailViewModel) {
        val panel = InfoPanelFactory.show(
            this,
            stringProvider().getString(R.string.offstreet_express_entry_info_panel_activation_success_message),
            stringProvider().getString(R.string.vehicle_express_entry_disclaimer_title_label),
            prebookDetail.vehicle.plate.id,
            { navigateToPrebookDetail(prebookDetail) },
            stringProvider().getString(R.string.offstreet_booking_payment_confirmation_infopanel_action_button),
        ) { sheet -> sheet.dismiss() }
        panel.showIfAbsent(
            supportFragmentManager,
            "EXPRESS_ENTRY_ACTIVATION_SUCCESS_INFO_PANEL_TAG",
        )
    }

    /**
     * The activate action sets confirmed to false and hands the detail to
     * presenter.showPrebookDetail. The other button sets it to true. The closing lambda navigates
     * to the detail only while confirmed is true, so the activate path is left to the presenter.
     */
    override fun showExpressEntryActivation(prebookDetail: PrebookDetailViewModel) {
        showPolicySheet()
        val prefix = stringProvider().getString(R.string.offstreet_express_entry_info_panel_bold_label)
        val message = prefix + " " + stringProvider().getString(R.string.offstreet_express_entry_info_panel_label)
        // Stays true unless the user chose to activate express entry
        var confirmed = true
        val title = String.format(
            stringProvider().getString(R.string.offstreet_booking_payment_confirmation_infopanel_title_label),
            prebookDetail.park?.name,
            prebookDetail.period(),
        )
        val opts = InfoPanelFactory.successRecordingDate(
            preferences,
            title,
            message,
            prefix,
            BottomSheetAction.ActionConfig(
                stringProvider().getString(R.string.offstreet_express_entry_info_panel_activate_button),
            ) { sheet ->
                confirmed = false
                presenter.showPrebookDetail(prebookDetail)
                sheet.dismiss()
            },
            BottomSheetAction.ActionConfig(
                stringProvider().getString(R.string.offstreet_booking_payment_confirmation_infopanel_action_button),
            ) { sheet ->
                confirmed = true
                sheet.dismiss()
            },
        ) {
            if (confirmed) {
                navigateToPrebookDetail(prebookDetail)
            }
        }
        opts.show(supportFragmentManager, "EXPRESS_ENTRY_ACTIVATION_INFO_PANEL_TAG")
    }

    /**
     * A non-null message is wrapped in ExpressEntryActivationErrorResult, and null passes no
     * result. FinishEvent is posted and this screen finished before the detail screen opens.
     */
    override fun navigateToPrebookDetail(
        prebookDetail: PrebookDetailViewModel,
        expressEntryErrorMessage: String?,
    ) {
        eventsFacade.dispatchActionEvent(PrebookCreatedEvent())
        val result = expressEntryErrorMessage?.let {
            ExpressEntryActivationErrorResult(it)
        }
        finishWithResult()
        navigator().navigate(this, PrebookScreen.PrebookDetailScreen(prebookDetail.toBookingDetail(), result))
    }

    /**
     * A null message falls back to the generic error text, and dismissing does nothing more.
     */
    override fun showPaymentError(errorMessage: String?) {
        val panel = InfoPanelFactory.error(
            title = getString(R.string.prebooks_setup_payment_error_info_panel_title_label),
            description = errorMessage ?: getString(R.string.common_generic_error),
            firstButtonConfig = BottomSheetAction.ActionConfig(getString(R.string.common_confirm_button)) { sheet ->
                sheet.dismiss()
            },
            dismissAction = {},
        )
        panel.show(supportFragmentManager, "ERROR_INFO_PANEL_TAG")
    }

    /**
     * The footer shows the amount title with the given cost string, and its container is revealed.
     */
    override fun showTotalCost(totalCost: String) {
        binding.footer.setup(
            ListFooterCompactComponent.SetupConfig.Neutral(
                getString(R.string.common_amount_cell_title),
                totalCost,
                false,
            ),
        )
        binding.footerContainer.setVisibility(View.VISIBLE)
    }

    override fun hideTotalCost() {
        binding.footerContainer.setVisibility(View.GONE)
    }

    /**
     * Posting FinishEvent also reaches this activity's own subscription, which calls finish as
     * well.
     */
    private fun finishWithResult() {
        rxBus.post(FinishEvent())
        finish()
    }

    /**
     * Does nothing before a form exists. Otherwise it dispatches the date analytics and opens a
     * picker prefilled from the current stay, whose selection goes to applyDateRange.
     */
    private fun onDateRangeClicked() {
        val prebookFormData = prebookForm ?: return
        showDateRangeSheet(prebookFormData)
        val datePickerDialog = DatePickerDialogFragment.create(
            prebookFormData.zonedStay.toStartAndEndDateCell(stringProvider()),
            { selection: DateRangeLike -> applyDateRange(selection) },
        )
        datePickerDialog.showIfAbsent(
            supportFragmentManager,
            RANGE_DATE_PICKER_TAG,
        )
    }

    /**
     * Does nothing before a form exists. Otherwise it opens a time picker configured from the
     * current stay, and the chosen time goes to applyStartTime.
     */
    private fun onStartTimeClicked() {
        val prebookFormData = prebookForm ?: return
        val timePickerDialog = TimePickerDialog.create(
            prebookFormData.zonedStay.toTimeSetupConfig(stringProvider()),
            { startTime: LocalTime -> applyStartTime(startTime) },
        )
        timePickerDialog.showIfAbsent(
            supportFragmentManager,
            START_TIME_PICKER_TAG,
        )
    }

    /**
     * A selection that is not a DateRange becomes DateRange.empty(). When the new range makes the
     * start time invalid, applyStartTime(null) clears it and submits, and then the form is
     * submitted again below, so the presenter receives it twice.
     */
    private fun applyDateRange(dateRange: DateRangeLike) {
        val resolvedRange = (dateRange as? DateRange) ?: DateRange.empty()
        prebookForm?.zonedStay?.dateRange = resolvedRange
        setupDateRange(resolvedRange)
        if (prebookForm?.zonedStay?.isStartTimeValid() == false) {
            applyStartTime(null)
        }
        presenter.submitForm(prebookForm)
    }

    /**
     * The summary event includes the promise's total cost when one exists.
     */
    override fun trackPrebookSummary(prebookForm: PrebookForm) {
        eventsFacade.dispatchActionEvent(prebookForm.toDetailSummary(transactionPromise?.totalCost))
    }

    /**
     * The exit transition is applied after the base handling.
     */
    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    private fun initViews() = Unit

    // The stay of a created prebook as the confirmation titles show it: start and end, either of which may be missing.
    private fun PrebookDetailViewModel.period(): String = listOfNotNull(startDate, endDate).joinToString(" - ")

    /**
     * Only shows an alert, and nothing is submitted.
     */
    override fun onAuthenticationLockout() {
        showAlertOk(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    /**
     * Submits the current form and promise id, either of which may still be null here.
     */
    override fun onAuthenticationSucceeded() {
        presenter.submitFormWithPromise(prebookForm, transactionPromise?.promiseId)
    }

    /**
     * The first key stores the form state across recreation, and the two tags name the date and
     * time picker dialogs.
     */
    companion object {
        private const val PREBOOKS_SETUP_VIEW_MODEL = "PREBOOKS_SETUP_VIEW_MODEL"
        private const val RANGE_DATE_PICKER_TAG = "RANGE_DATE_PICKER_TAG"
        private const val START_TIME_PICKER_TAG = "START_TIME_PICKER_TAG"
    }
}
