/*
 * Shows an editable billing form and keeps it in step with a presenter that loads and submits it.
 * In onCreate the activity attaches to the presenter, then either rebuilds the form from the saved
 * state bundle or asks the presenter to load it. Either way the data reaches showBillingForm,
 * which binds each field component. Any edit sets hasChanges, which enables the save button and
 * makes a back press open an unsaved-changes dialog. Saving shows errors on every field, then
 * copies the field values back into the form object and submits it only if every field is valid.
 */
package com.solvezo.empark.presentation.account.billing

import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import javax.inject.Inject
import unnamed.ActivityBillingBinding
import unnamed.BaseActivity
import unnamed.AccountBillingPresenter
import unnamed.BillingForm
import unnamed.BillingView
import unnamed.ClientTokenProvider
import io.reactivex.disposables.CompositeDisposable
import unnamed.FormDropdownFieldState
import unnamed.FormTextFieldState
import unnamed.LocaleUtils
import unnamed.Validatable
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.bindClick
import unnamed.bindTouches
import unnamed.toDropDownState
import unnamed.toTextFieldState

class AccountBillingActivity : BaseActivity(), BillingView {

    private lateinit var binding: ActivityBillingBinding
    /**
     * The title is passed as a lambda, so the string lookup runs only when that lambda is invoked,
     * not when this field is set up.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_account_billing) }
    )
    /**
     * Stays null until showBillingForm runs. collectFormValues and onSaveChangesClick do nothing
     * while it is null. It is changed in place, so the object submitted is the one holding the
     * collected values.
     */
    private var billingForm: BillingForm? = null
    /**
     * Set to true by any text change or dropdown choice, and cleared by closeScreen and
     * onExitConfirmed. It controls both whether the save button is enabled and whether leaving the
     * screen is intercepted.
     */
    private var hasChanges: Boolean = false
    /**
     * Holds the touch and click subscriptions. It is nulled in onDestroy, so the later ?. calls do
     * nothing instead of binding to a disposed container.
     */
    private var interactionHelper: CompositeDisposable? = null

    @Inject
    lateinit var presenter: AccountBillingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must be created before bindTouches and setupSaveButton run. Otherwise the ?. calls
        // would skip those bindings without any error.
        interactionHelper = CompositeDisposable()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Injection has to happen before presenter is first used at attachView below.
        TelparkApplication.appComponent().inject(this)

        // Tapping outside the fields clears focus and hides the keyboard
        interactionHelper?.run {
            bindTouches(binding.mainLayout) { event ->
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    // Moving focus to the layout takes it away from whichever field was being
                    // edited.
                    binding.mainLayout.requestFocus()
                    hideKeyboard()
                }
            }
        }

        // The view is attached before either loadBillingForm call below is made.
        presenter.attachView(this)
        if (savedInstanceState != null) {
            // From API 33 the typed overload is used. The older path casts with as?, so a missing
            // or wrongly typed entry becomes null and takes the loadBillingForm path below.
            val form = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable("billing_form", BillingForm::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable("billing_form") as? BillingForm
            }
            if (form != null) {
                showBillingForm(form)
                // The flag is restored after the fields are bound, so the save button shows the
                // edits made before the activity was recreated.
                restoreChangeState(savedInstanceState)
            } else {
                presenter.loadBillingForm()
            }
        } else {
            presenter.loadBillingForm()
        }

        setupSaveButton()
        // On a fresh load hasChanges is false, so the button stays disabled until the first edit.
        updateSaveButton()
    }

    override fun onDestroy() {
        interactionHelper?.dispose()
        interactionHelper = null
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Typed text lives only in the components until it is collected. If a user changed the
        // city, form.city still holds the old value until this call.
        collectFormValues()
        // If the form had not loaded yet, null is stored here, and the restore path in onCreate
        // falls back to loadBillingForm.
        outState.putSerializable("billing_form", billingForm)
        outState.putBoolean("has_changes", hasChanges)
        super.onSaveInstanceState(outState)
    }

    override fun showNoConnection() {
        Toast.makeText(applicationContext, getString(R.string.common_no_network_error), Toast.LENGTH_LONG).show()
    }

    override fun showBillingForm(billingForm: BillingForm) {
        this.billingForm = billingForm
        bindTextField(binding.nameField, billingForm.name)
        bindTextField(binding.fiscalNumberField, billingForm.fiscalNumber)
        bindDropDown(binding.fiscalCountryField, billingForm.fiscalCountry)
        bindTextField(binding.addressField, billingForm.address)
        bindTextField(binding.cityField, billingForm.city)
        bindTextField(binding.regionField, billingForm.region)
        bindTextField(binding.zipCodeField, billingForm.zipCode)
        bindDropDown(binding.countryField, billingForm.country)
    }

    override fun closeScreen() {
        hasChanges = false
        updateSaveButton()
        finish()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onSaveChangesClick() {
        super.onSaveChangesClick()
        hideKeyboard(null)
        // Errors are revealed on every field, including ones never touched, so an empty mandatory
        // field becomes visibly flagged.
        getFormFields(binding).forEach {
            when (it) {
                is FormTextFieldComponent -> it.showErrors()
                is FormDropDownFieldComponent -> it.showErrors()
            }
        }
        val currentForm = billingForm
        // Submission needs both a loaded form and all eight fields valid. Otherwise the errors
        // shown above are the only result.
        if (currentForm != null && allFieldsValid()) {
            collectFormValues()
            presenter.submitBillingForm(this, currentForm)
        }
    }

    override fun createContentView(): View {
        binding = ActivityBillingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onExitConfirmed() {
        hasChanges = false
        updateSaveButton()
        super.onExitConfirmed()
    }

    override fun onActivityExit() {
        // With unsaved edits the exit is stopped and a dialog is shown instead. Without edits the
        // normal exit runs along with its transition.
        if (hasChanges) {
            hideKeyboard(null)
            showUnsavedChangesDialog()
            return
        }
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    /**
     * A null state gives empty text with errors hidden. Each text change shows that field's errors
     * at once and marks the form as changed.
     */
    private fun bindTextField(field: FormTextFieldComponent, fieldState: FormTextFieldState?) {
        field.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = fieldState?.text ?: "",
                isEnabled = true,
                validations = listOf(field.createValidation()),
                errorsVisible = fieldState?.errorsVisible ?: false,
                onTextChange = { updatedField, _ ->
                    updatedField.showErrors()
                    hasChanges = true
                    updateSaveButton()
                }
            )
        )
    }

    /**
     * The choice list is rebuilt on every bind. A null choice id leaves the dropdown with nothing
     * selected, which the mandatory validation treats as invalid input.
     */
    private fun bindDropDown(field: FormDropDownFieldComponent, fieldState: FormDropdownFieldState?) {
        field.setup(
            FormDropDownFieldComponent.SetupConfig(
                choices = buildCountryOptions(),
                selectedChoiceId = fieldState?.choice?.id,
                isEnabled = true,
                validations = listOf(field.mandatoryValidation()),
                errorsVisible = fieldState?.errorsVisible ?: false,
                onChoiceSelected = { updatedField, _ ->
                    updatedField.showErrors()
                    hasChanges = true
                    updateSaveButton()
                }
            )
        )
    }

    private fun setupSaveButton() {
        interactionHelper?.bindClick(binding.saveButton) {
            onSaveChangesClick()
        }
    }

    /**
     * all() stops at the first field that is not valid.
     */
    private fun allFieldsValid(): Boolean {
        return getFormFields(binding).all { it.isValid() }
    }

    private fun collectFormValues() {
        // This does nothing until a form has been shown. Each property gets a fresh state read
        // from its component.
        val currentForm = billingForm ?: return
        currentForm.name = binding.nameField.toTextFieldState()
        currentForm.fiscalNumber = binding.fiscalNumberField.toTextFieldState()
        currentForm.fiscalCountry = binding.fiscalCountryField.toDropDownState()
        currentForm.address = binding.addressField.toTextFieldState()
        currentForm.city = binding.cityField.toTextFieldState()
        currentForm.region = binding.regionField.toTextFieldState()
        currentForm.zipCode = binding.zipCodeField.toTextFieldState()
        currentForm.country = binding.countryField.toDropDownState()
    }

    private fun restoreChangeState(savedInstanceState: Bundle) {
        // getBoolean returns false when the key is missing, so only a saved true value restores
        // the dirty state.
        if (savedInstanceState.getBoolean("has_changes")) {
            hasChanges = true
            updateSaveButton()
        }
    }

    private fun updateSaveButton() {
        binding.saveButton.isEnabled = hasChanges
    }

    private fun buildCountryOptions(): List<FormDropDownFieldComponent.Choice> {
        return LocaleUtils.getCountries(ClientTokenProvider.countryCodes(), true)
            .map { FormDropDownFieldComponent.Choice(it.value, it.key) }
    }

    /**
     * Both the error display and the validity check read this one list, so a field missing from it
     * would never be validated.
     */
    private fun getFormFields(viewBinding: ActivityBillingBinding): List<Validatable> {
        return listOf(
            viewBinding.nameField,
            viewBinding.fiscalNumberField,
            viewBinding.fiscalCountryField,
            viewBinding.addressField,
            viewBinding.cityField,
            viewBinding.regionField,
            viewBinding.zipCodeField,
            viewBinding.countryField
        )
    }

    override fun applyInsets() {}
}
