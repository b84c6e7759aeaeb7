/*
 * Runs the express-entry step of the user setup onboarding. The activate button passes the stored
 * vehicle plate and payment method id to the presenter, which reports back through
 * showActivationSuccess or showActivationError. Each panel, like the skip button, continues
 * through activateExpressEntry, which asks navigationHandler for the next step. Click
 * subscriptions live in a CompositeDisposable that onCreate creates and onDestroy disposes, so
 * bindButtons has to run after the container exists. The screen offers no back navigation.
 */
package com.solvezo.empark.presentation.user_setup_onboarding.express_entry

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.StepperComponent
import javax.inject.Inject
import unnamed.ActivityUserSetupOnboardingExpressEntryBinding
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.CheckoutStep
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.ExpressEntryView
import unnamed.FinishFlowEventImpl
import unnamed.BottomSheetAction
import unnamed.InfoPanelFactory
import unnamed.NavigationHandler
import unnamed.OnboardingExpressEntry
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.OpenedUserSetupOnboardingSkipEvent
import unnamed.UserSetupOnboardingData
import unnamed.PlatePaymentPresenterContract
import unnamed.StepHelper
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyMarginInsets
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.showIfAbsent

class UserSetupOnboardingExpressEntryActivity : BaseActivity(), ExpressEntryView {

    @Inject lateinit var setupViewModel: UserSetupOnboardingData
    @Inject lateinit var presenter: PlatePaymentPresenterContract
    @Inject lateinit var navigationHandler: NavigationHandler
    @Inject lateinit var rxBus: RxEventBus

    private lateinit var binding: ActivityUserSetupOnboardingExpressEntryBinding
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * setToolbarConfig stores this value and getToolbarConfig returns it; it stays null until set.
     */
    private var toolbarConfig: TopBarState? = null

    override fun onActivityExit() {
        // No back navigation
    }

    override fun setToolbarConfig(topBarState: TopBarState?) {
        toolbarConfig = topBarState
    }

    override fun createContentView(): View {
        binding = ActivityUserSetupOnboardingExpressEntryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun applyInsets() {
        binding.stepper.applyMarginInsets(BoundKind.TOP)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.NO_ANIMATION)
        presenter.attachView(this)
        // This must come before bindButtons, because both bindings go through
        // compositeDisposable?.let and a null container would leave the buttons silently unbound.
        compositeDisposable = CompositeDisposable()
        presenter.onDismiss()
        eventsFacade.dispatchNavigationEvent(OnboardingExpressEntry(), OpenedThroughType.NONE)
        setupStepper()
        bindInfoMessages()
        bindButtons()
    }

    private fun onClickSkipButton() {
        // Skipping logs the skip under the step's analytics name, then continues the flow the same
        // way a finished activation does.
        eventsFacade.dispatchNavigationEvent(OpenedUserSetupOnboardingSkipEvent(StepHelper.analyticsName(CheckoutStep.EXPRESS_ENTRY)), OpenedThroughType.NONE)
        activateExpressEntry()
    }

    private fun bindInfoMessages() {
        binding.infoMessages.firstMessage.messageLabel.text = stringProvider().getString(R.string.user_setup_onboarding_express_entry_info_message1_label)
        binding.infoMessages.secondMessage.messageLabel.text = stringProvider().getString(R.string.user_setup_onboarding_express_entry_info_message2_label)
        binding.infoMessages.thirdMessage.messageLabel.text = stringProvider().getString(R.string.user_setup_onboarding_express_entry_info_message3_label)
    }

    private fun bindButtons() {
        // The plate and payment id are null when the setup data has no vehicle or no payment
        // method, and the presenter receives them unchanged.
        compositeDisposable?.let { it.bindClick(binding.activateButton) { presenter.onPlateSelected(setupViewModel.vehicle?.plate, setupViewModel.paymentMethod?.id) } }
        compositeDisposable?.let { it.bindClick(binding.skipButton) { onClickSkipButton() } }
    }

    private fun setupStepper() {
        binding.stepper.setup(StepperComponent.StepperConfig(4, 4))
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        disposeSafely(compositeDisposable)
        // Set to null after disposal, so later calls through ?.let do nothing rather than reuse a
        // disposed container.
        compositeDisposable = null
        super.onDestroy()
    }

    private fun activateExpressEntry() {
        // When isLastStep is true, the flow-finish event is posted and this activity finishes.
        // The navigate call still runs in both cases.
        navigationHandler.resolveNextStep(CheckoutStep.EXPRESS_ENTRY, setupViewModel).apply {
            if (isLastStep()) {
                rxBus.post(FinishFlowEventImpl())
                finish()
            }
            navigator().navigate(this@UserSetupOnboardingExpressEntryActivity, destination())
        }
    }

    override fun showActivationSuccess() {
        InfoPanelFactory.show(
            this,
            stringProvider().getString(R.string.offstreet_express_entry_info_panel_activation_success_message),
            stringProvider().getString(R.string.vehicle_express_entry_disclaimer_title_label),
            setupViewModel.vehicle?.plate?.id ?: "",
            { activateExpressEntry() },
            stringProvider().getString(R.string.common_continue_button),
            { bottomSheet -> bottomSheet.dismiss() },
        ).showIfAbsent(supportFragmentManager, "EXPRESS_ENTRY_ACTIVATION_SUCCESS_INFO_PANEL_TAG")
    }

    override fun showActivationError() {
        // Every way out of the error panel, whether the continue button or a dismissal, moves on
        // to the next step, so a failed activation does not block the onboarding.
        InfoPanelFactory.error(
            stringProvider().getString(R.string.user_setup_onboarding_express_entry_error_info_panel_title_label),
            stringProvider().getString(R.string.user_setup_onboarding_express_entry_error_info_panel_message_label),
            firstButtonConfig = BottomSheetAction.DialogButton(
                stringProvider().getString(R.string.common_continue_button),
                { bottomSheet -> bottomSheet.dismiss(); activateExpressEntry() },
            ),
            dismissAction = { activateExpressEntry() },
        ).show(
            supportFragmentManager,
            "EXPRESS_ENTRY_ACTIVATION_ERROR_INFO_PANEL_TAG",
        )
    }

    companion object
}
