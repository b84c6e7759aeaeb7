/*
 * Runs the sign-up screen: a form with a country drop-down, an email field, a password field and a
 * confirmation field. Each field validates as the user edits it, and the register button is
 * enabled only while all four fields pass. A valid submit hands country, email and password to the
 * injected presenter, which reports back through the RegisterView callback navigateToHome. Field
 * values and error visibility are written to the instance-state bundle and read back in setupForm,
 * so the form survives recreation. Injection, view attachment and creation of the
 * CompositeDisposable all happen in onCreate before setupForm, because setupForm reads the
 * presenter and binds clicks through that disposable.
 */
package com.solvezo.empark.presentation.register

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import com.solvezo.empark.presentation.design_system.note.NoteComponent
import java.io.Serializable
import javax.inject.Inject
import unnamed.RgpdRoutes
import unnamed.ActivityRegisterBinding
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.AuthScreen
import unnamed.BaseActivity
import unnamed.ClientTokenProvider
import io.reactivex.disposables.CompositeDisposable
import unnamed.FormValidator
import unnamed.Link
import unnamed.LocaleUtils
import unnamed.NavigationMode
import unnamed.OpenedSignUpActivationEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.RegisterPresenter
import unnamed.RegisterView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.bindClick
import unnamed.disposeSafely

class RegisterActivity : BaseActivity(), RegisterView {

    /**
     * Assigned only in createContentView, and every form method reads it; touching it before that
     * method has run throws.
     */
    private lateinit var binding: ActivityRegisterBinding

    /**
     * The title is a lambda, so the string is resolved when the toolbar reads it. The first
     * control opens help; setToolbarConfig can replace or clear this whole value.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.signup_button) },
        firstControl = AppBarControl(
            icon = R.drawable.ic_help_s,
            action = { openHelp() }
        )
    )

    @Inject
    lateinit var presenter: RegisterPresenter

    /**
     * Exists only between onCreate and onDestroy. All uses go through ?., so click binding
     * attempted while it is null quietly does nothing.
     */
    private var subscriptions: CompositeDisposable? = null

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the lateinit presenter, which is read later in this method through attachView and
        // getCountryCode.
        TelparkApplication.appComponent().inject(this)

        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        presenter.attachView(this)
        // Must exist before setupForm, which binds the content and register-button clicks into it.
        subscriptions = CompositeDisposable()

        setupForm(savedInstanceState)
    }

    override fun createContentView(): View {
        binding = ActivityRegisterBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onDestroy() {
        presenter.onDestroy()

        // Disposing ends the click bindings made in setupForm and setupRegisterButton, and nulling
        // it stops any later bindClick from taking effect.
        subscriptions.disposeSafely()
        subscriptions = null

        super.onDestroy()
    }

    override fun onActivityExit() {
        super.onActivityExit()

        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The country is stored as the selected choice's id, which is null when nothing is
        // selected. The text fields store their raw input together with whether their errors were
        // showing.
        val savedFormState = SavedFormState(
            country = binding.countryField.selectedChoice?.id,
            countryErrorsVisible = binding.countryField.errorsVisible,
            email = binding.emailField.inputText,
            emailErrorsVisible = binding.emailField.errorsVisible,
            password = binding.passwordField.inputText,
            passwordErrorsVisible = binding.passwordField.errorsVisible,
            passwordConfirmation = binding.confirmPasswordField.inputText,
            passwordConfirmationErrorsVisible = binding.confirmPasswordField.errorsVisible,
        )

        outState.putSerializable(SAVED_FORM_STATE, savedFormState)

        super.onSaveInstanceState(outState)
    }

    /**
     * Serializable so it can travel through putSerializable; it is read back in setupForm under
     * the same SAVED_FORM_STATE key.
     */
    private data class SavedFormState(
        val country: String?,
        val countryErrorsVisible: Boolean,
        val email: String,
        val emailErrorsVisible: Boolean,
        val password: String,
        val passwordErrorsVisible: Boolean,
        val passwordConfirmation: String,
        val passwordConfirmationErrorsVisible: Boolean,
    ) : Serializable

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on creation, so the footer text and links are rebuilt each
        // time the screen becomes visible again.
        setupFooter()
    }

    // endregion

    // region RegisterView

    override fun navigateToHome() {
        // The event is dispatched before the mail confirmation screen is opened.
        eventsFacade.dispatchNavigationEvent(
            OpenedSignUpActivationEvent(),
            OpenedThroughType.NONE
        )
        navigator().navigate(this, AuthScreen.MailConfirmationRegister(), NavigationMode.REPLACE)
    }
    // endregion

    // region Toolbar Configuration

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    private fun onToolbarDisabled() {
    }

    override fun applyInsets() {
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        // The qualified this is needed because the parameter has the same name as the property.
        this@RegisterActivity.toolbarConfig = toolbarConfig
    }

    // endregion

    // region private methods

    private fun getCountryDropDownItems(): List<FormDropDownFieldComponent.Validation> {
        // The country drop-down carries only the mandatory rule, so any selection passes.
        return listOf(binding.countryField.mandatoryValidation())
    }

    /**
     * The field's own validation comes first, then a format check whose message comes from
     * FormValidator.
     */
    private fun getEmailFields(): List<FormTextFieldComponent.ValidationRule> {
        val emailFormatValidation = FormTextFieldComponent.ValidationRule(
            isValid = { email -> FormValidator.isValidEmail(email) },
            errorMessage = FormValidator.getEmailErrorMessage(stringProvider())
        )

        return listOf(
            binding.emailField.createValidation(),
            emailFormatValidation
        )
    }

    private fun getConfirmPasswordFields(): List<FormTextFieldComponent.ValidationRule> {
        // The password text is read when the rule runs, not when the rule is built. So "abc123"
        // against a confirmation of "abc124" fails, and it passes again as soon as either field is
        // edited to match.
        val confirmPasswordMatchValidation = FormTextFieldComponent.ValidationRule(
            isValid = { confirmPasswordInput -> binding.passwordField.inputText == confirmPasswordInput },
            errorMessage = stringProvider().getString(R.string.account_password_dont_match_error)
        )

        return listOf(
            confirmPasswordMatchValidation,
            binding.confirmPasswordField.createValidation()
        )
    }

    private fun getPasswordFields(): List<FormTextFieldComponent.ValidationRule> {
        // Counts characters only: "12345" fails and "123456" passes.
        val passwordValidation = FormTextFieldComponent.ValidationRule(
            isValid = { passwordInput -> passwordInput.length >= 6 },
            errorMessage = stringProvider().getString(R.string.common_password_too_short_error)
        )

        return listOf(
            passwordValidation,
            binding.passwordField.createValidation()
        )
    }

    /**
     * Only the three text fields lose focus; the country drop-down is left alone.
     */
    private fun clearFieldFocus() {
        hideKeyboard()
        getTextFields().forEach { it.clearFocus() }
    }

    private fun getTextFields(): List<FormTextFieldComponent> {
        return listOf(
            binding.emailField,
            binding.passwordField,
            binding.confirmPasswordField,
        )
    }

    private fun isFormValid(): Boolean {
        // The && chain stops at the first failing field, so isValid is not called on the fields
        // after it.
        return binding.countryField.isValid() &&
                binding.emailField.isValid() &&
                binding.passwordField.isValid() &&
                binding.confirmPasswordField.isValid()
    }

    private fun navigateToPrivacyPolicy() {
        navigator().navigate(
            this,
            RgpdRoutes.PrivacyWebViewDestination(),
            NavigationMode.PUSH
        )
    }

    private fun navigateToTermsAndConditions() {
        navigator().navigate(
            this,
            RgpdRoutes.TermsAndConditionsDestination(),
            NavigationMode.PUSH
        )
    }

    /**
     * Validity is checked again here because the confirmation field's IME action also calls this
     * method, whatever state the button is in. An invalid form does nothing beyond clearing focus.
     * The country code may be null.
     */
    private fun onClickRegisterButton() {
        clearFieldFocus()

        if (isFormValid()) {
            presenter.register(
                countryCode = binding.countryField.selectedChoice?.id,
                email = binding.emailField.inputText,
                password = binding.passwordField.inputText
            )
        }
    }

    private fun openHelp() {
        // Hides the loading state before the FAQ screen is opened.
        hideLoading()
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute()
        )
    }

    private fun setupCountryField(countryKey: String, savedFormState: SavedFormState?) {
        // Each country entry returned for the client's country codes becomes a Choice built from
        // its value and key.
        val countries =
            LocaleUtils
                .instance
                .getCountries(
                    ClientTokenProvider.countryCodes(),
                    true
                )
                .map { FormDropDownFieldComponent.Choice(it.value, it.key) }

        val countryFields = getCountryDropDownItems()
        // A restored selection takes priority over the presenter's country code. On a fresh start
        // errors stay hidden until the user picks a choice, which refreshes the message and the
        // button.
        binding.countryField.setup(
            FormDropDownFieldComponent.SetupConfig(
                choices = countries,
                selectedChoiceId = savedFormState?.country ?: countryKey,
                isEnabled = true,
                validations = countryFields,
                errorsVisible = savedFormState?.countryErrorsVisible ?: false,
                onChoiceSelected = { formDropDownFieldComponent, _ ->
                    formDropDownFieldComponent.updateValidationMessage()
                    updateRegisterButtonState()
                }
            )
        )
    }

    private fun setupEmailField(savedFormState: SavedFormState?) {
        // Each text change shows this field's errors and then recomputes the button state.
        binding.emailField.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = savedFormState?.email ?: "",
                isEnabled = true,
                validations = getEmailFields(),
                errorsVisible = savedFormState?.emailErrorsVisible ?: false,
                onTextChange = { textField, _ ->
                    textField.showErrors()
                    updateRegisterButtonState()
                }
            )
        )
    }

    private fun setupForm(savedInstanceState: Bundle?) {
        // Tapping the main content hides the keyboard and clears focus from the text fields.
        subscriptions?.bindClick(binding.mainContent) { clearFieldFocus() }
        // The typed getSerializable overload only exists from API 33 on
        val savedFormState = savedInstanceState?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(SAVED_FORM_STATE, SavedFormState::class.java)
            } else {
                // The as? cast yields null for a missing or foreign value, so the form then starts
                // empty.
                it.getSerializable(SAVED_FORM_STATE) as? SavedFormState
            }
        }
        // Fields are set up before the button, and the final update replaces the button's initial
        // disabled state with the result for any restored values.
        setupCountryField(presenter.getCountryCode(), savedFormState)
        setupEmailField(savedFormState)
        setupPasswordField(savedFormState)
        setupConfirmPasswordField(savedFormState)
        setupRegisterButton()
        updateRegisterButtonState()
    }

    private fun setupConfirmPasswordField(savedFormState: SavedFormState?) {
        // Besides validating on each edit, the IME action on this field submits the form.
        binding.confirmPasswordField.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = savedFormState?.passwordConfirmation ?: "",
                isEnabled = true,
                validations = getConfirmPasswordFields(),
                errorsVisible = savedFormState?.passwordConfirmationErrorsVisible ?: false,
                onTextChange = { confirmPasswordField, _ ->
                    confirmPasswordField.showErrors()
                    updateRegisterButtonState()
                },
                onIMEActionPressed = { _, _ -> onClickRegisterButton() }
            )
        )
    }

    private fun setupPasswordField(savedFormState: SavedFormState?) {
        // A password edit also revalidates the confirmation field, because that field's match rule
        // depends on the password text.
        binding.passwordField.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = savedFormState?.password ?: "",
                isEnabled = true,
                validations = getPasswordFields(),
                errorsVisible = savedFormState?.passwordErrorsVisible ?: false,
                onTextChange = { passwordField, _ ->
                    passwordField.showErrors()
                    binding.confirmPasswordField.validateInput()
                    updateRegisterButtonState()
                }
            )
        )
    }

    private fun setupRegisterButton() {
        // Starts disabled; setupForm corrects the state right after this call.
        setRegisterButtonEnabled(false)
        subscriptions?.bindClick(binding.registerButton) {
            onClickRegisterButton()
        }
    }

    private fun setupFooter() {
        // The footer note links to the terms and conditions screen and to the privacy policy
        // screen.
        binding.footerNote.setup(
            NoteComponent.SetupConfig(
                text = stringProvider().getString(R.string.signup_footer),
                links = listOf(
                    Link(
                        label = stringProvider().getString(R.string.vc_title_terms_and_conditions),
                        onClick = { navigateToTermsAndConditions() }
                    ),
                    Link(
                        label = stringProvider().getString(R.string.vc_title_privacy_policy),
                        onClick = { navigateToPrivacyPolicy() }
                    )
                )
            )
        )
    }

    /**
     * Called after each field change and once at the end of setupForm, so the button follows the
     * current result of isFormValid.
     */
    private fun updateRegisterButtonState() {
        setRegisterButtonEnabled(isFormValid())
    }

    private fun setRegisterButtonEnabled(isEnabled: Boolean) {
        binding.registerButton.isEnabled = isEnabled
    }

    // endregion

    companion object {
        /**
         * The bundle key shared by onSaveInstanceState and setupForm.
         */
        private const val SAVED_FORM_STATE = "SAVED_FORM_STATE"
    }
}
