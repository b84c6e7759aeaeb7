/*
 * Collects an email and password, sends them to the presenter, and when the presenter reports a
 * successful login opens the list screen with the returned identities. The result of that screen
 * is passed back to this activity's caller. The disposable container is created in onCreate before
 * setupViews, because the click bindings are added to it. It is disposed in onDestroy. The text
 * and error visibility of both fields are written to the saved-state bundle and read back in
 * setupViews, so the keys used in the two places must match.
 */
package com.solvezo.empark.presentation.payment_methods.bip_drive_login

import android.os.Build
import android.os.Bundle
import android.view.View

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import com.solvezo.empark.presentation.design_system.note.NoteComponent

import javax.inject.Inject

import unnamed.ActivityResultHelper
import unnamed.BaseActivity
import unnamed.BipDriveLoginBinding
import io.reactivex.disposables.CompositeDisposable
import unnamed.DriveIdentity
import unnamed.FormTextFieldState
import unnamed.IdentityMapper
import unnamed.Link
import unnamed.BipDriveLoginPresenter
import unnamed.BipDriveLoginView
import unnamed.PaymentMethodsRoute
import unnamed.RxUtils
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.bindClick

class BipDriveLoginActivity : BaseActivity(), BipDriveLoginView {
	@Inject
	lateinit var presenter: BipDriveLoginPresenter

	private lateinit var binding: BipDriveLoginBinding
	/**
	 * Non-null only between onCreate and onDestroy; click bindings are added only while it exists.
	 */
	private var disposables: CompositeDisposable? = null
	private var toolbarConfig: TopBarState? = null
	/**
	 * Registered as the activity is constructed. The callback copies the intent returned by the
	 * list screen into this activity's OK result and then exits, so a success on the list screen
	 * also closes the login screen.
	 */
	private val resultLauncher = ActivityResultHelper.register(this) { result ->
		setResult(RESULT_OK, result)
		onActivityExit()
	}

	init {
		toolbarConfig = TopBarState().update({ getString(R.string.vc_title_login_bipdrive) })
	}

	private companion object {}

	override fun onActivityExit() {
		super.onActivityExit()
		navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
	}

	override fun getToolbarConfig(): TopBarState? = toolbarConfig

	override fun setToolbarConfig(config: TopBarState?) {
		toolbarConfig = config
	}

	override fun applyInsets() {}

	override fun createContentView(): View {
		binding = BipDriveLoginBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		TelparkApplication.appComponent().inject(this)
		navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

		presenter.attachView(this)

		// Must exist before setupViews, or the disposables?.let blocks there skip the click
		// bindings silently.
		disposables = CompositeDisposable()

		setupViews(savedInstanceState)
	}

	override fun onDestroy() {
		presenter.onDestroy()
		RxUtils.disposeSafely(disposables)
		disposables = null
		super.onDestroy()
	}

	/**
	 * The keys written here are the ones setupViews reads back when the activity is recreated.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		// Save input state
		binding.emailInput.let { input ->
			outState.putSerializable(
				"bip_drive_email_input", FormTextFieldState(
					text = input.inputText,
					errorsVisible = input.errorsVisible
				)
			)
		}
		binding.passwordInput.let { input ->
			outState.putSerializable(
				"bip_drive_password_input", FormTextFieldState(
					text = input.inputText,
					errorsVisible = input.errorsVisible
				)
			)
		}
		super.onSaveInstanceState(outState)
	}

	/**
	 * The records are wrapped in an ArrayList because the list screen reads them back as a
	 * serializable ArrayList of IdentifiedRecord.
	 */
	override fun submitLogin(username: String, password: String, obes: List<DriveIdentity>) {
		val r = PaymentMethodsRoute.BipDriveListRoute(
			username,
			password,
			ArrayList(obes.map { IdentityMapper.toIdentifiedRecord(it) })
		)
		navigator().navigateForResult(this, r, resultLauncher)
	}

	private fun setupViews(savedInstanceState: Bundle?) {
		disposables?.let { d ->
			d.bindClick(binding.mainContent) {
				clearFocusAndHide()
			}
		}
		disposables?.let { d ->
			d.bindClick(binding.submitButton) {
				submitLogin()
			}
		}
		setupTextField(
			component = binding.emailInput,
			fieldState = savedInstanceState?.let { b -> 
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					b.getSerializable("bip_drive_email_input", FormTextFieldState::class.java)
				} else {
					@Suppress("DEPRECATION")
                    (b.getSerializable("bip_drive_email_input") as? FormTextFieldState)
				}
			},
			onIMEAction = null
		)
		setupTextField(
			component = binding.passwordInput,
			fieldState = savedInstanceState?.let { b -> 
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					b.getSerializable("bip_drive_password_input", FormTextFieldState::class.java)
				} else {
					@Suppress("DEPRECATION")
                    (b.getSerializable("bip_drive_password_input") as? FormTextFieldState)
				}
			},
		) { 
			binding.submitButton.performClick() 
		}

		// Sets the button state from the restored text before the user types anything.
		updateSubmitEnabled()

		binding.footerText.setup(
			NoteComponent.SetupConfig(
				text = localizedContext.getString(R.string.bipdrive_signin_footer),
				links = listOf(
					Link(localizedContext.getString(R.string.bipdrive_signin_footer_link)) {
						// The footer link opens the app or its store listing.
						openBipDriveStore()
					}
				)
			)
		)
	}

	/**
	 * Only emptiness is checked, so a single space in each field already enables the button.
	 */
	private fun updateSubmitEnabled() {
		binding.submitButton.isEnabled = binding.emailInput.inputText.isNotEmpty() &&
						binding.passwordInput.inputText.isNotEmpty()
	}

	private fun submitLogin() {
		// Focus is cleared and the keyboard hidden before the presenter call, so the keyboard is
		// not left open over what follows.
		clearFocusAndHide()
		presenter.login(
			binding.emailInput.inputText,
			binding.passwordInput.inputText
		)
	}

	private fun clearFocusAndHide() {
		binding.emailInput.clearFocus()
		binding.passwordInput.clearFocus()
		hideKeyboard(binding.root)
	}

	private fun openBipDriveStore() {
		val url = "https://play.google.com/store/apps/details?id=com.bipdrive.appmovil"
		// Passes the same package id as both bundleId and packageName, plus a market address and a
		// web address; openAppOrStore decides which of them is used.
		TelparkApplication.openAppOrStore(
			activity = this,
			bundleId = "com.bipdrive.appmovil",
			packageName = "com.bipdrive.appmovil",
			urlMarket = "market://details?id=com.bipdrive.appmovil",
			urlStore = url
		)
	}

	private fun setupTextField(
		component: FormTextFieldComponent,
		fieldState: FormTextFieldState?,
		onIMEAction: (() -> Unit)?
	) {
		// Without saved state a field starts empty with errors hidden. Every text change shows the
		// validation errors and recomputes whether the submit button is enabled.
		component.setup(
			FormTextFieldComponent.SetupConfig(
				inputText = fieldState?.text ?: "",
				isEnabled = true,
				validations = listOf(component.createValidation(true)),
				errorsVisible = fieldState?.errorsVisible ?: false,
				onTextChange = { field, _ ->
					field.showErrors()
					updateSubmitEnabled()
				},
				onIMEActionPressed = { _, _ -> onIMEAction?.invoke() }
			)
		)
	}
}
