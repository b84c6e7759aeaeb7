/*
 * Shows one subscription's details. It reads the subscription id from the launching intent, asks
 * the presenter to load it, and renders what the presenter sends back through the view callbacks.
 * Tapping the vehicle or payment-method rows opens a picker screen; the picked value goes back to
 * the presenter with the current detail, and the presenter then calls the matching update
 * callback. The cancel button opens a confirmation sheet that calls the presenter. Dismissing the
 * success panel posts a RefreshEvent and closes the screen. Injection and the disposables
 * container are set up in onCreate, and teardown in onDestroy runs in reverse.
 */
package com.solvezo.empark.presentation.subscriptions.detail

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.design_system.note.NoteComponent
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.DetailInfoItem
import unnamed.BottomSheetAction
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.FaqOpenedEvent
import unnamed.InfoPanelFactory
import unnamed.PaymentMethod as LocalPaymentMethod
import unnamed.ExternalMapNavigator
import unnamed.NavigationMode
import unnamed.OpenedPaymentMethodsEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.PaymentMethodsRoute
import unnamed.Processor
import unnamed.RefreshEvent
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.SubscriptionDetailBinding
import unnamed.SubscriptionDetailPresenter
import unnamed.SubscriptionDetailTermsEvent
import unnamed.SubscriptionDetailConfig
import unnamed.SubscriptionDetailViewModel
import unnamed.SubscriptionsDetailView
import unnamed.SubscriptionSheets
import unnamed.RgpdRoutes
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.VehicleViewModel
import unnamed.VehicleRoutes
import unnamed.applyOrHide
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.toCancelEvent
import unnamed.toLocalPaymentMethod
import unnamed.toPaymentMethodTypes
import unnamed.toPaymentRetryAction
import unnamed.toDetailOpenedEvent
import unnamed.toVehicle
import unnamed.toVisibility

class SubscriptionsDetailActivity :
    BaseActivity(),
    SubscriptionsDetailView {
    // region DI
    @Inject
    lateinit var navigator: ExternalMapNavigator

    @Inject
    lateinit var presenter: SubscriptionDetailPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    // endregion
    private lateinit var binding: SubscriptionDetailBinding

    // region state
    private var subscriptionId: String? = null
    /**
     * Created in onCreate and set to null in onDestroy. bindActionButtons only binds clicks while
     * this is non-null, so no button listeners are bound outside that window.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Set by showDetail and then changed in place by the vehicle and payment update callbacks.
     * While it is null (before the first load), those updates only refresh the rows, and
     * showCancelConfirmation does nothing.
     */
    private var detail: SubscriptionDetailConfig? = null
    /**
     * Holds only the first value passed to onVehicleInfoLoaded. The retry and cancel clicks use it
     * to send their analytics events, and they skip those events while it is still null.
     */
    private var pendingCancelRequest: SubscriptionDetailViewModel? = null

    /**
     * The title is a lambda, so the string is resolved when the bar is built. Back closes the
     * screen with the modal exit transition, and the first control opens help.
     */
    private var toolbarConfig: TopBarState? =
        TopBarState().update(
            title = { stringProvider().getString(R.string.vc_title_subscriptions_detail) },
            backControl = AppBarControl(R.drawable.ic_close_s, ::onActivityExit),
            firstControl = AppBarControl(
                R.drawable.ic_help_s,
                ::navigateToHelp,
            ),
        )

    // endregion
    override fun applyInsets() = Unit

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    /**
     * Assigns binding as a side effect, so every later binding access depends on this having run
     * first.
     */
    override fun createContentView(): View = with(SubscriptionDetailBinding.inflate(layoutInflater)) {
        binding = this
        rootLayout
    }

    /**
     * Runs the parent exit first, then applies the modal exit animation that pairs with the modal
     * enter animation in onCreate.
     */
    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before presenter, rxBus or navigator are touched, since they are lateinit
        // fields filled by this injection.
        TelparkApplication.appComponent()
            .inject(this)
        navigator().applyTransition(this, TransitionType.MODAL_ENTER)
        disposables = CompositeDisposable()
        presenter.attachView(this)
        val key = ScreenArgumentKey.SUBSCRIPTIONS_ID.key
        // From API 33 the typed getter is used; older versions cast the value, and any non-String
        // extra becomes null. A null id is still passed to loadDetail.
        subscriptionId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(key, String::class.java)
            } else {
                intent.getSerializableExtra(key) as? String
            }
        presenter.loadDetail(subscriptionId)
    }

    /**
     * Stops the bus, disposes the button bindings, detaches the presenter, and only then calls the
     * parent teardown.
     */
    override fun onDestroy() {
        rxBus.onDestroy()
        disposables.disposeSafely()
        disposables = null
        presenter.onDestroy()
        super.onDestroy()
    }

    // endregion
    // region view outputs
    override fun updateVehicleInfo(
        vehicle: Vehicle,
        config: DetailInfoItem.VehicleItem,
    ) {
        // Replaces only the vehicle row. It also stores the vehicle on the loaded detail so that
        // later cancel confirmations show its plate.
        binding.detailInfoWrapper.updateItem(config)
        detail?.vehicle = vehicle
    }

    override fun updatePaymentMethod(
        paymentMethod: LocalPaymentMethod,
        config: DetailInfoItem.PaymentMethodItem,
    ) {
        // Replaces only the payment row. It also stores the method so that the next picker opens
        // with it preselected.
        binding.detailInfoWrapper.updateItem(config)
        detail?.paymentMethod = paymentMethod
    }

    override fun showDetail(detail: SubscriptionDetailConfig) {
        this.detail = detail
        with(binding) {
            scrollView.visibility = View.VISIBLE
            retry.visibility = View.GONE

            // Routes row taps by item type; any other item type is ignored.
            detailInfoWrapper.setConfig(detail.detailInfoConfig) { item, _ ->
                when (item) {
                    is DetailInfoItem.ParkItem -> navigateToPark(item)
                    is DetailInfoItem.VehicleItem -> navigateToVehicleReturn()
                    is DetailInfoItem.PaymentMethodItem -> navigateToPaymentMethodSelection()
                    else -> Unit
                }
            }
            // Sets up the footer note from footerText through applyOrHide.
            detailFooterMessage.applyOrHide(detail.footerText) {
                val config =
                    NoteComponent.SetupConfig(
                        text = it,
                    )
                setup(config)
            }
            // The retry-payment and cancel buttons follow the detail's flags, while the terms
            // button and the dock are always shown.
            retryPaymentButton.visibility = detail.showRetryButton.toVisibility()
            termsButton.visibility = View.VISIBLE
            cancelButton.visibility = detail.showCancelButton.toVisibility()
            dock.visibility = View.VISIBLE

            // Rebinds the dock buttons each time a detail is shown; the bindings live in
            // disposables.
            bindActionButtons()
        }
    }

    /**
     * Hides the content and shows the retry panel. The retry count goes to RetryComponent with
     * both labels, and a tap reloads with the next count; for example, showRetryError(2) leads to
     * loadDetail(id, 3).
     */
    override fun showRetryError(retry: Int) {
        with(binding) {
            dock.visibility = View.GONE
            scrollView.visibility = View.GONE
            this.retry.visibility = View.VISIBLE
            this.retry.setup(
                RetryComponent.Config(
                    retryText = stringProvider().getString(R.string.express_entry_list_general_retry_error_label),
                    maxRetryText = stringProvider().getString(R.string.common_max_retries_label),
                    retryCount = retry,
                ),
            )
            this.retry.setClickEvent {
                presenter.loadDetail(subscriptionId, retry + 1)
            }
        }
    }

    override fun showRetryPaymentSuccess() {
        val bottomSheetDialog =
            InfoPanelFactory.success(
                title = stringProvider().getString(R.string.subscriptions_retry_payment_confirmation_success_info_panel_title_label),
                description = stringProvider().getString(R.string.subscriptions_retry_payment_confirmation_success_info_panel_content_label),
                firstButtonConfig =
                    BottomSheetAction.DialogButton(
                        text = stringProvider().getString(R.string.subscriptions_payment_confirmation_success_info_panel_action_button),
                        clickListener = { it.dismiss() },
                    ),
                dismissAction = {},
            )
        // The tag names this panel inside supportFragmentManager.
        bottomSheetDialog.show(supportFragmentManager, RETRY_SUBSCRIPTION_PAYMENT_CONFIRMATION_INFO_PANEL_TAG)
    }

    override fun showCancelSuccess() {
        // The button only dismisses. The refresh event and the screen exit live in dismissAction,
        // so they run when the panel closes.
        val bottomSheetDialog =
            InfoPanelFactory.success(
                title = stringProvider().getString(R.string.subscriptions_details_cancel_success_info_panel_title),
                description = stringProvider().getString(R.string.subscriptions_details_cancel_success_info_panel_description),
                firstButtonConfig =
                    BottomSheetAction.DialogButton(
                        stringProvider().getString(R.string.common_back_to_home_button),
                        clickListener = { it.dismiss() },
                    ),
                dismissAction = {
                    postRefreshEvent()
                    onActivityExit()
                },
            )
        bottomSheetDialog.show(supportFragmentManager, CANCEL_SUBSCRIPTION_CONFIRMATION_INFO_PANEL_TAG)
    }

    /**
     * Only the first result is kept, and it sends the detail-opened navigation event exactly once.
     */
    override fun onVehicleInfoLoaded(data: SubscriptionDetailViewModel) {
        if (pendingCancelRequest != null) return // already set
        pendingCancelRequest = data
        eventsFacade.dispatchNavigationEvent(data.toDetailOpenedEvent())
    }

    // endregion

    companion object {
        /**
         * Tags used when showing the bottom sheets through supportFragmentManager.
         */
        private const val CANCEL_SUBSCRIPTION_INFO_PANEL_TAG =
            "cancel_subscription_info_panel_tag"
        private const val CANCEL_SUBSCRIPTION_CONFIRMATION_INFO_PANEL_TAG =
            "cancel_subscription_confirmation_info_panel_tag"
        private const val RETRY_SUBSCRIPTION_PAYMENT_CONFIRMATION_INFO_PANEL_TAG =
            "retry_subscription_payment_confirmation_info_panel_tag"
    }

    /**
     * Handles the vehicle picker's result. A null result or a missing extra is ignored; otherwise
     * the vehicle is converted and handed to the presenter together with the current detail, which
     * may still be null.
     */
    private val vehicleReturnLauncher: Processor<Intent> =
        ActivityResultHelper.register(this) { result ->
            if (result == null) return@register
            val key = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
            val vehicle =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getSerializableExtra(key, VehicleViewModel::class.java)
                } else {
                    result.getSerializableExtra(key) as? VehicleViewModel
                }
            if (vehicle != null) {
                presenter.showVehicleDetails(detail, vehicle.toVehicle())
            }
        }

    /**
     * Same pattern for the payment picker. The API-level PaymentMethod is converted to the local
     * model before it reaches the presenter.
     */
    private val paymentMethodLauncher: Processor<Intent> =
        ActivityResultHelper.register(this) { result ->
            if (result == null) return@register
            val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
            val paymentMethod =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getSerializableExtra(key, PaymentMethod::class.java)
                } else {
                    result.getSerializableExtra(key) as? PaymentMethod
                }
            if (paymentMethod != null) {
                presenter.showPaymentDetails(detail, paymentMethod.toLocalPaymentMethod())
            }
        }

    /**
     * Lets other bus subscribers know the subscription data changed after a cancellation.
     */
    private fun postRefreshEvent() {
        rxBus.post(RefreshEvent())
    }

    /**
     * Sends the FAQ analytics event, then opens the FAQ for this screen's path with the current
     * top bar type.
     */
    private fun navigateToHelp() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        navigator().navigate(
            context = this,
            route =
                ActivityRoutes.FaqRoute(
                    path = ScreenPath.SUBSCRIPTION_DETAIL,
                    appBarType = TopBarState.typeOf(getToolbarConfig()),
                ),
        )
    }

    /**
     * Opens the park in an external map app through the injected navigator field. Parks without
     * coordinates do nothing.
     */
    private fun navigateToPark(parkConfig: DetailInfoItem.ParkItem) {
        val coords = parkConfig.coordinates
        if (coords != null) {
            navigator.openInMaps(this, parkConfig.name, coords.toLatLng())
        }
    }

    /**
     * The row tap calls this without an argument, so currentPlateId is null.
     */
    private fun navigateToVehicleReturn(vrm: String? = null) {
        navigator().navigateForResult(
            context = this,
            route =
                VehicleRoutes.VehicleAddArgs(
                    currentPlateId = vrm,
                    screenType = TopBarState.typeOf(getToolbarConfig()),
                ),
            activityResultLauncher = vehicleReturnLauncher,
        )
    }

    /**
     * Preselects the stored method's id. When there is no detail or no allowed types, the list is
     * empty; it is copied into an ArrayList for the route.
     */
    private fun navigateToPaymentMethodSelection() {
        eventsFacade.dispatchNavigationEvent(OpenedPaymentMethodsEvent(), OpenedThroughType.NONE)
        val lastUsedId = detail?.paymentMethod?.id
        val allowedTypes =
            detail
                ?.allowedPaymentMethodTypes
                ?.toPaymentMethodTypes() ?: emptyList()
        val filteredArrayList = ArrayList(allowedTypes)
        navigator().navigateForResult(
            context = this,
            route =
                PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
                    selectedPaymentMethodId = lastUsedId,
                    allowedPaymentMethodTypes = filteredArrayList,
                ),
            activityResultLauncher = paymentMethodLauncher,
        )
    }

    private fun navigateToTerms() {
        eventsFacade.dispatchNavigationEvent(SubscriptionDetailTermsEvent())
        navigator().navigate(this, RgpdRoutes.TermsAndConditionsDestination(), NavigationMode.PUSH)
    }

    /**
     * Every listener is added to disposables, so all of them are released in onDestroy.
     */
    private fun bindActionButtons() {
        disposables?.run {
            bindClick(binding.retryPaymentButton) {
                pendingCancelRequest?.let {
                    eventsFacade.dispatchActionEvent(it.toPaymentRetryAction())
                }
                presenter.showCancelConfirmation(detail?.subscriptionId)
            }
            bindClick(binding.termsButton) {
                navigateToTerms()
            }
            bindClick(binding.cancelButton) {
                showCancelConfirmation()
            }
        }
    }

    /**
     * Does nothing until a detail is loaded. A missing plate or end date is shown as "-", both in
     * the formatted text and in the bold phrases; for example, plate ABC and date 01/05 fill the
     * two placeholders in that order.
     */
    private fun showCancelConfirmation() {
        val detail = detail ?: return
        val vehicle = detail.vehicle?.plate?.id ?: "-"
        val cancellationDate = detail.cancellationEndDate ?: "-"
        pendingCancelRequest?.let {
            eventsFacade.dispatchActionEvent(it.toCancelEvent())
        }
        val content =
            stringProvider()
                .getString(R.string.subscriptions_details_cancel_confirmation_info_panel_content_label)
                .format(vehicle, cancellationDate)

        val bottomSheetDialog =
            SubscriptionSheets.createCancelConfirmationSheet(
                stringsManager = stringProvider(),
                description = content,
                boldDescriptionPhrases =
                    listOf(
                        stringProvider()
                            .getString(R.string.subscription_detail_cancel_confirmation_info_panel_bold_content_label),
                        vehicle,
                        cancellationDate,
                    ),
                secondButtonAction = {
                    it.dismiss()
                },
                firstButtonAction = {
                    this.presenter.updateSubscription(detail.subscriptionId)
                    it.dismiss()
                },
                dismissAction = {
                },
            )
        bottomSheetDialog.show(supportFragmentManager, CANCEL_SUBSCRIPTION_INFO_PANEL_TAG)
    }
}
