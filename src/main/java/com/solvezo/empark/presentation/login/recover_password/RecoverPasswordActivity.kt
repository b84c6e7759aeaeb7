/*
 * Shows one email field and a recover button, validates the address as it is typed, and passes it
 * to the injected presenter only when the field is valid. onCreate injects dependencies, attaches
 * the presenter, creates the click scope and then restores the form, in that order. The view
 * methods it implements show the field, a network error toast or the mail-confirmation screen. The
 * email text and error visibility go into the Bundle as one Serializable and are read back on
 * recreation. onDestroy releases the presenter and the click bindings.
 */
package com.solvezo.empark.presentation.login.recover_password

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import java.io.Serializable
import javax.inject.Inject
import unnamed.ActivityRecoverPasswordBinding
import unnamed.AuthScreen
import unnamed.BaseActivity
import unnamed.ResetPasswordPresenterContract
import io.reactivex.disposables.CompositeDisposable
import unnamed.FormValidator
import unnamed.NavigationMode
import unnamed.OpenedSignUpActivationEvent
import unnamed.RecoverPassEvent
import unnamed.RecoverPasswordView
import unnamed.RxUtils
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.bindClick

class RecoverPasswordActivity : BaseActivity(), RecoverPasswordView {

    private lateinit var binding: ActivityRecoverPasswordBinding
    /**
     * Created in onCreate before restoreFormState binds clicks through it, and nulled in
     * onDestroy; the ?.let guards skip binding while it is null.
     */
    private var clickScope: CompositeDisposable? = null

    @Inject lateinit var presenter: ResetPasswordPresenterContract

    /**
     * The title is a lambda, so the string is looked up through stringProvider only when it is
     * invoked, not when the activity is constructed.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.recoverpassword_retrieve_label) }
    )

    /**
     * Accepts only input that FormValidator.isValidEmail approves; the error message is resolved
     * once, when the rule is built.
     */
    private fun createEmailValidator(field: FormTextFieldComponent): FormTextFieldComponent.ValidationRule =
        FormTextFieldComponent.ValidationRule(
            isValid = { input ->
                FormValidator.isValidEmail(input)
            },
            errorMessage = FormValidator.getEmailErrorMessage(field.stringsManager)
        )

    /**
     * Kept in the Bundle under one key, so the text and the error flag are restored together.
     */
    private data class SavedFormState(
        val email: String,
        val emailErrorsVisible: Boolean
    ) : Serializable

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(state: TopBarState?) {
        toolbarConfig = state
    }

    override fun createContentView(): View {
        binding = ActivityRecoverPasswordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        // Not needed on this screen.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the injected fields are already set when the
        // base class and the later steps run.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this@RecoverPasswordActivity, TransitionType.ACTIVITY_ENTER)
        presenter.attachView(this)
        clickScope = CompositeDisposable()
        // Must follow the clickScope assignment, because restoreFormState binds the button and
        // background clicks through clickScope.
        restoreFormState(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        RxUtils.disposeSafely(clickScope)
        clickScope = null
        super.onDestroy()
    }

    override fun showMailConfirmation() {
        eventsFacade.dispatchActionEvent(RecoverPassEvent(), true)
        eventsFacade.dispatchNavigationEvent(OpenedSignUpActivationEvent())
        navigator().navigate(this, AuthScreen.MailConfirmationRecoverPassword(), NavigationMode.PUSH)
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this@RecoverPasswordActivity, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * The key must match the one read in restoreFormState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Reads binding, so it relies on createContentView having already run.
        val currentText = binding.emailField.inputText
        val errorsVisible = binding.emailField.errorsVisible
        outState.putSerializable(
            "SAVED_FORM_STATE",
            SavedFormState(currentText, errorsVisible)
        )
        super.onSaveInstanceState(outState)
    }

    override fun setupEmailField(email: String) {
        val emailField = binding.emailField

        val validations = listOf(
            emailField.createValidation(),
            createEmailValidator(emailField)
        )

        emailField.setup(
            setupConfig = FormTextFieldComponent.SetupConfig(
                inputText = email,
                isEnabled = true,
                validations = validations,
                errorsVisible = false,
                onTextChange = { field, _ ->
                    field.showErrors()
                    updateRecoverButtonState()
                },
                onIMEActionPressed = { _, _ ->
                    binding.recoverPasswordButton.performClick()
                }
            )
        )

        // Sets the button state for the pre-filled text without waiting for an edit.
        updateRecoverButtonState()
    }

    override fun showNoNetworkError() {
        Toast.makeText(
            applicationContext,
            stringProvider().getString(R.string.common_no_network_error),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun hideKeyboard() {
        binding.emailField.clearFocus()
        hideKeyboard(binding.root)
    }

    private fun isEmailValid(): Boolean = binding.emailField.isValid()

    private fun onClickRecoverPasswordButton() {
        hideKeyboard()
        // The keyboard is hidden even for invalid input, which then returns without contacting the
        // presenter.
        if (!isEmailValid()) return
        presenter.sendEmail(applicationContext, binding.emailField.inputText)
    }

    private fun restoreFormState(savedInstanceState: Bundle?) {
        setupRecoverButton()

        clickScope?.let {
            // Tapping anywhere on the main content dismisses the keyboard.
            it.bindClick(binding.mainContent) {
                hideKeyboard()
            }
        }

        val savedFormState = if (savedInstanceState != null) {
            // API 33 and later use the typed lookup; older versions use the deprecated call with a
            // safe cast, so a value of another type gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(
                    "SAVED_FORM_STATE",
                    SavedFormState::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable("SAVED_FORM_STATE") as? SavedFormState
            }
        } else {
            null
        }

        // On a fresh start or a missing key, the field setup is left to presenter.showSuccess.
        if (savedFormState == null) {
            presenter.showSuccess()
            return
        }

        // setupEmailField always starts with errors hidden, so the saved visibility has to be
        // reapplied afterwards.
        setupEmailField(savedFormState.email)

        if (savedFormState.emailErrorsVisible) {
            binding.emailField.showErrors()
        }
    }

    private fun setupRecoverButton() {
        clickScope?.let {
            it.bindClick(binding.recoverPasswordButton) {
                onClickRecoverPasswordButton()
            }
        }
    }

    private fun updateRecoverButtonState() {
        // Mirrors emailField.isValid().
        binding.recoverPasswordButton.isEnabled = isEmailValid()
    }

    companion object

}
