/*
 * Runs the sign-in screen: an email and password form whose login button is enabled only while
 * both fields pass validation, with submit, recover-password and help actions routed to the
 * presenter, the navigator and the events facade. onCreate injects dependencies before the base
 * onCreate, subscribes to bus events, attaches the presenter, creates the click bag, shows any
 * starting error from the intent, then binds buttons and restores the form. Field text and error
 * visibility are saved as a serializable object and replayed through signInWithCredentials on
 * recreation. When there is no saved state, the presenter's showLoginError is called instead.
 * onDestroy releases the bus, the presenter and the click subscriptions.
 */
package com.solvezo.empark.presentation.login

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import java.io.Serializable
import javax.inject.Inject
import unnamed.FaqOpenedEvent
import unnamed.ActivityRoutes
import unnamed.AnalyticsRoutes
import unnamed.AppBarControl
import unnamed.AuthScreen
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.LoginBinding
import unnamed.LoginFieldEvent
import unnamed.LoginPresenterContract
import unnamed.NavigationMode
import unnamed.OnboardingStep
import unnamed.OpenedRecoverPassState
import unnamed.ScreenArgumentKey
import unnamed.SignInView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.bindClick
import unnamed.disposeSafely

class LoginActivity : BaseActivity(), SignInView {

    //region properties
    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var presenter: LoginPresenterContract

    /**
     * Assigned in createContentView; reading it before then throws, since it is lateinit.
     */
    private lateinit var binding: LoginBinding

    /**
     * Holds the click subscriptions made in setupButtons and restoreFormState; while it is null no
     * clicks are bound.
     */
    private var disposable: CompositeDisposable? = null

    /**
     * The help icon in the app bar calls navigateToStart, which records an event and pushes the
     * FAQ screen; setToolbarConfig can replace this state.
     */
    private var screenConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.login_start_session_label) },
        firstControl = AppBarControl(R.drawable.ic_help_s, { navigateToStart() })
    )
    //endregion

    //region toolbar
    private fun navigateToStart() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent())
        navigator().navigate(this, ActivityRoutes.FaqRoute(), NavigationMode.PUSH)
    }
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the injected members are already set when the
        // base onCreate runs.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)

        bindEvents()
        presenter.attachView(this)

        // The bag must exist before restoreFormState runs, because setupButtons binds nothing when it
        // is null.
        disposable = CompositeDisposable()

        // The starting error is checked before the form is restored, so its transition and error
        // message come before any form setup.
        checkStartingError()
        restoreFormState(savedInstanceState)
    }

    override fun createContentView(): View {
        binding = LoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        presenter.onDestroy()
        // The bag is set to null after disposal, so later null checks treat it as absent instead
        // of reusing a disposed container.
        disposeSafely(disposable)
        disposable = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Captures what the user typed and whether each field was showing errors, so recreation
        // can bring back both.
        val savedFormState = SavedFormState(
            email = binding.email.inputText,
            emailErrorsVisible = binding.email.errorsVisible,
            password = binding.password.inputText,
            passwordErrorsVisible = binding.password.errorsVisible
        )
        // Stored under SAVED_FORM_STATE and read back by restoreFormState.
        outState.putSerializable(SAVED_FORM_STATE, savedFormState)
        super.onSaveInstanceState(outState)
    }
    //endregion

    override fun getToolbarConfig(): TopBarState? = screenConfig

    override fun setToolbarConfig(state: TopBarState?) {
        screenConfig = state
    }

    override fun applyInsets() { }

    /**
     * Validation functions
     */
    private fun isFormValid(): Boolean = binding.email.isValid() && binding.password.isValid()

    /**
     * Each field gets a single rule, built by that field's own createValidation.
     */
    private fun emailValidations(field: FormTextFieldComponent): List<FormTextFieldComponent.ValidationRule> =
        listOf(field.createValidation())

    private fun passwordValidations(field: FormTextFieldComponent): List<FormTextFieldComponent.ValidationRule> =
        listOf(field.createValidation())

    companion object {
        private const val SAVED_FORM_STATE = "SAVED_FORM_STATE"
    }

    private fun clearFieldFocus() {
        binding.email.clearFocus()
        binding.password.clearFocus()
        hideKeyboard(binding.root)
    }

    private fun setupField(
        field: FormTextFieldComponent,
        input: String,
        validations: List<FormTextFieldComponent.ValidationRule>
    ) {
        // Errors start visible only for prefilled text: a restored email shows its errors at once,
        // while an empty field stays quiet until the user types. Every text change shows errors
        // and recomputes the button, and the keyboard action takes the same path as tapping login.
        val config = FormTextFieldComponent.SetupConfig(
            inputText = input,
            isEnabled = true,
            validations = validations,
            errorsVisible = input.isNotEmpty(),
            onTextChange = { component, _ ->
                component.showErrors()
                updateLoginButton()
            },
            onIMEActionPressed = { _, _ ->
                onClickLoginButton()
            }
        )
        field.setup(config)
    }

    private fun updateLoginButton() {
        binding.loginButton.isEnabled = isFormValid()
    }

    override fun signInWithCredentials(email: String, password: String) {
        setupField(binding.email, email, emailValidations(binding.email))
        setupField(binding.password, password, passwordValidations(binding.password))
        // Both fields are set up before the button state is computed, so isFormValid sees both
        // fields' rules.
        updateLoginButton()
    }

    override fun checkSession(continuation: OnboardingStep) {
        // The onboarding step decides both the destination and the navigation mode.
        val (route, mode) = continuation.routeTo(rxBus, eventsFacade)
        navigator().navigate(this, route, mode)
    }

    override fun requestPasswordReset(continuation: OnboardingStep) {
        // The continuation is not read here, and no mode is passed to navigate.
        navigator().navigate(this, AnalyticsRoutes.Route())
    }

    private fun onClickLoginButton() {
        // Focus is cleared and the keyboard hidden first, so a tap on an invalid form still
        // dismisses the keyboard but sends nothing.
        clearFieldFocus()

        if (isFormValid()) {
            // Send the login auth request
            presenter.loginWithCredentials(this, binding.email.inputText,binding.password.inputText) }
    }

    private fun navigateToRecoverPassword() {
        clearFieldFocus()

        val event = OpenedRecoverPassState()
        eventsFacade.dispatchNavigationEvent(event)
        val route = AuthScreen.RecoverPassword()
        navigator().navigate(this, route, NavigationMode.PUSH)
    }

    override fun openSupport() {
        val message = getString(R.string.login_activation_email_sent_alert_body)
        showAlertOk(message)
    }

    //region UI Utils
    private fun bindEvents() {
        // Any LoginFieldEvent on the bus submits the current field text directly, without the
        // isFormValid check made by onClickLoginButton.
        rxBus.subscribe(LoginFieldEvent::class.java) {
            presenter.loginWithCredentials(this, binding.email.inputText,binding.password.inputText)
        }
    }

    private fun checkStartingError() {
        val key = ScreenArgumentKey.LOGIN_STARTING_ERROR_MESSAGE.key
        // API 33 and above read the extra with a type; older versions cast, so a value that is not
        // a String gives null.
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, String::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(key) as? String
        }
        // With a message, the screen fades in and shows the error; otherwise it uses the standard
        // enter transition.
        if (message != null) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            showError(message)
        } else {
            navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        }
    }

    private fun setupButtons() {
        // Disabled until a later setupField call runs updateLoginButton.
        binding.loginButton.isEnabled = false

        // Without a bag, neither button gets a click handler.
        val d = disposable ?: return

        d.bindClick(binding.loginButton, { onClickLoginButton() })
        d.bindClick(binding.recoverPasswordButton, { navigateToRecoverPassword() })
    }

    private fun restoreFormState(savedInstanceState: Bundle?) {
        setupButtons()

        // Clear focus when the main content is tapped
        disposable?.let {
            it.bindClick(binding.mainContent) { clearFieldFocus() }
        }

        // Restore the saved form state
        if (savedInstanceState != null) {
            val state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(SAVED_FORM_STATE, SavedFormState::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable(SAVED_FORM_STATE) as? SavedFormState
            }
            // After refilling the fields, errors are shown again only where the user had them
            // visible; the return skips showLoginError.
            if (state != null) {
                signInWithCredentials(state.email, state.password)
                if (state.emailErrorsVisible) binding.email.showErrors()
                if (state.passwordErrorsVisible) binding.password.showErrors()
                return
            }
        }
        // Reached on first launch, or when saved state is missing or cannot be read as
        // SavedFormState.
        presenter.showLoginError()
    }

    //endregion

    //region Login Fail for non-active users...
    override fun dismissError() {
        val ctx = this
        // No dialog is built while the activity is finishing, since its window is going away.
        if (isFinishing) {
            return
        }

        val dialog = AlertDialog.Builder(ctx)
            .setMessage(R.string.login_resend_activation_email_alert_body)
            .setTitle(R.string.common_warning_alert_title)
            .setPositiveButton(getString(R.string.common_resend_button)) { dialog, _ ->
                    dialog.dismiss()
                    // Confirming closes the dialog and then asks the presenter to show loading.
                    presenter.showLoading()
                }
            .setNegativeButton(getString(R.string.common_cancel_button)) { dialog, _ ->
                    dialog.dismiss()
                }.create()

        dialog.show()
    }

    //endregion

    private data class SavedFormState(
        val email: String,
        val emailErrorsVisible: Boolean,
        val password: String,
        val passwordErrorsVisible: Boolean
    ): Serializable


}
