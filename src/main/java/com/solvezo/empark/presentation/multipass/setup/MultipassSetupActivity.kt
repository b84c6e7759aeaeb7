/*
 * Drives the screen where a chosen multipass product is set up and bought. The product selection
 * read from the intent goes to the presenter, which calls back into the view methods here to fill
 * in the park, vehicle and payment rows, the footer and the purchase offer. The vehicle and
 * payment pickers return their results through launchers, and those results go back to the
 * presenter along with the live form. The CTA and retry both submit through refresh. Biometric
 * authentication starts in onCreate. Its success callback turns the stored offer into a detail
 * request, so the offer must arrive through showPromise first.
 */
package com.solvezo.empark.presentation.multipass.setup

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import javax.inject.Inject
import unnamed.ActivityMultipassSetupBinding
import unnamed.AppBarType
import unnamed.BaseActivity
import unnamed.BiometricsController
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.InfoPanelFactory
import unnamed.PaymentMethod as LocalPaymentMethod
import unnamed.ExternalMapNavigator
import unnamed.MultipassLimitWarning
import unnamed.MultipassPaymentDetailsOpened
import unnamed.MultipassPaymentPurchaseEvent
import unnamed.MultipassPaymentTypeOpenedEvent
import unnamed.MultipassPrePurchaseEvent
import unnamed.MultipassSetupPresenter
import unnamed.MultipassProductSelectedEvent
import unnamed.MultipassProductSelection
import unnamed.MultipassProductSelectionViewModel
import unnamed.MultipassPurchaseDetailViewModel
import unnamed.MultipassPurchaseDetailEvent
import unnamed.MultipassPurchaseOpenedEvent
import unnamed.CloseScreenEvent
import unnamed.MultipassRoutes
import unnamed.MultipassSetupClosedEvent
import unnamed.MultipassSetupForm
import unnamed.MultipassSetupView
import unnamed.MultipassSetupInitialConfig
import unnamed.NavigationMode
import unnamed.OffersResponse
import unnamed.PaymentMethodsRoute
import unnamed.Processor
import unnamed.ScreenArgumentKey
import unnamed.SerializableMarker
import unnamed.SetupCallbacks
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.VehicleOpenOperation
import unnamed.VehicleRoutes
import unnamed.VehicleViewModel
import unnamed.applyOrHide
import unnamed.bindClick
import unnamed.RxUtils
import unnamed.ActivityResultHelper
import unnamed.showIfAbsent
import unnamed.toLocalPaymentMethod
import unnamed.toModelResult
import unnamed.toVehicle
import unnamed.toPaymentMethodTypes

class MultipassSetupActivity : BaseActivity(), SetupCallbacks, SerializableMarker, MultipassSetupView {

    companion object

    @Inject
    lateinit var presenter: MultipassSetupPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var biometricsHandler: BiometricsController

    @Inject
    lateinit var mapNavigator: ExternalMapNavigator

    /**
     * The offer last given to showPromise, or null before one arrives or after clearDetail.
     * onAuthenticationSucceeded reads its promiseId, and sendPrePurchaseEvent reads its
     * expirationDate.
     */
    private var promise: OffersResponse? = null

    private lateinit var binding: ActivityMultipassSetupBinding

    /**
     * Nullable so that onDestroy can dispose it and drop it. While it is null, bindActions skips
     * the directions and CTA bindings, though the row and retry actions are still set.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Null until showForm runs. Every reader uses safe calls, so actions taken before then send
     * nothing, or send empty analytics fields. showVehicle and showPaymentMethod change this
     * object in place.
     */
    private var form: MultipassSetupForm? = null
    private var plateId: String? = null
    private var paymentMethodTypeName: String? = null
    private var selectedProduct: MultipassProductSelectionViewModel? = null
    /**
     * Counts the retries since the last onResume. buildRetryConfig reads it only when a Retry
     * footer is applied. After two taps on retry, the next Retry footer is built with retryCount =
     * 2.
     */
    private var retryCount: Int = 0

    /**
     * The title is passed as a lambda, so the string is resolved against localizedContext only
     * when it is read, not when the activity is constructed. setToolbarConfig replaces the whole
     * state.
     */
    private var topBarState: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.consumable_usage_duration_title_label) }
    )

    override fun createContentView(): View {
        binding = ActivityMultipassSetupBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun setToolbarConfig(state: TopBarState?) {
        topBarState = state
    }

    override fun getToolbarConfig(): TopBarState? = topBarState

    override fun applyInsets() = Unit

    /**
     * A purchase is confirmed only against the offer stored by showPromise. If none has
     * arrived yet, a generic error is shown and nothing is submitted.
     */
    override fun onAuthenticationSucceeded() {
        val va = promise

        if (va != null) {
            presenter.onDetailRequested(va.promiseId)
        } else {
            showGenericError()
        }
    }

    /**
     * The closed event is dispatched before the exit transition is applied.
     */
    override fun onActivityExit() {
        super.onActivityExit()

        eventsFacade.dispatchNavigationEvent(
            MultipassSetupClosedEvent()
        )

        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun showForm(form: MultipassSetupForm, initialConfig: MultipassSetupInitialConfig) {
        // The plate id and payment type are taken once, here. Later changes through showVehicle
        // or showPaymentMethod do not change them, so the open-picker events report the values
        // from bind time.
        this.form = form
        plateId = form.vehicle?.plate?.id
        paymentMethodTypeName = form.paymentMethod?.type?.name

        binding.productItem.setup(initialConfig.productConfig)
        binding.parkItem.setup(initialConfig.parkConfig)
        binding.vehicleItem.setup(initialConfig.vehicleConfig)
        binding.paymentMethodItem.setup(initialConfig.paymentMethodConfig)

        // The banner gets spacing_M on its left, top and right sides and spacing_none at the
        // bottom.
        val margin24 = resources.getDimensionPixelSize(R.dimen.spacing_M)
        val margin0 = resources.getDimensionPixelSize(R.dimen.spacing_none)
        binding.warningBanner.setMargins(margin24, margin24, margin24, margin0)

        bindActions()
    }

    /**
     * Logs the details event first, then shows the confirmation panel. showIfAbsent uses a fixed
     * tag, so a second call while the panel is up should not stack another copy. The panel's
     * action dismisses it and then goes through handleBack.
     */
    override fun showTransactionDetails(promise: OffersResponse) {
        logPromiseEvent(promise)

        InfoPanelFactory.transactionConfirmation(
            stringProvider(),
            promise.vehicle,
            promise.summary.toModelResult(),
            promise.totalPrice
        ) {
            it.dismiss()
            handleBack()
        }.also {
            it.showIfAbsent(supportFragmentManager, "TRANSACTION_DETAILS_FRAGMENT_TAG")
        }
    }

    /**
     * If the form is not bound, the park name is empty. Price parts missing from the summary are
     * sent as "-", so a summary without fees sends fees = "-".
     */
    private fun logPromiseEvent(promise: OffersResponse) {
        eventsFacade.dispatchNavigationEvent(
            MultipassPaymentDetailsOpened(
                parkName = form?.park?.name.orEmpty(),
                plate = promise.vehicle.plate.id,
                basePrice = promise.summary.base?.cost?.cost ?: "-",
                fees = promise.summary.fees?.cost?.cost ?: "-",
                discounts = promise.summary.discount?.cost?.cost ?: "-",
                totalPrice = promise.totalPrice
            )
        )
    }

    /**
     * This only stores the offer and renders nothing. It gives a later onAuthenticationSucceeded
     * or pre-purchase event an offer to use.
     */
    override fun showPromise(promise: OffersResponse) {
        this.promise = promise
    }

    /**
     * Public and not called from within this class. It sends nothing while form is null, and its
     * vehicle and payment fields come from the live form, not from the values captured at bind
     * time.
     */
    fun trackPurchase() {
        form?.let {
            eventsFacade.dispatchActionEvent(
                MultipassPaymentPurchaseEvent(
                    parkName = it.park.name,
                    plate = it.vehicle?.plate?.id.orEmpty(),
                    paymentMethodType = it.paymentMethod?.type?.name.orEmpty(),
                    price = it.product.formattedCost,
                    productSelectedId = it.product.id,
                    productSelectedName = it.product.name
                )
            )
        }
    }

    /**
     * Reports lockout as an error message and does not change promise or the form.
     */
    override fun onAuthenticationLockout() {
        showError(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    /**
     * Once this runs, onAuthenticationSucceeded shows a generic error until showPromise supplies a
     * new offer.
     */
    override fun clearDetail() {
        promise = null
    }

    /**
     * Only sends the opened event for the purchase detail and changes no views.
     */
    override fun showDetail(purchaseDetail: MultipassPurchaseDetailViewModel) {
        eventsFacade.dispatchNavigationEvent(
            MultipassPurchaseOpenedEvent(
                parkName = purchaseDetail.park?.name.orEmpty(),
                plate = purchaseDetail.vehicle.plate.id
            )
        )
    }

    /**
     * CloseScreenEvent is posted on the bus before this screen is replaced by the purchase detail
     * route. productId is null when the intent carried no product selection.
     */
    override fun showReceipt(purchaseDetail: MultipassPurchaseDetailViewModel) {
        eventsFacade.dispatchActionEvent(MultipassPurchaseDetailEvent())

        val msg = localizedContext.getString(R.string.multipass_purchase_detail_in_progress_message)

        val destination = MultipassRoutes.PurchaseDetailRoute(
            purchaseId = purchaseDetail.purchaseId,
            productId = selectedProduct?.product?.id,
            synchronizeMessage = msg
        )

        rxBus.post(CloseScreenEvent())
        navigator().navigate(this, destination, NavigationMode.REPLACE)
    }

    fun enableCtaButton() = setSubmitEnabled(true)

    /**
     * The only place that writes the CTA enabled state. enableCtaButton is a shortcut for passing
     * true.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        binding.ctaButton.isEnabled = enabled
    }

    /**
     * If form is still null the vehicle is dropped, but the row is still set up from config.
     */
    override fun showVehicle(vehicle: Vehicle, config: ListItemStandardActionableComponent.SetupConfig) {
        form?.vehicle = vehicle
        binding.vehicleItem.setup(config)
    }

    override fun showPaymentMethod(
        paymentMethod: LocalPaymentMethod,
        config: ListItemStandardActionableComponent.SetupConfig
    ) {
        form?.paymentMethod = paymentMethod
        binding.paymentMethodItem.setup(config)
    }

    /**
     * Created as a property initializer, so it exists once construction finishes, before onCreate
     * runs. A null result, a missing extra or an extra of the wrong type does nothing. API 33 and
     * up use the typed getSerializableExtra overload, and older versions use the deprecated call
     * with a safe cast.
     */
    private val vehicleResultLauncher: Processor<Intent> = ActivityResultHelper.register(this@MultipassSetupActivity) { result: Intent? ->
        result.takeIf { it != null }?.let { data: Intent ->
            val vehicle =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getSerializableExtra(
                    ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key,
                    VehicleViewModel::class.java
                ) else @Suppress("DEPRECATION") data.getSerializableExtra(
                    ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
                ) as? VehicleViewModel

            vehicle?.let {
                // Passes the current form, which may be null, with the returned vehicle converted
                // to the local Vehicle type.
                presenter.onVehicleSelected(form, it.toVehicle())
            }
        }
    }

    /**
     * Works the same way as the vehicle launcher. The extra is the data-layer PaymentMethod, which
     * is converted to the local type before it reaches the presenter.
     */
    private val paymentMethodLauncher: Processor<Intent> = ActivityResultHelper.register(this@MultipassSetupActivity) { result: Intent? ->
        result.takeIf { it != null }?.let { data: Intent ->
            val method =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra(
                        ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key,
                        PaymentMethod::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    (data.getSerializableExtra(
                        ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
                    ) as? PaymentMethod)
                }

            method?.let {
                presenter.onPaymentMethodSelected(form, it.toLocalPaymentMethod())
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Footer Section

    override fun setFooterState(state: FooterState) {
        // Each footer piece receives the state cast to its own subclass, or null when the state is
        // of another kind. A Success state feeds both the additional info banner and the footer
        // container.
        binding.warningBanner.applyOrHide(state as? FooterState.Warning) {
            setup(
                BannerComponent.SetupConfig(
                    config = BannerComponent.Severity.WARNING,
                    text = it.message
                )
            )
        }
        binding.retryComponent.applyOrHide(state as? FooterState.Retry) {
            setup(buildRetryConfig())
        }

        val success = state as? FooterState.Success

        binding.additionalInfoBanner.applyOrHide(success?.additionalInfoConfig) {
            setup(it)
        }
        // removeAllViews runs before adding, so repeated Success states replace the footer rather
        // than stack it. If buildFooterView gets a config that is neither footer Info type, the
        // container is left empty.
        binding.footerContainer.applyOrHide(success) {
            removeAllViews()

            buildFooterView(it.footerConfig)?.let { view -> addView(view) }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle related

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before any use of the lateinit fields, or they throw. Authentication
        // is started and the presenter attached before the disposables and the intent's product
        // selection are set up.
        super.onCreate(savedInstanceState)

        TelparkApplication.appComponent().inject(this)

        biometricsHandler.authenticate(this@MultipassSetupActivity, this@MultipassSetupActivity)

        presenter.attachView(this)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // This must be created before the presenter calls showForm. bindActions only binds the
        // directions and CTA clicks when this container is non-null.
        disposables = CompositeDisposable()

        // Deserialize bundle args
        selectedProduct = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Yields null when the extra is missing, in which case no selection event is sent and
            // the presenter receives null.
            intent.getSerializableExtra(
                ScreenArgumentKey.MULTIPASS_PRODUCT_SELECTION.key,
                MultipassProductSelection::class.java
            )?.toModelResult()
        } else {
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra(
                ScreenArgumentKey.MULTIPASS_PRODUCT_SELECTION.key
            ) as? MultipassProductSelection)?.toModelResult()
        }

        // Event Dispatcher
        sendProductSelectedEvent()

        // Runs last, after selectedProduct is set and the selection event has been sent.
        presenter.onProductSelected(selectedProduct)
    }

    private fun sendProductSelectedEvent() {
        selectedProduct?.let {
            eventsFacade.dispatchNavigationEvent(
                MultipassProductSelectedEvent(
                    parkDisplayLabel = it.park.name,
                    productId = it.product.id,
                    productDisplayLabel = it.product.name
                )
            )
        }
    }

    /**
     * Subscriptions are disposed and dropped first, then the presenter and bus are torn down, and
     * super runs last.
     */
    override fun onDestroy() {
        disposables?.let { RxUtils.disposeAll(it) }
        disposables = null

        presenter.onDestroy()
        rxBus.onDestroy()

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The biometrics handler is paused after the base pause on every onPause.
        biometricsHandler.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The retry counter starts from zero each time the screen comes back to the foreground.
        resetRetryCount()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Analytics
    override fun onBalanceLimitReached() {
        // Sends nothing while form is null. The plate and payment type come from the live form and
        // become empty strings when missing.
        form?.let {
            eventsFacade.dispatchActionEvent(
                MultipassLimitWarning(
                    parkName = it.park.name,
                    productSelectedId = it.product.id,
                    productSelectedName = it.product.name,
                    plate = it.vehicle?.plate?.id.orEmpty(),
                    paymentMethodType = it.paymentMethod?.type?.name.orEmpty()
                )
            )
        }
    }

    /**
     * Uses the payment type name captured in showForm. A null name gives hasPaymentType = false
     * with a null type name.
     */
    private fun sendPaymentTypeEvent() {
        eventsFacade.dispatchActionEvent(
            MultipassPaymentTypeOpenedEvent(
                hasPaymentType = paymentMethodTypeName != null,
                paymentTypeName = paymentMethodTypeName
            )
        )
    }

    /**
     * Sends nothing while form is null. It reads the live form, unlike the picker events.
     */
    private fun sendPrePurchaseEvent() {
        form?.let {
            eventsFacade.dispatchActionEvent(
                MultipassPrePurchaseEvent(
                    parkName = it.park.name,
                    productSelectedId = it.product.id,
                    productSelectedName = it.product.name,
                    productSelectedPrice = it.product.formattedCost,
                    plate = it.vehicle?.plate?.id.orEmpty(),
                    paymentMethodType = it.paymentMethod?.type?.name.orEmpty(),
                    productSelectedExpirationDate = promise?.expirationDate.orEmpty()
                )
            )
        }
    }

    /**
     * Uses the plate id captured in showForm, so a null plate gives hasDefaultVehicle = false.
     */
    private fun sendVehicleOpenOperation() {
        eventsFacade.dispatchActionEvent(
            VehicleOpenOperation(
                hasDefaultVehicle = plateId != null,
                defaultPlate = plateId
            )
        )
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun openMap() {
        // Nothing opens unless the form is bound and the park has both a name and coordinates.
        val parkName = form?.park?.name
        val coordinates = form?.park?.coordinates

        if (parkName != null && coordinates != null) {
            mapNavigator.openInMaps(this@MultipassSetupActivity, parkName, LatLng(coordinates.lat, coordinates.lng))
        }
    }

    private fun openPaymentMethodPicker() {
        // Falls back to an empty list when the form or its allowed types are null. The list is
        // copied into an ArrayList for the route. The current method id, which may be null, is
        // passed along with the types.
        val paymentMethodTypes =
            form?.allowedPaymentMethodTypes?.toPaymentMethodTypes() ?: emptyList()
        val typesArray = ArrayList(paymentMethodTypes)
        val paymentMethodId = form?.paymentMethod?.id

        val destination =
            PaymentMethodsRoute.FilteredPaymentMethodsListRoute(paymentMethodId, typesArray)

        navigator().navigateForResult(this@MultipassSetupActivity, destination, paymentMethodLauncher)
    }

    /**
     * Unlike the open event, this reads the plate from the live form, so it reflects a vehicle set
     * through showVehicle.
     */
    private fun openVehicleAdd() {
        // Show plates screen
        val args = VehicleRoutes.VehicleAddArgs(
            currentPlateId = form?.vehicle?.plate?.id,
            screenType = AppBarType.MODAL
        )
        navigator().navigateForResult(this@MultipassSetupActivity, args, vehicleResultLauncher)
    }

    /**
     * Runs on each showForm. The directions and CTA clicks go through the disposable container,
     * while the row links and retry use direct listeners. Each link sends its analytics event
     * before opening its picker.
     */
    private fun bindActions() {
        disposables?.let {
            it.bindClick(binding.directionsBtn) { openMap() }
            it.bindClick(binding.ctaButton) { refresh() }
        }

        binding.vehicleItem.setLinkAction {
            sendVehicleOpenOperation()

            openVehicleAdd()
        }

        binding.paymentMethodItem.setLinkAction {
            sendPaymentTypeEvent()

            openPaymentMethodPicker()
        }

        binding.retryComponent.setClickEvent { onRetry() }
    }

    // Asks for biometrics first when the form requires it and it is available
    private fun handleBack() =
        if (form?.shouldShowBiometricsDialog == true && biometricsHandler.isAvailable()) {
            // When the form asks for biometrics and the handler reports it available, this cancels
            // the authentication. Otherwise it goes straight to onAuthenticationSucceeded, which
            // needs a stored offer or shows a generic error.
            biometricsHandler.cancelAuthentication()
        } else {
            onAuthenticationSucceeded()
        }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Retry Mechanism

    private fun buildRetryConfig() = RetryComponent.Config(
        retryText = getString(R.string.consumable_usage_confirmation_error_label),
        maxRetryText = getString(R.string.common_max_retries_label),
        retryCount = retryCount
    )

    /**
     * The count is raised before resubmitting, so the next Retry footer shows the new total.
     */
    private fun onRetry() {
        retryCount += 1
        refresh()
    }

    private fun refresh() {
        // The pre-purchase event is sent on every submit, both from the CTA and from retries. It
        // includes the expiration date of the last loaded offer, or an empty string if none has
        // loaded.
        sendPrePurchaseEvent()
        // The form may be null here. The presenter receives it as it is.
        presenter.onPurchaseClicked(form)
    }

    /**
     * Called only from onResume.
     */
    private fun resetRetryCount() {
        retryCount = 0
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Footer

    private fun buildFooterView(config: SerializableMarker): View? =
        when (config) {
            is ListFooterStandardComponent.SetupConfig.Info -> ListFooterStandardComponent(
                this@MultipassSetupActivity
            ).apply { setup(config) }

            is ListFooterCompactComponent.SetupConfig.Info -> ListFooterCompactComponent(
                this@MultipassSetupActivity
            ).apply { setup(config) }

            else -> null
        }
}
