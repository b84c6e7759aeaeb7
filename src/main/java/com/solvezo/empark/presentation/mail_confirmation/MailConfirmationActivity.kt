/*
 * A screen the presenter drives through the MailConfirmationView methods. onCreate injects
 * dependencies, attaches itself to the presenter and reads a MailConfirmationType from the intent.
 * It passes that type to presenter.setTypeVisible, and the login and resend buttons send the same
 * type to two other presenter calls. The presenter answers through setTitles, showContent (an OK
 * alert), showEmpty (an event, then exit) and setMode (an event, then the login screen). The click
 * subscriptions live in one CompositeDisposable, which is created in onCreate and disposed and
 * cleared in onDestroy.
 */
package com.solvezo.empark.presentation.mail_confirmation

import android.os.Build
import android.os.Bundle
import android.view.View

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication

import javax.inject.Inject

import unnamed.AuthScreen
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.MailConfirmationBinding
import unnamed.NavigationMode
import unnamed.OpenedRecoverPassState
import unnamed.OpenedSignInEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.MailConfirmationType
import unnamed.RegisterRoute
import unnamed.ScreenArgumentKey
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.MailConfirmationView
import unnamed.MailConfirmationPresenterContract
import unnamed.bindClick
import unnamed.disposeSafely

class MailConfirmationActivity : BaseActivity(), MailConfirmationView {

	@Inject
	lateinit var presenter: MailConfirmationPresenterContract

	private lateinit var binding: MailConfirmationBinding
	private var disposables: CompositeDisposable? = null
	private var confirmationType: MailConfirmationType? = null
	/**
	 * setTitle writes into this state through update, so once setToolbarConfig stores null, title
	 * changes are dropped.
	 */
	private var screenState: TopBarState? = TopBarState().update()

	override fun setTitle(title: String) {
		screenState?.update({ title })
	}

	override fun setupListeners() {
	}

	override fun applyInsets() {
	}

	override fun showContent() {
		showAlertOk(stringProvider().getString(R.string.login_activation_email_sent_alert_body))
	}

	override fun showEmpty() {
		eventsFacade.dispatchNavigationEvent(OpenedRecoverPassState())
		onActivityExit()
	}

	override fun setMode(mode: NavigationMode) {
		eventsFacade.dispatchNavigationEvent(OpenedSignInEvent())
		navigator().navigate(this, AuthScreen.Login(), mode)
	}

	override fun setTitles(title: String, subtitle: String) {
		binding.titleView.text = title
		binding.subtitleView.text = subtitle
	}

	override fun onActivityExit() {
		super.onActivityExit()
		navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
	}

	override fun setToolbarConfig(state: TopBarState?) {
		screenState = state
	}

	override fun getToolbarConfig(): TopBarState? = screenState

	override fun createContentView(): View {
		binding = MailConfirmationBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate, so presenter and the other injected fields are set
		// before any base-class setup in that call.
		TelparkApplication.appComponent().inject(this)
		super.onCreate(savedInstanceState)
		navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
		presenter.attachView(this)

		// This must exist before bindClickListeners runs, because the null-safe lets there would
		// otherwise skip wiring both buttons.
		disposables = CompositeDisposable()
		val key = ScreenArgumentKey.MAIL_CONFIRMATION_TYPE.key
		// The typed overload only exists from API 33 on
		confirmationType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getSerializableExtra(key, MailConfirmationType::class.java)
		} else {
			// The safe cast yields null when the extra is missing or of another type, and that
			// null is passed on to the presenter unchanged.
			@Suppress("DEPRECATION")
			intent.getSerializableExtra(key) as? MailConfirmationType
		}
		bindClickListeners()
		presenter.setTypeVisible(confirmationType)
		// Only the REGISTER type dispatches RegisterRoute, tagged with OpenedThroughType.NONE.
		// Every other type, or null, dispatches nothing here.
		if (confirmationType == MailConfirmationType.REGISTER) {
			eventsFacade.dispatchNavigationEvent(RegisterRoute(), OpenedThroughType.NONE)
		}
	}

	override fun onDestroy() {
		presenter.onDestroy()
		// The presenter is told first, then the subscriptions are disposed. Nulling the field
		// makes any later bindClickListeners call a no-op.
		disposables.disposeSafely()
		disposables = null
		super.onDestroy()
	}

	private fun bindClickListeners() {
		// The lambdas read confirmationType when clicked, not when bound.
		disposables?.let { it.bindClick(binding.loginButton) { presenter.setTypeSelected(confirmationType) } }
		disposables?.let { it.bindClick(binding.resendButton) { presenter.setTypeHighlighted(confirmationType) } }
	}

}
