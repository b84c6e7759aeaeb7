/*
 * Shows the opening screen of the electric vehicle onboarding flow. It displays a title, three
 * numbered steps, a stepper and a single confirm button. onCreate injects dependencies, registers
 * a throttled click on the button and fills in the texts. A click asks the navigation handler what
 * follows the START step. If START is the last step, the activity posts a completion event on the
 * bus and finishes; otherwise it navigates to the returned destination and then notifies the
 * presenter. onDestroy tears down the bus and the click handle.
 */
package com.solvezo.empark.presentation.electric_vehicle.onboarding

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.StepperComponent
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.ClickListenerHandle
import unnamed.ElectricVehicleOnboardingStartBinding
import unnamed.NavigationHandler
import unnamed.OnboardingCompletedEvent
import unnamed.OnboardingPresenter
import unnamed.OnboardingStep
import unnamed.RxEventBus
import unnamed.TransitionType
import unnamed.navigateTo
import unnamed.release
import unnamed.throttleClicks

class ElectricVehicleOnboardingStartActivity : BaseActivity() {

    private lateinit var binding: ElectricVehicleOnboardingStartBinding
    private var disposable: ClickListenerHandle? = null

    @Inject
    lateinit var presenter: OnboardingPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var navigationHandler: NavigationHandler

    override fun createContentView(): View {
        binding = ElectricVehicleOnboardingStartBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // setup calls below use them.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)

        transitionHelper().applyTransition(this, TransitionType.NO_ANIMATION)
        // The handle must exist before setupButtons, because throttleClicks is called through a
        // safe call and would be skipped silently if the handle were null.
        disposable = ClickListenerHandle()

        setupButtons()
        setupSteps()
        setupStepper()
    }

    private fun setupButtons() {
        binding.ctaButtons.primaryCtaButton.text = localization().getString(R.string.common_understood_button)
        // Only one action is offered here, so the secondary button is removed from the layout.
        binding.ctaButtons.secondaryCtaButton.visibility = View.GONE
        disposable?.throttleClicks(binding.ctaButtons.primaryCtaButton) {
            onPrimaryButtonClicked()
        }
    }

    private fun setupSteps() {
        binding.title.text = localization().getString(R.string.ev_onboarding_step_start_title)

        // Step numbers are fixed literals; only the descriptions come from localization.
        binding.firstStep.stepNumber.text = "1"
        binding.firstStep.stepDescription.text = localization().getString(R.string.ev_onboarding_step_start_item_1)

        binding.secondStep.stepNumber.text = "2"
        binding.secondStep.stepDescription.text = localization().getString(R.string.ev_onboarding_step_start_item_2)

        binding.thirdStep.stepNumber.text = "3"
        binding.thirdStep.stepDescription.text = localization().getString(R.string.ev_onboarding_step_start_item_3)
    }

    private fun setupStepper() {
        binding.stepper.setup(StepperComponent.Config(3, 3))
    }

    private fun onPrimaryButtonClicked() {
        proceedToNextScreen()
    }

    private fun proceedToNextScreen() {
        // Resolve what follows the START step
        val result = navigationHandler.next(OnboardingStep.START)
        // When START is the last step, the completion event is posted and the screen closes,
        // skipping both navigation and the presenter call.
        if (result.isLastStep) {
            rxBus.post(OnboardingCompletedEvent())
            finish()
            return
        }

        transitionHelper().navigateTo(
            this,
            result.destination
        )
        // The presenter is notified only on the navigation path, after the transition has been
        // started.
        presenter.onPrimaryAction()
    }

    override fun onDestroy() {
        super.onDestroy()
        rxBus.onDestroy()
        // The click handle is released and then cleared, so no later code can reach a released
        // handle.
        disposable?.let { it.release() }
        disposable = null
    }
}
