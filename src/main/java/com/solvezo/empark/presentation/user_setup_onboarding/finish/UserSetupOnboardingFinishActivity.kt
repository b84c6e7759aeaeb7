/*
 * Shows the last screen of the user setup onboarding, which has a single continue button. onCreate
 * injects dependencies, turns off the transition animation, creates the disposable set and binds
 * the button. A click asks navigationHandler for the step after FINISH, using the shared setup
 * data. On the last step it posts FinishFlowEventImpl on rxBus and finishes, then navigates to the
 * resolved destination; onDestroy releases the bus and the disposables.
 */
package com.solvezo.empark.presentation.user_setup_onboarding.finish

import android.os.Bundle
import android.view.View
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.ActivityFinishBinding
import unnamed.BaseActivity
import unnamed.BaseScreenView
import unnamed.BoundKind
import unnamed.CheckoutStep
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.FinishFlowEventImpl
import unnamed.LoadingView
import unnamed.NavigationHandler
import unnamed.UserSetupOnboardingData
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyMarginInsets
import unnamed.bindClick
import unnamed.disposeSafely

class UserSetupOnboardingFinishActivity : BaseActivity(), BaseScreenView, LoadingView {

    @Inject
    lateinit var setupViewModel: UserSetupOnboardingData

    @Inject
    lateinit var navigationHandler: NavigationHandler

    @Inject
    lateinit var rxBus: RxEventBus

    private lateinit var binding: ActivityFinishBinding

    /**
     * Holds the button's click subscription. It is created in onCreate, then disposed and cleared
     * in onDestroy, so it is null outside that window.
     */
    private var lifecycleDisposables: CompositeDisposable? = null

    /**
     * Stored by setToolbarConfig and returned unchanged by getToolbarConfig; it stays null until
     * something sets it.
     */
    private var toolbarConfig: TopBarState? = null

    override fun applyInsets() {
        binding.mainContent.applyMarginInsets(BoundKind.TOP)
    }

    override fun setToolbarConfig(config: TopBarState?) {
        this.toolbarConfig = config
    }

    override fun createContentView(): View {
        binding = ActivityFinishBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onAfterLayout() {

    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the @Inject fields are already set when the
        // base-class setup runs.
        TelparkApplication.appComponent().inject(this)

        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.NO_ANIMATION)

        // Must exist before setupContinueButton runs, because binding goes through ?.let and is
        // silently skipped when this is null.
        lifecycleDisposables = CompositeDisposable()

        setupContinueButton()
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        // Disposing unbinds the click; setting the field to null afterwards keeps any later ?.let
        // from reusing the disposed set.
        lifecycleDisposables.disposeSafely()
        lifecycleDisposables = null
        super.onDestroy()
    }

    private fun setupContinueButton() {
        lifecycleDisposables?.let { disposables ->
            disposables.bindClick(binding.continueButton, action = ::onClickContinueButton)
        }
    }

    private fun onClickContinueButton() {
        proceedToNextStep()
    }

    private fun proceedToNextStep() {
        // The step is fixed as FINISH; the result then says whether the flow ends and where to go
        // next.
        val result = navigationHandler.resolveNextStep(CheckoutStep.FINISH, setupViewModel)
        if (result.isLastStep()) {
            rxBus.post(FinishFlowEventImpl())
            finish()
        }
        navigator().navigate(this, result.destination())
    }

}
