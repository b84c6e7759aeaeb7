/*
 * Onboarding step that shows a title and four numbered instruction items, with the stepper at
 * position 2 of 3. Its lifecycle matches the how-to-start screen. Dependencies are injected before
 * super.onCreate, the click disposable is created before buttons are bound, and the activity
 * subscribes to OnboardingFinishedEvent so it can notify the application and finish when the event
 * arrives. Both buttons mark the step complete through the presenter. Only the secondary,
 * skip-labelled button also jumps to the next route and posts the finish event that closes this
 * screen. onDestroy releases the bus and the click subscriptions.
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
import unnamed.ElectricVehicleOnboardingMapBinding
import unnamed.NavigationHandler
import unnamed.OnboardingFinishedEvent
import unnamed.OnboardingPresenter
import unnamed.OnboardingStep
import unnamed.RxEventBus
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.navigate

class ElectricVehicleOnboardingMapActivity : BaseActivity() {

	private lateinit var binding: ElectricVehicleOnboardingMapBinding

	/**
	 * Created in onCreate before bindButtons, which registers clicks only while this is non-null.
	 * It is disposed and cleared in onDestroy.
	 */
	private var stepDisposable: CompositeDisposable? = null

	@Inject
	lateinit var presenter: OnboardingPresenter

	@Inject
	lateinit var rxBus: RxEventBus

	@Inject
	lateinit var navigationHandler: NavigationHandler

	/**
	 * Each read inflates a new layout and reassigns binding to it.
	 */
	override val contentView: View
		get() {
			binding = ElectricVehicleOnboardingMapBinding.inflate(layoutInflater)
			return binding.root
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Must run before anything reads the lateinit presenter, rxBus or navigationHandler.
		TelparkApplication.appComponent().inject(this)

		super.onCreate(savedInstanceState)

		transitions.set(this, ActivityTransition.NO_ANIMATION)

		stepDisposable = CompositeDisposable()

		bindButtons()
		setupStepper()
		bindContent()
		subscribeToFinish()
	}

	private fun subscribeToFinish() {
		// Fires for any OnboardingFinishedEvent, including the one posted by navigateNext below,
		// and finishes this activity.
		rxBus.subscribe(OnboardingFinishedEvent::class.java) {
			TelparkApplication.onOnboardingFinished()
			finish()
		}
	}

	override fun onDestroy() {
		super.onDestroy()

		rxBus.onDestroy()
		// Dropping the disposable ends both button click subscriptions.
		stepDisposable?.let { disposeSafely(it) }
		stepDisposable = null
	}

	/**
	 * Opens the MAP route and then records the step as complete. No finish event is posted, so
	 * this activity stays open.
	 */
	private fun navigateToStep() {
		val route = navigationHandler.routeFor(OnboardingStep.MAP)

		transitions.navigate(
				this@ElectricVehicleOnboardingMapActivity, route.path()
		)

		presenter.onStepComplete()
	}

	/**
	 * Navigates first, then records completion, then posts the event. The event reaches
	 * subscribeToFinish, which finishes this activity.
	 */
	private fun navigateNext() {
		val route = navigationHandler.nextRoute()

		transitions.navigate(
				this@ElectricVehicleOnboardingMapActivity, route.path()
		)

		presenter.onStepComplete()

		rxBus.post(OnboardingFinishedEvent())
	}

	private fun bindContent() {
		binding.title.text = strings.getString(R.string.ev_onboarding_step_map_title)

		// Item numbers are fixed literals, so item n always shows digit n beside the text of
		// ev_onboarding_step_map_item_n.
		binding.step1.number.text = "1"
		binding.step1.text.text = strings.getString(R.string.ev_onboarding_step_map_item_1)

		binding.step2.number.text = "2"
		binding.step2.text.text = strings.getString(R.string.ev_onboarding_step_map_item_2)

		binding.step3.number.text = "3"
		binding.step3.text.text = strings.getString(R.string.ev_onboarding_step_map_item_3)

		binding.step4.number.text = "4"
		binding.step4.text.text = strings.getString(R.string.ev_onboarding_step_map_item_4)
	}

	/**
	 * Shows this screen as step position 2 out of 3 steps.
	 */
	private fun setupStepper() {
		binding.stepper.setup(
				config = StepperComponent.Config(
						stepQty = 3,
						stepPosition = 2
				)
		)
	}

	/**
	 * Sets the continue and skip labels and then wires the clicks. The primary button goes to
	 * navigateToStep and the secondary button goes to navigateNext.
	 */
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
