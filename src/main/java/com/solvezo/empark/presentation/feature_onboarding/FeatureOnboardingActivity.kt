/*
 * Walks the user through a sequence of onboarding steps described by a configuration passed in the
 * launching intent, then hands that configuration to the presenter and navigates to the route it
 * names. currentStep is 1-based: it is 0 before the first step is shown and equals steps.size on
 * the last one. Only showNextStep and showPreviousStep move it, and each move re-renders the
 * content and the buttons. The toolbar back arrow and onActivityExit step backwards until step 1,
 * after which the screen closes.
 */
package com.solvezo.empark.presentation.feature_onboarding

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.StepperComponent
import javax.inject.Inject
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.ConfigContract
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.FeatureFlagProvider
import unnamed.FeatureOnboardingBinding
import unnamed.FeatureOnboardingConfiguration
import unnamed.FeatureProvider
import unnamed.NavigationHelper
import unnamed.RxUtils
import unnamed.ScreenArgumentKey
import unnamed.PreferenceStores
import unnamed.TopBarState
import unnamed.TransitionType

class FeatureOnboardingActivity : BaseActivity() {

    @Inject
    lateinit var presenter: ConfigContract

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var resourceProvider: PreferenceStores

    @Inject
    lateinit var featureManager: FeatureFlagProvider

    private lateinit var binding: FeatureOnboardingBinding

    private var disposables: CompositeDisposable? = null

    /**
     * Built at field initialization, before onCreate; the back arrow calls onActivityExit through
     * BackPressedReference, so past step 1 it goes back one step rather than closing.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        EmptyTitleProvider,
        AppBarControl(R.drawable.ic_arrow_left_s, BackPressedReference(this))
    )

    private var onboardingConfig: FeatureOnboardingConfiguration? = null
    private var currentStep: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        TelparkApplication.appComponent().inject(this)

        disposables = CompositeDisposable()

        //setup presenter
        presenter.attachView(this)

        //fetch onboarding configuration
        val key = ScreenArgumentKey.FEATURE_ONBOARDING_CONFIGURATION.key
        // The typed getSerializableExtra overload exists only from API 33; older versions use the
        // untyped one with a safe cast, so an extra of another type gives null. Without a
        // provider, onboardingConfig stays null and every step method below returns without doing
        // anything.
        val configSource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, FeatureProvider::class.java)
        } else {
            intent.getSerializableExtra(key) as? FeatureProvider
        }
        onboardingConfig = configSource?.buildConfiguration(stringProvider(), featureManager)

        //setup toolbar page title
        getToolbarConfig()?.update({ onboardingConfig?.title ?: "" })

        //setup buttons listeners
        setupListeners()
        //setup stepper component
        setupStepper()
    }

    override fun createContentView(): View {
        binding = FeatureOnboardingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
    }

    override fun setToolbarConfig(toolbar: TopBarState?) {
        toolbarConfig = toolbar
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun onActivityExit() {
        // Example with three steps: back on step 3 shows step 2, back on step 2 shows step 1, and
        // back on step 1 closes the screen with the exit transition.
        if (currentStep > 1) {
            showPreviousStep()
        } else {
            super.onActivityExit()
            navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
        }
    }

    override fun onDestroy() {
        // Teardown runs in this order: the event bus, then the disposables, which are nulled, then
        // the presenter, and only then super.
        rxBus.onDestroy()

        RxUtils.disposeSafely(disposables)
        disposables = null

        presenter.onDestroy()
        super.onDestroy()
    }


    /**
     * Advances while steps remain; once currentStep equals steps.size it completes instead.
     * Example: with 2 steps, successive calls go 0 → 1 → 2 → complete. With an empty step list,
     * the first call (from setupStepper) completes at once.
     */
    private fun showNextStep() {
        onboardingConfig?.let { config ->
            if (currentStep < config.steps.size) {
                currentStep += 1
                renderStep()
                updateButtons()
            } else {
                completeOnboarding()
            }
        }
    }

    private fun showPreviousStep() {
        onboardingConfig?.let {
            if (currentStep > 1) {
                currentStep -= 1
                renderStep()
                updateButtons()
            }
        }
    }

    /**
     * The steps list is 0-based, so currentStep 1 renders steps[0]. A fresh view from createView
     * replaces whatever the container held, and the stepper receives the same 1-based position.
     */
    private fun renderStep() {
        onboardingConfig?.let { config ->
            val step = config.steps[currentStep - 1]

            val stepperComponent = step.createView(this)

            //update the view to reflect the current step
            binding.contentContainer.removeAllViews()
            binding.contentContainer.addView(stepperComponent)

            //update the stepper display properties
            binding.stepper.updateProgress(
                StepperComponent.StepperConfig(
                    totalSteps = config.steps.size,
                    currentStep = currentStep
                )
            )
        }
    }

    private fun setupListeners() {
        binding.nextButton.setOnClickListener { onNextClicked() }
        binding.skipButton.setOnClickListener { onSkipClicked() }
    }

    /**
     * The stepper starts at 0 of steps.size, and the showNextStep call then moves to step 1. The
     * first step is therefore rendered during onCreate, after the listeners have been set.
     */
    private fun setupStepper() {
        onboardingConfig?.let { config ->
            //basic setup for stepper status update
            binding.stepper.setup(
                StepperComponent.StepperConfig(
                    totalSteps = config.steps.size,
                    currentStep = 0
                )
            )
        }
        showNextStep()
    }

    /**
     * On the last step Skip is hidden and Next shows the understood label, because pressing it
     * there completes onboarding; on every other step Skip is shown and Next shows the continue
     * label.
     */
    private fun updateButtons() {
        onboardingConfig?.let { config ->
            val isLastStep = currentStep == config.steps.size
            if (isLastStep) {
                binding.skipButton.visibility = View.GONE
                binding.nextButton.text = stringProvider().getString(R.string.common_understood_button)
            } else {
                binding.skipButton.visibility = View.VISIBLE
                binding.nextButton.text = stringProvider().getString(R.string.common_continue_button)
            }
        }
    }

    private fun onNextClicked() {
        showNextStep()
    }

    /**
     * Skipping takes the same path as finishing the last step, including presenter.selectConfig.
     */
    private fun onSkipClicked() {
        completeOnboarding()
    }

    /**
     * Order: the presenter receives the config, the next route is computed, navigation starts, and
     * then this activity finishes. With no config nothing happens and the screen stays open.
     */
    private fun completeOnboarding() {
        onboardingConfig?.let { config ->
            presenter.selectConfig(config)

            // Use configured next route provider
            val nextRoute = config.getNextRoute.invoke()
            navigator().navigate(this, nextRoute)
            finish()
        }
    }

    // region Reference classes

    private class BackPressedReference(private val receiver: FeatureOnboardingActivity) : () -> Unit {
        override fun invoke() {
            receiver.onActivityExit()
        }
    }

    /**
     * Initial toolbar title, replaced in onCreate by the configured one.
     */
    object EmptyTitleProvider : () -> String {
        override fun invoke(): String {
            return ""
        }
    }

}
