/*
 * An Android screen for editing a user's personal data. The presenter loads a PersonalDataModel
 * and passes it back through showPersonalData, which fills the text fields and the country and
 * language dropdowns. Any edit sets hasChanges, which enables the save button and makes leaving
 * the screen show an unsaved-changes dialog instead of closing it. Saving copies the text inputs
 * into personalData and sends it to the presenter, and onPersonalDataSaved then forwards
 * formValues and finishes. On recreation, the form contents and the change flag come back from the
 * saved bundle instead of being reloaded.
 */
package com.solvezo.empark.presentation.account.personal_data

import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.models.EOSKeyValueModel
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import javax.inject.Inject
import unnamed.ActivityPersonalDataBinding
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.FormFieldLabel
import unnamed.LocaleUtils
import unnamed.PersonalDataModel
import unnamed.PersonalDataPresenter
import unnamed.PersonalDataView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.bindTouches

class PersonalDataActivity : BaseActivity(), PersonalDataView {

    private var headerConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_account_profile) },
    )

    private var personalData: PersonalDataModel? = null

    /**
     * Starts false, so the save button starts disabled. It is set only through markChanged and
     * cleared in onExitConfirmed.
     */
    private var hasChanges = false

    private lateinit var binding: ActivityPersonalDataBinding

    private var disposables: CompositeDisposable? = null

    @Inject
    lateinit var presenter: PersonalDataPresenter

    private var countries: List<EOSKeyValueModel> = emptyList()
    private var languages: List<EOSKeyValueModel> = emptyList()

    /**
     * Filled only by storeFieldValue and the dropdown callbacks, keyed by field label. It is not
     * written to the saved-instance bundle, so it starts empty after recreation.
     */
    private val formValues = mutableMapOf<FormFieldLabel, String>()

    // ---------------- lifecycle ----------------

    override fun createContentView(): View {
        binding = ActivityPersonalDataBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before attachView and loadPersonalData, because presenter is lateinit and set
        // by this injection.
        TelparkApplication.appComponent().inject(this)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // Created before showPersonalData and setupSaveButton run, because both bind through
        // disposables?. and would skip their bindings if it were null.
        disposables = CompositeDisposable()

        presenter.attachView(this)

        // When FORM_STATE holds a PersonalDataModel, the form is rebuilt from it without calling
        // the presenter. Otherwise, including when no model was saved, the data is loaded fresh.
        if (savedInstanceState != null) {
            val restored =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and later use the typed overload. Older versions use a safe cast,
                    // which yields null if the stored value is not a PersonalDataModel.
                    savedInstanceState.getSerializable("FORM_STATE", PersonalDataModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getSerializable("FORM_STATE") as? PersonalDataModel
                }
            if (restored != null) {
                showPersonalData(restored)
                // Runs after showPersonalData, so the restored change flag is applied after the
                // fields have been set up.
                restoreChanges(savedInstanceState)
            } else {
                presenter.loadPersonalData()
            }
        } else {
            presenter.loadPersonalData()
        }

        setupSaveButton()
        // Syncs the button with hasChanges: disabled after a fresh load, enabled when restored
        // changes were flagged.
        updateSaveButton()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        disposables.disposeSafely()
        // Nulling after dispose turns any later disposables?. call into a no-op.
        disposables = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only writes FORM_STATE once data has been loaded. The values are read from the widgets
        // so unsaved edits survive recreation, and a missing dropdown choice is stored as an empty
        // string.
        personalData?.apply {
            name = binding.nameInput.inputText
            email = binding.emailInput.inputText

            countryModel.value = binding.countryDropDown.selectedChoice?.id ?: ""
            languageModel.value = binding.languageDropDown.selectedChoice?.id ?: ""

            address = binding.addressInput.inputText
            city = binding.cityInput.inputText
            zipCode = binding.zipCodeInput.inputText

            outState.putSerializable("FORM_STATE", this)
        }
        outState.putBoolean("HAS_CHANGES", hasChanges)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityExit() {
        // With pending changes, the keyboard is hidden and the dialog shown instead of leaving.
        // Otherwise the base exit runs with the exit transition.
        if (hasChanges) {
            hideKeyboard(null)
            showUnsavedChangesDialog()
        } else {
            super.onActivityExit()
            navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
        }
    }

    // ---------------- top bar ----------------

    override fun getToolbarConfig(): TopBarState? = headerConfig

    override fun onSaveChangesClick() {
        super.onSaveChangesClick()
        // The toolbar save action and the save button both end in saveForm.
        saveForm()
    }

    override fun setToolbarConfig(state: TopBarState?) {
        headerConfig = state
    }

    private fun onTopBarSecondaryAction() {}

    // ---------------- PersonalDataView ----------------

    override fun showPersonalData(personalData: PersonalDataModel) {
        this.personalData = personalData

        setupTextField(binding.nameInput, personalData.name)

        binding.emailInput.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = personalData.email,
                isEnabled = false
            )
        )

        setupCountryDropdown(personalData.countryModel.value)
        setupLanguageDropdown(personalData.languageModel.value)

        setupTextField(binding.addressInput, personalData.address)
        setupTextField(binding.cityInput, personalData.city)
        setupTextField(binding.zipCodeInput, personalData.zipCode)

        // An ACTION_UP on the background moves focus to mainLayout, away from any field, and hides
        // the keyboard. Each call to showPersonalData adds another binding to disposables.
        disposables?.bindTouches(binding.mainLayout) { ev ->
            if (ev.actionMasked == MotionEvent.ACTION_UP) {
                binding.mainLayout.requestFocus()
                hideKeyboard()
            }
        }
    }

    override fun showLastLogin(lastLogin: String) {
        binding.lastLoginText.text = lastLogin
    }

    override fun hideLastLogin() {
        binding.lastLoginLayout.visibility = android.view.View.GONE
    }

    override fun onPersonalDataSaved() {
        // formValues is handed to the presenter before the screen finishes.
        presenter.updateInputAttributes(formValues)
        finish()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onExitConfirmed() {
        // Clears the flag and disables save before the base class handles the confirmed exit.
        hasChanges = false
        updateSaveButton()
        super.onExitConfirmed()
    }

    // ---------------- hasChanges ----------------

    private fun markChanged() {
        hasChanges = true
        updateSaveButton()
    }

    private fun restoreChanges(savedInstanceState: Bundle) {
        if (savedInstanceState.getBoolean("HAS_CHANGES")) {
            markChanged()
        }
    }

    // ---------------- form logic ----------------

    private fun saveForm() {
        hideKeyboard(null)

        // Copies name, address, city and zip code. Email is not copied because its field is
        // disabled. Country and language are already written into the model by the dropdown
        // callbacks.
        personalData?.apply {
            name = binding.nameInput.inputText
            address = binding.addressInput.inputText
            city = binding.cityInput.inputText
            zipCode = binding.zipCodeInput.inputText
        }

        // Nothing is sent when personalData is null. Inside let, this still refers to the
        // activity.
        personalData?.let { presenter.updatePersonalData(this, it) }
    }

    private fun setupSaveButton() {
        disposables?.bindClick(binding.saveButton) { saveForm() }
    }

    private fun setupCountryDropdown(selectedChoiceId: String?) {
        // The list is rebuilt on each setup. Each choice uses the model's value as id and its key
        // as caption, so selectedChoiceId must be a value.
        countries = LocaleUtils.getCountries(emptyArray(), false)

        binding.countryDropDown.setup(
            FormDropDownFieldComponent.SetupConfig(
                choices = countries.map { FormDropDownFieldComponent.Choice(id = it.value, caption = it.key) },
                selectedChoiceId = selectedChoiceId,
                isEnabled = true,
                onChoiceSelected = { _, choice ->
                    choice?.let {
                        // Rebuilds the model as (caption, id), mirroring the key/value mapping
                        // above. A null choice skips this but still reaches markChanged.
                        personalData?.countryModel = (
                            EOSKeyValueModel(
                                it.caption,
                                it.id,
                            )
                        )
                        formValues[FormFieldLabel.COUNTRY] = it.id
                    }
                    markChanged()
                },
            )
        )
    }

    private fun setupLanguageDropdown(selectedChoiceId: String?) {
        languages = LocaleUtils.getLanguages()

        binding.languageDropDown.setup(
            FormDropDownFieldComponent.SetupConfig(
                choices = languages.map { FormDropDownFieldComponent.Choice(id = it.value, caption = it.key) },
                selectedChoiceId = selectedChoiceId,
                isEnabled = true,
                onChoiceSelected = { _, choice ->
                    choice?.let {
                        // Same as the country callback: a null choice leaves the model and
                        // formValues untouched but still marks a change.
                        personalData?.languageModel = (
                            EOSKeyValueModel(
                                it.caption,
                                it.id,
                            )
                        )
                        formValues[FormFieldLabel.LANGUAGE] = it.id
                    }
                    markChanged()
                }
            )
        )
    }

    /**
     * A null text is shown as empty. Every edit marks the form changed and records the value by
     * the component's view id.
     */
    private fun setupTextField(input: FormTextFieldComponent, inputText: String?) {
        input.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = inputText.orEmpty(),
                isEnabled = true,
                onTextChange = { component, _ ->
                    markChanged()
                    storeFieldValue(component.id)
                }
            )
        )
    }

    /**
     * Only name, email and zip code ids are matched. Edits to address or city fall through without
     * storing anything.
     */
    private fun storeFieldValue(inputId: Int) {
        if (inputId == binding.nameInput.id) {
            formValues[FormFieldLabel.NAME] = binding.nameInput.inputText
        } else if (inputId == binding.emailInput.id) {
            formValues[FormFieldLabel.EMAIL] = binding.emailInput.inputText
        } else if (inputId == binding.zipCodeInput.id) {
            formValues[FormFieldLabel.POSTAL_CODE] = binding.zipCodeInput.inputText
        }
    }

    private fun updateSaveButton() {
        // The button is enabled exactly when hasChanges is true.
        binding.saveButton.setEnabled(hasChanges)
    }
}
