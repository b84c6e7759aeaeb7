/*
 * Runs the payment-method step of the user setup onboarding. It shows a stepper and a dropdown of
 * payment method types, and passes the user's choice to the injected presenter. The presenter
 * answers through the overridden view methods, which open a PayPal or credit card web view for a
 * result, show a confirmation alert or save the added method into the shared onboarding data.
 * Dependencies are injected before super.onCreate, and the presenter is attached before any other
 * presenter call. Skipping or moving on asks the navigation handler for the next step, and the
 * flow finishes on the last one.
 */
package com.solvezo.empark.presentation.user_setup_onboarding.payment_method

import android.os.Bundle
import android.view.View
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.StepperComponent
import com.solvezo.empark.data.enums.EOSResponseType
import com.solvezo.empark.presentation.shared.webviews.AuthenticatedWebViewActivity
import javax.inject.Inject
import unnamed.ActivityPaymentMethodBinding
import unnamed.AlertModel
import unnamed.AlertScreen
import unnamed.ActivityResultHelper
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.CheckoutStep
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.FinishFlowEventImpl
import unnamed.Navigator
import unnamed.NavigationHandler
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.OpenedUserSetupOnboardingPayMethod
import unnamed.OpenedUserSetupOnboardingSkipEvent
import unnamed.UserSetupOnboardingData
import unnamed.PaymentMethodCreationInfo
import unnamed.PaymentMethodViewModel
import unnamed.PaymentMethod
import unnamed.PaymentMethodType
import unnamed.PaymentMethodsRoute
import unnamed.AppBarType
import unnamed.StepHelper
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.UserSetupOnboardingView
import unnamed.PaymentMethodsPresenterContract
import unnamed.applyMarginInsets
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.toDropdownOptions
import unnamed.toPaymentMethodType

class UserSetupOnboardingPaymentMethodActivity : BaseActivity(), UserSetupOnboardingView, Navigator {

  @Inject lateinit var presenter: PaymentMethodsPresenterContract
  @Inject lateinit var navigationHandler: NavigationHandler
  @Inject lateinit var rxBus: RxEventBus
  @Inject lateinit var setupViewModel: UserSetupOnboardingData

  private lateinit var binding: ActivityPaymentMethodBinding
  private var disposables: CompositeDisposable? = null
  private var products: List<PaymentMethodCreationInfo> = emptyList()
  private var topBarState: TopBarState? = null

  /**
   * Reads the response type name from the returned extras and converts it with valueOf. Only OK
   * closes through presenter.onClose, while ERROR and a missing result or extra leave the screen
   * as it is.
   */
  private val resultProcessor = ActivityResultHelper.register(this) {
    val responseType = it?.extras
      ?.getString(AuthenticatedWebViewActivity.getResponseTypeKey())
      ?.let(EOSResponseType::valueOf)

    when (responseType) {
      EOSResponseType.OK -> presenter.onClose()
      EOSResponseType.ERROR -> {}
      null -> {}
    }
  }

  /**
   * Both web views open as modal routes and report back through resultProcessor.
   */
  override fun showPayPalWebView(webViewUrl: String) {
    navigator().navigateForResult(
      this, PaymentMethodsRoute.AddPayPalRoute(webViewUrl, AppBarType.MODAL),
      resultProcessor
    )
  }

  override fun showCreditCardWebView(webViewUrl: String) {
    navigator().navigateForResult(
      this, PaymentMethodsRoute.AddCreditCardRoute(webViewUrl, AppBarType.MODAL),
      resultProcessor
    )
  }

  override fun applyInsets() {
    binding.stepper.applyMarginInsets(BoundKind.TOP)
  }

  override fun createContentView(): View {
    binding = ActivityPaymentMethodBinding.inflate(layoutInflater)
    return binding.root
  }

  /**
   * The options are kept in products so that navigateTo can later match a dropdown tag to one of
   * them. This activity becomes the dropdown delegate, and onDestroy clears that again.
   */
  override fun showPaymentMethodOptions(creationInfo: List<PaymentMethodCreationInfo>) {
    products = creationInfo
    binding.fab.setItems(this, creationInfo.toDropdownOptions(stringProvider()))
    binding.fab.setDelegate(this)
    binding.fab.show()
  }

  override fun navigateTo(tag: String?) {
    // Tags that are no payment method type match no product
    val type = tag?.let {
      try {
        PaymentMethodType.valueOf(it)
      } catch (e: IllegalArgumentException) {
        null
      }
    }
    val parkingProduct = products.find { it.type == type }
    if (parkingProduct != null) {
      // The false flag marks a direct pick, while the alert confirmation in showPaymentMethodAlert
      // passes true for the same creation info.
      presenter.onCreated(parkingProduct, false)
    } else {
      this@UserSetupOnboardingPaymentMethodActivity.showGenericError()
    }
  }

  override fun showPaymentMethodAlert(creationInfo: PaymentMethodCreationInfo, alert: AlertModel) {
    // The alert is tagged in supportFragmentManager with ADD_PAYMENT_METHOD_PANEL_TAG, and
    // confirming it reports the creation again with the flag set to true.
    AlertScreen.create(stringProvider(), alert) { presenter.onCreated(creationInfo, true) }
      .show(supportFragmentManager, ADD_PAYMENT_METHOD_PANEL_TAG)
  }

  fun initViews() {
    // nothing...
  }

  override fun setToolbarConfig(state: TopBarState?) {
    // Toolbar state is only held in memory, so getToolbarConfig returns the last value set, or
    // null before any set.
    topBarState = state
  }

  override fun getToolbarConfig(): TopBarState? {
    return topBarState
  }

  override fun goBack() {
    // nothing...
  }

  override fun clearBackStack() {
    // nothing...
  }

  override fun onPaymentMethodAdded(paymentMethod: PaymentMethod) {
    // Copies the id, document id, description and converted type into the shared setup data, so
    // that resolveNextStep sees the chosen method.
    setupViewModel.paymentMethod = PaymentMethodViewModel(paymentMethod.id, paymentMethod.documentId, paymentMethod.description, paymentMethod.type.toPaymentMethodType())
  }

  override fun goToNextStep() {
    // The next step is resolved from PAYMENT_METHOD using the current setup data, so an added
    // method can change where the flow goes.
    val currentStepInfo = navigationHandler.resolveNextStep(CheckoutStep.PAYMENT_METHOD, setupViewModel)
    // On the last step the finish event is posted and the activity finishes, and control then
    // still reaches the navigate call below.
    if (currentStepInfo.isLastStep()) {
      rxBus.post(FinishFlowEventImpl())
      finish()
    }

    navigator().navigate(this, currentStepInfo.destination())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection has to come before super.onCreate and every later use of the injected fields.
    TelparkApplication.appComponent()
      .inject(this)
    super.onCreate(savedInstanceState)
    navigator().applyTransition(this, TransitionType.NO_ANIMATION)
    presenter.attachView(this)
    // This must be created before setupSkipButton, because a null container makes the apply block
    // skip the click binding.
    disposables = CompositeDisposable()
    // Any FinishFlowEvent on the bus, including the one goToNextStep posts, marks the setup flow finished.
    rxBus.subscribe(FinishFlowEventImpl::class.java) { TelparkApplication.onSetupFlowFinished() }
    presenter.onDismissed()
    eventsFacade.dispatchNavigationEvent(OpenedUserSetupOnboardingPayMethod(), OpenedThroughType.NONE)
    setupStepper()
    setupSkipButton()
    presenter.onRetry()
  }

  override fun onDestroy() {
    rxBus.onDestroy()
    binding.fab.setDelegate(null)
    // Clearing the delegate and disposing the bindings stops the dropdown and the skip button from
    // calling back into a destroyed activity.
    disposeSafely(disposables)
    disposables = null
    super.onDestroy()
  }

  private fun onClickSkipButton() {
    // Logs the skip under the analytics name of the payment method step, then advances exactly
    // like a normal step.
    eventsFacade.dispatchNavigationEvent(OpenedUserSetupOnboardingSkipEvent(StepHelper.analyticsName(CheckoutStep.PAYMENT_METHOD)), OpenedThroughType.NONE)
    goToNextStep()
  }

  private fun setupSkipButton() {
    disposables?.apply {
      bindClick(binding.skipButton) { onClickSkipButton() }
    }
  }

  private fun setupStepper() {
    // The stepper shows this screen as step 3 of a fixed 4.
    binding.stepper.setup(StepperComponent.StepperConfig(totalSteps = 4, currentStep = 3))
  }

  companion object {
    private const val ADD_PAYMENT_METHOD_PANEL_TAG = "ADD_PAYMENT_METHOD_PANEL_TAG"
  }
}
