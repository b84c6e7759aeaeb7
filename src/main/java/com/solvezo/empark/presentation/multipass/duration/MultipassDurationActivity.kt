/*
 * Shows a review screen for a multipass purchase, built from a MultipassSetupModel read out of the
 * launching intent, and runs the purchase through MultipassDurationPresenter, which calls back
 * into the MultipassDurationView overrides here. onCreate injects dependencies, subscribes to the
 * bus, attaches the presenter, reads the setup and then binds views and asks the presenter for the
 * payment method and cost, so that order must hold. Confirming calls presenter.confirmPurchase,
 * and the view methods the presenter can call show transaction details, request biometric or
 * direct authorization, and end in a confirmation or express-entry panel, a retry view, or
 * navigation to the purchase result. Changing the payment method goes out through
 * paymentMethodLauncher and comes back through onPaymentMethodSelected, while changing duration or
 * vehicle just finishes this screen. transactionsViewModel and retryCount carry state between
 * these callbacks.
 */
package com.solvezo.empark.presentation.multipass.duration

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult
import javax.inject.Inject
import unnamed.ActionBarConfig
import unnamed.ActivityMultipassDurationBinding
import unnamed.ActivityResultHelper
import unnamed.BaseActivity
import unnamed.BiometricsHandler
import unnamed.BiometricsListener
import unnamed.BottomSheetFactory
import unnamed.ClickListenerHandle
import unnamed.ClickUtils
import unnamed.CloseMultipassFlowEvent
import unnamed.CloseParentScreenEvent
import unnamed.DialogUtils
import unnamed.DurationChangeClickedEvent
import unnamed.ExpressEntryActivationFailedEvent
import unnamed.InfoPanelAction
import unnamed.ScreenArgumentKey
import unnamed.Multipass
import unnamed.MultipassDestination
import unnamed.MultipassDurationPresenter
import unnamed.MultipassDurationView
import unnamed.MultipassSetupModel
import unnamed.MultipassSetupValidator
import unnamed.PaymentMethodChangeClickedEvent
import unnamed.PaymentMethodItem
import unnamed.PaymentMethodMapper
import unnamed.PaymentMethodsDestination
import unnamed.PurchaseConfirmClickedEvent
import unnamed.RxEventBus
import unnamed.TransactionsViewModel
import unnamed.TransitionType
import unnamed.VehicleChangeClickedEvent

/** Lets the user review the multipass duration, vehicle and payment method before purchasing. */
class MultipassDurationActivity : BaseActivity(), MultipassDurationView, BiometricsListener {

  // region local vars
  private var retryCount = 0
  /**
   * Created in onCreate before initViews so updateConfirmButton can attach click throttling to it;
   * it is disposed and nulled in onDestroy, and while it is null updateConfirmButton sets no click
   * action.
   */
  private var progressHandle: ClickListenerHandle? = null
  // endregion

  // region injected vars
  @Inject lateinit var presenter: MultipassDurationPresenter

  /**
   * Used both to post close events to other screens and to listen for CloseMultipassFlowEvent; its
   * onDestroy is called when this activity is destroyed.
   */
  @Inject lateinit var rxBus: RxEventBus
  /**
   * Read only in requestPaymentAuthorization; this activity implements BiometricsListener, whose
   * onAuthenticationSucceeded and onTooManyAttempts hide the loading shown before authenticate().
   */
  @Inject lateinit var biometricsHandler: BiometricsHandler
  // endregion

  // region class vars
  private lateinit var binding: ActivityMultipassDurationBinding

  // main setup object
  private var setupModel: MultipassSetupModel? = null
  /**
   * Set only by showTransactionDetails; onAuthenticationSucceeded needs it to start the payment,
   * so authorization before transaction details are shown ends in showGenericError.
   */
  private var transactionsViewModel: TransactionsViewModel? = null

  // activity toolbar
  override fun actionBarConfig(): ActionBarConfig? = toolbarConfig

  /**
   * The title is given as a lambda, so the string lookup runs when that lambda is invoked rather
   * than during field initialization.
   */
  private var toolbarConfig: ActionBarConfig? =
      ActionBarConfig().copy({ stringProvider().getString(R.string.consumable_usage_duration_title_label) })

  /**
   * Replaces the config returned by actionBarConfig, which openPaymentSelector forwards to the
   * selector screen.
   */
  override fun updateActionBarConfig(config: ActionBarConfig?) {
    this.toolbarConfig = config
  }

  // endregion

  // region lifecycle methods
  override fun createContentView(): View {
    // binding is lateinit, so every view access in this class must come after this assignment or
    // it throws.
    binding = ActivityMultipassDurationBinding.inflate(layoutInflater)
    return binding.root
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must precede the next calls, since rxBus and presenter are lateinit and would
    // throw if read first.
    TelparkApplication.appComponent().inject(this)

    // Subscribed early, so the CloseMultipassFlowEvent that finishFlow posts also reaches this
    // subscription.
    registerBusEvents()
    presenter.attachView(this)
    navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
    // Created before initViews because updateConfirmButton skips click throttling while this
    // handle is null.
    progressHandle = ClickListenerHandle()
    // Must run before initViews: every bind step and both presenter loads read setupModel, which
    // stays null if the extra is missing.
    readSetupFromIntent()
    initViews()
  }

  override fun onDestroy() {
    // Bus, click handle and presenter are released first; super.onDestroy runs last.
    rxBus.onDestroy()
    progressHandle?.let { ClickUtils.dispose(it) }
    progressHandle = null
    presenter.onDestroy()
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    // The retry counter is zeroed on every resume, e.g. after two failed retries, leaving and
    // returning makes the next retry view show 0.
    resetRetryCount()
  }
  // endregion

  // region helper methods
  private fun finishFlow() {
    // Close parent for any of these cases
    rxBus.post(CloseMultipassFlowEvent(true))
    // Posted together with CloseMultipassFlowEvent(true); this activity's own bus subscription
    // also calls finish on that event, in addition to the explicit finish below.
    rxBus.post(CloseParentScreenEvent())
    finish()
  }

  private fun readSetupFromIntent() {
    val key = ScreenArgumentKey.MULTIPASS_SETUP_MODEL.key
    // On TIRAMISU and later the typed overload is used; older versions use the untyped call with a
    // safe cast, so a missing or wrongly typed extra yields null on both paths and setupModel is
    // left unchanged.
    val serializable =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          intent.getSerializableExtra(key, MultipassSetupModel::class.java)
        } else {
          intent.getSerializableExtra(key) as? MultipassSetupModel
        }
    (serializable as? MultipassSetupModel)?.let { setupModel = it }
  }

  private fun resetRetryCount() {
    retryCount = 0
  }

  private fun initViews() {
    // Duration and vehicle rows are bound from setupModel right away; the payment method and cost
    // are left to the presenter, which receives setupModel even when it is null.
    bindDurationItem()
    bindVehicleItem()
    bindClickListeners()
    presenter.loadPaymentMethod(setupModel)
    presenter.loadCost(setupModel)
    // Enables confirm only if the setup passes MultipassSetupValidator; showPaymentMethod repeats
    // the same check later.
    updateConfirmButton()
  }

  private fun registerBusEvents() {
    // Any CloseMultipassFlowEvent, whatever its flag, finishes this screen, including the one
    // finishFlow posts.
    rxBus.subscribe(CloseMultipassFlowEvent::class.java) { finish() }
  }

  /** View binding methods */
  private fun bindClickListeners() {
    binding.durationItem.setOnChangeClick { openDurationSelector() }
    binding.vehicleItem.setOnChangeClick { openVehicleSelector() }
    // showPaymentMethod sets this same listener again after rebinding the row.
    binding.paymentMethodItem.setOnChangeClick { openPaymentSelector() }
  }

  private fun updateConfirmButton() {
    // Confirm clicks go through ClickUtils.throttleClicks with the shared handle rather than a
    // plain listener.
    progressHandle?.let { handle ->
      ClickUtils.throttleClicks(
          clickHandle = handle,
          view = binding.confirmButton,
          action = { submitSetup() },
      )
    }
    // A null setupModel counts as invalid, so the button stays disabled.
    setConfirmButtonEnabled(setupModel?.let { MultipassSetupValidator.isValid(it) } ?: false)
  }

  private fun bindDurationItem() {
    setupModel?.let { setup ->
      val title = setup.product.name
      // The usage count is formatted into the usage template; the product name becomes the support
      // text and the icon is hidden.
      val usage =
          String.format(stringProvider().getString(
              R.string.consumable_usage_drawer_item_usage_text), setup.usage.count,)
      binding.durationItem.setup(
          ListItemStandardActionableComponent.Model.Detailed(
              icon = R.drawable.ic_regular_payment_promo,
              text = usage,
              showIcon = false,
              supportText = title,
              cta = getString(R.string.common_change_label),
              dividerType = HorizontalDividerComponent.Style.ICON_TITLE_MARGIN,
          ),
      )
    }
  }

  private fun bindVehicleItem() {
    // With no setup or no vehicle, the vehicle row is never set up here.
    setupModel?.vehicle?.let { vehicle ->
      binding.vehicleItem.setup(
          buildItemComponent(
              icon = R.drawable.ic_small_settings_vehicle,
              title = vehicle.plate.id,
              hasTopBadge = vehicle.isBadgeVisible,
              description = vehicle.description,
          ),
      )
    }
  }

  private fun buildItemComponent(
      icon: Int,
      title: String,
      hasTopBadge: Boolean,
      description: String?
  ): ListItemStandardActionableComponent.Model {
    // A null description selects the Simple model and any non-null one, even empty, the Detailed
    // model; e.g. a payment method with a null description renders as a Simple row.
    return if (description != null) {
      ListItemStandardActionableComponent.Model.Detailed(
          icon = icon,
          text = title,
          showIcon = hasTopBadge,
          supportText = description,
          cta = getString(R.string.common_change_label),
          dividerType = HorizontalDividerComponent.Style.NONE,
      )
    } else {
      ListItemStandardActionableComponent.Model.Simple(
          icon = icon,
          text = title,
          showIcon = hasTopBadge,
          cta = getString(R.string.common_change_label),
          dividerType = HorizontalDividerComponent.Style.NONE,
      )
    }
  }

  /** Event handling / Navigation */
  private fun openDurationSelector() {
    // Unlike the vehicle path, changing duration also posts CloseParentScreenEvent before this
    // screen finishes.
    rxBus.post(CloseParentScreenEvent())
    analytics().trackEvent(DurationChangeClickedEvent())
    finishWithTransition()
  }

  private fun openVehicleSelector() {
    analytics().trackEvent(VehicleChangeClickedEvent())
    // Only finishes with the exit transition; no result is sent back.
    finishWithTransition()
  }

  private fun openPaymentSelector() {
    analytics().trackEvent(PaymentMethodChangeClickedEvent())
    // With no setup or no payment types, the selector receives an empty list.
    val paymentMethods =
        setupModel?.paymentMethodTypes?.let { paymentMethods ->
          ArrayList(
              PaymentMethodMapper.mapTypes(paymentMethods),
          )
        } ?: arrayListOf()
    // Null when nothing is selected yet; passed along unchanged.
    val selectedId = setupModel?.selectedPaymentMethod?.id
    // The chosen method comes back through paymentMethodLauncher, not through a return value here.
    navigator().navigateForResult(
        this,
        PaymentMethodsDestination.Selector(
            id = selectedId,
            paymentMethods = paymentMethods,
            toolbarConfig = ActionBarConfig.toParams(actionBarConfig()),
        ),
        paymentMethodLauncher,
    )
  }

  private fun onRetryRequested() {
    // Incremented before resubmitting, so if that attempt fails showPurchaseError passes the new
    // count, e.g. currentRetries = 1 after the first retry.
    retryCount += 1
    // Both error views are hidden before the new attempt starts.
    binding.retryComponent.visibility = View.GONE
    binding.warningBanner.visibility = View.GONE
    submitSetup()
  }

  private fun submitSetup() {
    // With no setup, neither the analytics action nor the purchase request happens.
    setupModel?.let {
      analytics().trackAction(PurchaseConfirmClickedEvent())
      presenter.confirmPurchase(it)
    }
  }

  override fun showExpressEntryActivated(multipass: Multipass) {
    // onDismiss completes the purchase, while the call-to-action only dismisses the sheet.
    val panel =
        BottomSheetFactory.successPanel(
            context = this,
            title = stringProvider().getString(R.string.offstreet_express_entry_info_panel_activation_success_message),
            boldText = stringProvider().getString(R.string.vehicle_express_entry_disclaimer_title_label),
            description = multipass.vehicle.plate.id,
            onDismiss = { finishPurchase(multipass) },
            callToActionText =
                stringProvider().getString(R.string.consumable_usage_payment_confirmation_infopanel_action_button),
            callToAction = { bottomSheet -> bottomSheet.dismiss() },
        )
    DialogUtils.show(
        dialog = panel,
        fragmentManager = supportFragmentManager,
        tag = "express_entry_activation_success_info_panel_tag",
    )
  }

  /**
   * Hides the loading shown by requestPaymentAuthorization before reporting the error.
   */
  override fun onTooManyAttempts() {
    hideLoading()
    this.showErrorMessage(
        getString(R.string.biometrics_auth_too_many_attempts_message),
    )
  }

  /**
   * The inner usage template is formatted with usageCount first; that text and formattedPrice then
   * fill the outer title template in that order, e.g. usageCount 5 gives the usage text for 5
   * followed by the price.
   */
  override fun showPaymentConfirmation(multipass: Multipass) {
    // Create title text
    val title =
        stringProvider().getString(R.string.consumable_usage_payment_confirmation_infopanel_title_label)
            .format(
                stringProvider().getString(R.string.consumable_usage_drawer_item_usage_text)
                    .format(multipass.usageCount),
                multipass.formattedPrice,
            )
    // The button only dismisses; finishPurchase is wired to actionCallback instead.
    val builder =
        BottomSheetFactory.infoPanel(
            title = title,
            description =
                stringProvider().getString(R.string.consumable_usage_payment_confirmation_infopanel_content_label),
            callToAction =
                InfoPanelAction.Button(
                    stringProvider().getString(R.string.consumable_usage_payment_confirmation_infopanel_action_button),
                    { it.dismiss() },
                ),
            actionCallback = { finishPurchase(multipass) },
        )
    // Uses the same tag as the express-entry offer sheet.
    builder.show(supportFragmentManager, TAG_PAYMENT_CONFIRMATION_SHEET)
  }

  /**
   * Registered as a property initializer, so it exists from construction onward and is ready when
   * openPaymentSelector passes it to navigateForResult.
   */
  private val paymentMethodLauncher = ActivityResultHelper.registerForResult(this) { result ->
    result?.let { intent ->
      val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
      // Get the serializable version of the payment method
      val selectedPaymentMethod:
          EOSPaymentMethodResponse? =
          when {
            // Same version split as readSetupFromIntent: a null result, missing extra or other
            // type is ignored.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
              intent.getSerializableExtra(key, EOSPaymentMethodResponse::class.java)
            }

            else -> {
              intent.getSerializableExtra(key)
            }
          } as? EOSPaymentMethodResponse

      // The response is mapped to the app model and handed to the presenter together with the
      // current setup.
      selectedPaymentMethod?.let { method ->
        presenter.onPaymentMethodSelected(PaymentMethodMapper.mapResponse(method), setupModel)
      }
    }
  }

  override fun finishWithTransition() {
    // The exit transition is applied after the base finish call.
    super.finishWithTransition()
    navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
  }
  // endregion

  // region View implementation

  override fun restoreConfirmButton() {
    // Enables the button without running MultipassSetupValidator, unlike updateConfirmButton and
    // showPaymentMethod.
    setConfirmButtonEnabled(true)
  }

  override fun showExpressEntryOffer(multipass: Multipass) {
    // The description is the bold text followed by the label, and the same bold text is passed
    // separately as boldText.
    val bold = stringProvider().getString(R.string.offstreet_express_entry_info_panel_bold_label)
    val label = stringProvider().getString(R.string.offstreet_express_entry_info_panel_label)
    val title =
        stringProvider().getString(R.string.consumable_usage_payment_confirmation_infopanel_title_label)
            .format(
                stringProvider().getString(R.string.consumable_usage_drawer_item_usage_text)
                    .format(multipass.usageCount),
                multipass.formattedPrice,
            )
    // Starts true, so unless the activate button was pressed, the action callback completes the
    // purchase; activating sets it false and hands over to presenter.activateExpressEntry instead.
    var processPayment = true

    val dialog =
        BottomSheetFactory.infoPanelWithActions(
            title = title,
            description = "$bold $label",
            boldText = bold,
            cta =
                InfoPanelAction.Button(
                    title =
                        stringProvider().getString(R.string.offstreet_express_entry_info_panel_activate_button),
                    callback = {
                        processPayment = false
                        presenter.activateExpressEntry(multipass)
                        it.dismiss()
                    },
                ),
            cta2 =
                InfoPanelAction.Button(
                    title =
                        stringProvider().getString(
                            R.string.consumable_usage_payment_confirmation_infopanel_action_button,
                        ),
                    callback = {
                        processPayment = true
                        it.dismiss()
                    },
                ),
            action = {
              if (processPayment) {
                // Skipped when express entry activation was chosen.
                finishPurchase(multipass)
              }
            },
        )
    dialog.show(supportFragmentManager, TAG_PAYMENT_CONFIRMATION_SHEET)
  }

  override fun onExpressEntryActivationFailed(multipass: Multipass, message: String?) {
    // A null message is replaced by the default activation error text, so the result screen always
    // gets an error on this path.
    navigateToPurchaseResult(
        multipass,
        message
            ?: getString(R.string.offstreet_express_entry_info_panel_activation_error_message),
    )
  }

  override fun navigateToPurchaseResult(multipass: Multipass, expressEntryErrorMessage: String?) {
    analytics().trackEvent(ExpressEntryActivationFailedEvent())
    // finishFlow runs before navigating, so this screen is already finishing and the close events
    // are posted when the purchase result opens.
    finishFlow()
    val errorResult =
        expressEntryErrorMessage?.let {
          ExpressEntryActivationErrorResult(
              expressEntryErrorMessage = it,
          )
        }
    navigator().navigate(this, MultipassDestination.PurchaseResult(multipass, errorResult))
  }

    override fun showPurchaseError() {
        // The warning banner is hidden so only the retry view shows.
        binding.warningBanner.visibility = View.GONE
        // currentRetries shows retryCount, which onResume resets and each retry increments.
        binding.retryComponent.setup(
            model = RetryComponent.Model(
                errorMessage = getString(R.string.consumable_usage_confirmation_error_label),
                errorMaxRetries = getString(R.string.common_max_retries_label),
                currentRetries = retryCount,
            ),
        )
        binding.retryComponent.setClickEvent { onRetryRequested() }
        binding.retryComponent.visibility = View.VISIBLE
    }

    override fun onAuthenticationSucceeded() {
        hideLoading()
        // Without stored transaction details there is no request to pay, so a generic error is
        // shown.
        transactionsViewModel?.let {
            presenter.processPayment(it.transactionRequest)
        } ?: showGenericError()
    }

  override fun showWarning(message: String) {
    binding.warningBanner.apply {
      show(
          BannerComponent.Type.WARNING,
          BannerComponent.Content(
              text = message,
              hasActionButton = false,
          ),
      )
      // Shown after its content is set; onRetryRequested and showPurchaseError hide it again.
      visibility = View.VISIBLE
    }
  }

  override fun showTransactionDetails(transactionsViewModel: TransactionsViewModel) {
    showTotalCost(transactionsViewModel.formattedCost)
    // Stored before the sheet appears so a later onAuthenticationSucceeded can read its
    // transactionRequest.
    this.transactionsViewModel = transactionsViewModel
    // Confirming dismisses the sheet, then passes the transaction request to the presenter.
    val dialog =
        BottomSheetFactory.transactionDetailsPanel(
            resourceProvider = stringProvider(),
            description = transactionsViewModel.description,
            amount = transactionsViewModel.transactions,
            totalAmount = transactionsViewModel.formattedCost,
            callToAction = { bottomSheet ->
              bottomSheet.dismiss()
              presenter.onTransactionConfirmed(transactionsViewModel.transactionRequest)
            },
        )
    DialogUtils.show(dialog, supportFragmentManager, TAG_TRANSACTION_DETAILS_SHEET)
  }

  override fun showPaymentMethod(paymentMethod: PaymentMethodItem) {
    val title = paymentMethod.title
    val cta = paymentMethod.description
    // The description is the fourth argument, so a null description gives a Simple row.
    binding.paymentMethodItem.setup(buildItemComponent(R.drawable.ic_small_payment_payment, title, false, cta))
    // Re-sets the change listener after rebinding the row.
    binding.paymentMethodItem.setOnChangeClick { openPaymentSelector() }
    // Re-checks the setup with the validator, treating a null setup as invalid.
    setConfirmButtonEnabled(setupModel?.let { MultipassSetupValidator.isValid(it) } ?: false)
  }

  override fun showTotalCost(formattedCost: String) {
    binding.totalFooter.setup(
        ListFooterCompactComponent.Model.Text(
            leftText = stringProvider().getString(R.string.consumable_usage_duration_total_label),
            rightText = formattedCost,
        ),
    )
  }

  override fun setConfirmButtonEnabled(enabled: Boolean) {
    binding.confirmButton.isEnabled = enabled
  }

  override fun requestPaymentAuthorization() {
    // With biometrics off, the success path runs directly; with it on, loading stays visible until
    // onAuthenticationSucceeded or onTooManyAttempts hides it.
    if (biometricsHandler.isEnabled()) {
      showLoading()
      biometricsHandler.authenticate()
    } else {
      onAuthenticationSucceeded()
    }
  }

  // endregion

  companion object {
    /**
     * The payment confirmation and express-entry offer sheets share this tag.
     */
    private const val TAG_PAYMENT_CONFIRMATION_SHEET = "payment_confirmation_info_panel_tag"
    /**
     * Tag for the sheet shown by showTransactionDetails.
     */
    private const val TAG_TRANSACTION_DETAILS_SHEET = "TRANSACTION_DETAILS_FRAGMENT_TAG"
  }
}
