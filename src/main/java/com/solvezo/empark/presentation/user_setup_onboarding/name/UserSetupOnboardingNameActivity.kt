/*
 * Runs the name step of the user setup onboarding, shown as step 1 of 4. The user can enter an
 * account name or skip the step. onCreate attaches and starts the presenter, subscribes to
 * FinishFlowEventImpl so the application is told when the flow ends, and logs an opened event. It
 * then sets up the stepper, the validated name field, the buttons and the focus handling. A valid
 * Continue hands the text to presenter.updateAccountName. Skip logs a skip event and calls
 * dismiss, which asks navigationHandler for the step after NAME and either finishes the flow or
 * navigates on.
 */
package com.solvezo.empark.presentation.user_setup_onboarding.name

import android.os.Bundle
import android.view.View
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.StepperComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import javax.inject.Inject
import unnamed.UserSetupOnboardingNameView
import unnamed.ActivityNameBinding
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.CheckoutStep
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.FinishFlowEventImpl
import unnamed.NamePresenter
import unnamed.NavigationHandler
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.OpenedUserSetupOnboardingSkipEvent
import unnamed.OpenedUserSetupOnboardingUsernameEvent
import unnamed.UserSetupOnboardingData
import unnamed.PresenterLifecycle
import unnamed.StepHelper
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyMarginInsets
import unnamed.bindClick
import unnamed.disposeSafely

class UserSetupOnboardingNameActivity : BaseActivity(), PresenterLifecycle, UserSetupOnboardingNameView {

    @Inject lateinit var setupViewModel: UserSetupOnboardingData
    @Inject lateinit var presenter: NamePresenter
    @Inject lateinit var navigationHandler: NavigationHandler
    @Inject lateinit var rxBus: RxEventBus

    private lateinit var binding: ActivityNameBinding

    /**
     * Holds every click binding on this screen. It is non-null only between onCreate and
     * onDestroy, and the ?.let calls bind nothing outside that window.
     */
    private var lifecycleDisposables: CompositeDisposable? = null

    private var toolbarConfig: TopBarState? = null

    override fun applyInsets() {
        binding.stepper.applyMarginInsets(BoundKind.TOP)
    }

    override fun setToolbarConfig(config: TopBarState?) {
        this.toolbarConfig = config
    }

    override fun createContentView(): View {
        binding = ActivityNameBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onAfterLayout() {

    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        TelparkApplication.appComponent().inject(this)

        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.NO_ANIMATION)

        // The view is attached before presenter.start, so the presenter has a view to call back
        // into, such as showAccountName.
        presenter.attachView(this)

        // Created before bindButtons and bindFocusHandling, whose ?.let blocks need it to be
        // non-null.
        lifecycleDisposables = CompositeDisposable()

        // React to the flow finish event posted on the bus
        rxBus.subscribe(FinishFlowEventImpl::class.java) {
            TelparkApplication.onSetupFlowFinished()
        }

        presenter.start()

        // Logs the screen as opened, with OpenedThroughType.NONE as its source.
        eventsFacade.dispatchNavigationEvent(OpenedUserSetupOnboardingUsernameEvent(), OpenedThroughType.NONE)

        setupStepper()
        setupNameInput()
        bindButtons()
        bindFocusHandling()
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        // The presenter is released before the disposables are cleared and the base class is
        // destroyed.
        presenter.onDestroy()
        lifecycleDisposables.disposeSafely()
        lifecycleDisposables = null
        super.onDestroy()
    }

    override fun dismiss() {
        // Use navigation handler to determine next step
        val result = navigationHandler.resolveNextStep(CheckoutStep.NAME, setupViewModel)
        if (result.isLastStep()) {
            // If we've reached the end, emit finish event and finish activity
            rxBus.post(FinishFlowEventImpl())
            finish()
        }
        // Navigate to the destination of the resolved step
        navigator().navigate(this, result.destination())
    }

    private fun onClickContinueButton() {
        val input = binding.nameInput
        // Invalid input does nothing, so neither the keyboard nor the presenter is touched. This
        // also covers the IME action, which routes through here.
        if (input.isValid()) {
            clearFocusAndHideKeyboard()
            presenter.updateAccountName(input.inputText)
        }
    }

    private fun onClickSkipButton() {
        eventsFacade.dispatchNavigationEvent(
            OpenedUserSetupOnboardingSkipEvent(StepHelper.analyticsName(CheckoutStep.NAME)),
            OpenedThroughType.NONE
        )
        dismiss()
    }

    private fun bindButtons() {
        lifecycleDisposables?.let { d ->
            d.bindClick(binding.continueButton, action = ::onClickContinueButton)
        }
        lifecycleDisposables?.let { d ->
            d.bindClick(binding.skipButton, action = ::onClickSkipButton)
        }
    }

    private fun bindFocusHandling() {
        // The name field gets focus handling, and a tap on mainContent clears focus and hides the
        // keyboard.
        setFocusAndInsets(binding.nameInput)
        lifecycleDisposables?.let { d ->
            d.bindClick(binding.mainContent) {
                clearFocusAndHideKeyboard()
            }
        }
    }

    private fun setupNameInput() {
        // A null label starts the field empty; otherwise it shows the value stored in the shared
        // setup data.
        val text = setupViewModel.label ?: ""
        val validations = listOf(binding.nameInput.createValidation())

        binding.nameInput.setup(
            setupConfig = FormTextFieldComponent.SetupConfig(
                inputText = text,
                isEnabled = true,
                validations = validations,
                onTextChange = { _, _ -> updateContinueEnabled() },
                onIMEActionPressed = { _, _ -> onClickContinueButton() }
            )
        )
    }

    private fun updateContinueEnabled() {
        binding.continueButton.isEnabled = binding.nameInput.isValid()
    }

    private fun clearFocusAndHideKeyboard() {
        // Focus is cleared on the container, not on the field, so whichever child holds focus
        // loses it.
        binding.contentContainer.clearFocus()
        hideKeyboard(binding.root)
    }

    override fun showAccountName(accountName: String) {
        // Writes the confirmed account name to label, which setupNameInput reads as its initial
        // value.
        setupViewModel.label = accountName
    }

    private fun setupStepper() {
        // Step 1 of 4, so this screen opens the stepper.
        binding.stepper.setup(
            StepperComponent.StepperConfig(
                totalSteps = 4,
                currentStep = 1
            )
        )
    }
}
