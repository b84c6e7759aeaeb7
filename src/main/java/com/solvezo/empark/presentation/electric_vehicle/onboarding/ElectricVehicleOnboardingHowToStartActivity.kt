/*
 * First step of an electric-vehicle onboarding flow, shown as position 1 of 3 on the stepper, with
 * a title, subtitle and two buttons. onCreate injects dependencies, turns off transition
 * animation, creates the click disposable, then binds the buttons, stepper and text and subscribes
 * to OnboardingFinishedEvent. The primary button opens the HOW_TO_START route. The secondary
 * button opens the next route, marks the step complete and posts the finish event. The activity's
 * own bus subscription reacts to that event by notifying the application and finishing. onDestroy
 * releases the bus and the click subscriptions.
 */
package com.solvezo.empark.presentation.electric_vehicle.onboarding

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.StepperComponent
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import unnamed.ActivityTransition
import unnamed.BaseActivity
import unnamed.ElectricVehicleOnboardingHowToStartBinding
import unnamed.NavigationHandler
import unnamed.OnboardingFinishedEvent
import unnamed.OnboardingPresenter
import unnamed.OnboardingStep
import unnamed.RxEventBus
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.navigate

class ElectricVehicleOnboardingHowToStartActivity : BaseActivity() {

	private lateinit var binding: ElectricVehicleOnboardingHowToStartBinding

	/**
	 * Assigned in onCreate before bindButtons. Because bindButtons uses ?.let, no clicks would be
	 * bound if it were still null.
	 */
	private var stepDisposable: CompositeDisposable? = null

	@Inject
	lateinit var presenter: OnboardingPresenter

	@Inject
	lateinit var rxBus: RxEventBus

	@Inject
	lateinit var navigationHandler: NavigationHandler

	/**
	 * Each read inflates a fresh layout and replaces binding, so binding always refers to the most
	 * recently returned view tree.
	 */
	override val contentView: View
		get() {
			binding = ElectricVehicleOnboardingHowToStartBinding.inflate(layoutInflater)
			return binding.root
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		// presenter, rxBus and navigationHandler are lateinit, and reading any of them before this
		// injection would throw UninitializedPropertyAccessException.
		TelparkApplication.appComponent().inject(this)

		super.onCreate(savedInstanceState)

		transitions.set(this, ActivityTransition.NO_ANIMATION)

		// Must come before bindButtons, which registers its click subscriptions in this container.
		stepDisposable = CompositeDisposable()

		bindButtons()
		setupStepper()
		bindContent()
		subscribeToFinish()
	}

	private fun subscribeToFinish() {
		// Runs for every OnboardingFinishedEvent on the bus, including the one this activity posts
		// in navigateNext, so skipping ends this screen.
		rxBus.subscribe(OnboardingFinishedEvent::class.java) {
			TelparkApplication.onOnboardingFinished()
			finish()
		}
	}

	override fun onDestroy() {
		super.onDestroy()

		rxBus.onDestroy()
		// Disposing drops the button click subscriptions, and nulling the field keeps a disposed
		// container from being reused.
		stepDisposable?.let { disposeSafely(it) }
		stepDisposable = null
	}

	/**
	 * Only navigates. It neither marks the step complete nor posts the finish event.
	 */
	private fun navigateToStep() {
		val route = navigationHandler.routeFor(OnboardingStep.HOW_TO_START)

		transitions.navigate(
				this@ElectricVehicleOnboardingHowToStartActivity, route.path()
		)
	}

	/**
	 * Order matters: navigate, record completion, then post the event. The post triggers the
	 * subscribeToFinish handler, which finishes this activity.
	 */
	private fun navigateNext() {
		val route = navigationHandler.nextRoute()

		transitions.navigate(
				this@ElectricVehicleOnboardingHowToStartActivity, route.path()
		)

		presenter.onStepComplete()

		rxBus.post(OnboardingFinishedEvent())
	}

	private fun bindContent() {
		binding.title.text = strings.getString(R.string.ev_onboarding_step_howto_title)
		binding.subtitle.text = strings.getString(R.string.ev_onboarding_step_howto_subtitle)
	}

	/**
	 * Shows this screen as step position 1 out of 3 steps.
	 */
	private fun setupStepper() {
		binding.stepper.setup(
				config = StepperComponent.Config(
						stepQty = 3,
						stepPosition = 1
				)
		)
	}

	private fun bindButtons() {
		binding.buttons.primaryCtaButton.text = strings.getString(R.string.common_continue_button)
		binding.buttons.secondaryCtaButton.text = strings.getString(R.string.common_onboarding_skip_action)

		stepDisposable?.let { disposible ->
			disposible.bindClick(binding.buttons.primaryCtaButton) {
				navigateToStep()
			}
		}

		stepDisposable?.let { disposible ->
			disposible.bindClick(binding.buttons.secondaryCtaButton) {
				navigateNext()
			}
		}
	}
}
