/*
 * Shows an editable billing-details form and hands the edited record to the presenter for saving.
 * On a fresh start the presenter loads the record and calls back showBillingData. That call
 * configures eight required fields and keeps the model in billingDetail. Any edit sets hasChanges
 * and enables the toolbar check button. Saving shows all field errors and proceeds only if every
 * field validates; it then copies trimmed field values into billingDetail and passes it to the
 * presenter. Across recreation, the model, the change flag and each field's error visibility go
 * through the saved-state Bundle.
 */
package com.solvezo.empark.presentation.account.billing_data

import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.billing.models.EOSBillingDetailResponse
import com.solvezo.empark.data.models.EOSKeyValueModel
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import java.io.Serializable
import javax.inject.Inject
import unnamed.ActionBarButton
import unnamed.ActionBarConfig
import unnamed.ActivityBillingDataBinding
import unnamed.ActivityEvent
import unnamed.BaseActivity
import unnamed.BillingDataPresenter
import unnamed.BillingDataView
import unnamed.CountryMapper
import unnamed.CountryProvider
import unnamed.TouchDispatcher
import unnamed.ValidatableField
import unnamed.setOnViewTouchDispatcher

class BillingDataActivity : BaseActivity(), BillingDataView {

    private lateinit var binding: ActivityBillingDataBinding

    @Inject
    lateinit var presenter: BillingDataPresenter

    private var touchDispatcher: TouchDispatcher? = null
    /**
     * Model last passed to showBillingData; readFieldsIntoModel edits it in place, and while it is
     * null every assignment there is skipped by the safe calls.
     */
    private var billingDetail: EOSBillingDetailResponse? = null
    /**
     * Set by markChanged, cleared by close and resetState; while true, back navigation asks to
     * discard instead of leaving.
     */
    private var hasChanges = false
    /**
     * The title is a lambda, so the string is resolved when the toolbar reads it; markChanged
     * later replaces this config with a copy whose isRightButtonEnabled is true.
     */
    private var toolbarConfig: ActionBarConfig? = ActionBarConfig()
        .copy(
            title = { resourceProvider().getString(R.string.vc_title_account_billing) },
            rightButtonConfig = ActionBarButton(
                R.drawable.ic_regular_basic_check_android,
                this::saveBillingDetail,
                false
            )
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        touchDispatcher = TouchDispatcher()
        analyticsManager().track(this, ActivityEvent.ACTIVITY_ENTER)
        // Must run before presenter.attachView below, because presenter is lateinit and reading it
        // before injection throws.
        TelparkApplication.appComponent().inject(this)

        touchDispatcher?.apply {
            // When a finger lifts anywhere in the main layout, focus moves to the layout and the
            // keyboard hides, so no field keeps the cursor.
            setOnViewTouchDispatcher(binding.mainLayout) { event ->
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    binding.mainLayout.requestFocus()
                    hideKeyboard()
                }
            }
        }

        presenter.attachView(this)

        if (savedInstanceState != null) {
            // API 33 and later use the typed lookup; older versions use the untyped one with a
            // safe cast, so an entry of another type yields null.
            val restored = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getSerializable("billing_detail", EOSBillingDetailResponse::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable("billing_detail") as? EOSBillingDetailResponse
            }
            // With a restored model, the fields are rebuilt first, then the saved error visibility
            // and change flag are reapplied on top, and the network load is skipped; otherwise
            // execution falls through to loadBillingDetail.
            if (restored != null) {
                showBillingData(restored)
                restoreErrorVisibility(savedInstanceState)
                restoreHasChanges(savedInstanceState)
                return
            }
        }

        presenter.loadBillingDetail()
    }

    override fun onDestroy() {
        // Lets the presenter release this view before the activity itself is torn down.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the current field text into the model first, so edits not yet saved survive
        // recreation.
        readFieldsIntoModel()
        outState.putSerializable("billing_detail", billingDetail)
        outState.putBoolean("has_changes", hasChanges)
        outState.putSerializable(
            "form_error_visibility",
            FormErrorVisibility(
                name = binding.inputBillingDataName.errorsVisible,
                fiscalId = binding.inputBillingDataFiscalNumber.errorsVisible,
                vatCountry = binding.inputBillingDataFiscalCountry.errorsVisible,
                address = binding.inputBillingDataAddress.errorsVisible,
                city = binding.inputBillingDataCity.errorsVisible,
                county = binding.inputBillingDataRegion.errorsVisible,
                zip = binding.inputBillingDataZipCode.errorsVisible,
                country = binding.inputBillingDataCountry.errorsVisible
            )
        )
        super.onSaveInstanceState(outState)
    }

    // ----- BillingDataView -----

    override fun close() {
        // Cleared before finish so a pending change no longer counts once the save has closed the
        // screen.
        hasChanges = false
        finish()
        analyticsManager().track(this, ActivityEvent.ACTIVITY_EXIT)
    }

    override fun showNoNetworkError() {
        Toast.makeText(applicationContext, getString(R.string.common_no_network_error), Toast.LENGTH_LONG).show()
    }

    /**
     * A null record gives empty text fields, no dropdown selection and a null billingDetail, so
     * later field reads change nothing.
     */
    override fun showBillingData(billingData: EOSBillingDetailResponse?) {
        billingDetail = billingData
        setupTextField(binding.inputBillingDataName, billingData?.name)
        setupTextField(binding.inputBillingDataFiscalNumber, billingData?.fiscalId)
        setupDropDown(binding.inputBillingDataFiscalCountry, billingData?.vatCountry?.value)
        setupTextField(binding.inputBillingDataAddress, billingData?.address)
        setupTextField(binding.inputBillingDataCity, billingData?.city)
        setupTextField(binding.inputBillingDataRegion, billingData?.county)
        setupTextField(binding.inputBillingDataZipCode, billingData?.zip)
        setupDropDown(binding.inputBillingDataCountry, billingData?.country?.value)
    }

    // ----- BaseActivity -----

    override fun resetState() {
        hasChanges = false
        super.resetState()
    }

    override fun inflateView(): View {
        binding = ActivityBillingDataBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getToolbarConfig(): ActionBarConfig? {
        return toolbarConfig
    }

    override fun setToolbarConfig(config: ActionBarConfig?) {
        toolbarConfig = config
    }

    /**
     * Retrying repeats the whole save, including error display and validation, not just the
     * presenter call.
     */
    override fun onRetry() {
        super.onRetry()
        saveBillingDetail()
    }

    override fun handleBackNavigation() {
        // Focus is cleared before the dialog so an open input does not stay active behind it.
        if (hasChanges) {
            clearFocusedInput(null)
            showDiscardChangesDialog()
        } else {
            super.handleBackNavigation()
            analyticsManager().track(this, ActivityEvent.ACTIVITY_EXIT)
        }
    }

    // ----- Private -----

    private fun getFormFields(binding: ActivityBillingDataBinding): List<ValidatableField> = listOf(
        binding.inputBillingDataName, binding.inputBillingDataFiscalNumber, binding.inputBillingDataFiscalCountry,
        binding.inputBillingDataAddress, binding.inputBillingDataCity, binding.inputBillingDataRegion,
        binding.inputBillingDataZipCode, binding.inputBillingDataCountry
    )

    /**
     * Errors are shown on every field before validation, so all problems appear at once rather
     * than only the first.
     */
    private fun saveBillingDetail() {
        clearFocusedInput(null)
        getFormFields(binding).forEach { field ->
            when (field) {
                is FormTextFieldComponent -> field.showErrors()
                is FormDropDownFieldComponent -> field.showErrors()
            }
        }

        // The presenter is called only when every field validates; otherwise the visible errors
        // are the only result.
        if (isFormValid()) {
            readFieldsIntoModel()
            presenter.saveBillingDetail(this, billingDetail)
        }
    }

    /**
     * Each dropdown gets a freshly built country list, and choiceId must match a choice id or
     * nothing is preselected; a selection counts as an edit and shows that field's errors
     * immediately.
     */
    private fun setupDropDown(field: FormDropDownFieldComponent, choiceId: String?) {
        field.setup(
            FormDropDownFieldComponent.Config(
                choices = buildCountryChoices(),
                selectedChoiceId = choiceId,
                required = true,
                validators = listOf(field.requiredValidator()),
                optional = false,
                onChanged = { f, _ -> f.showErrors(); markChanged() }
            )
        )
    }

    /**
     * A null value becomes an empty string, which the required validator treats as missing.
     */
    private fun setupTextField(field: FormTextFieldComponent, inputText: String?) {
        val cfg = FormTextFieldComponent.Config(
            initialText = inputText ?: "",
            required = true,
            validators = listOf(field.requiredValidator()),
            optional = false,
            onChanged = { f, _ -> f.showErrors(); markChanged() }
        )
        field.setup(cfg)
    }

    private fun buildCountryChoices(): List<FormDropDownFieldComponent.Choice> {
        // Country key-value pairs become dropdown choices; the ids produced here are what
        // showBillingData's vatCountry and country values must match.
        val items = CountryMapper.toKeyValueModels(CountryProvider.countries(), true)
        return items.map { kv -> FormDropDownFieldComponent.Choice(kv.value, kv.key) }
    }

    private fun isFormValid(): Boolean {
        // all stops at the first invalid field, so isValid is not called on the fields after it.
        return getFormFields(binding).all { it.isValid() }
    }

    private fun readFieldsIntoModel() {
        // Text values are trimmed, so input of only spaces is stored as an empty string.
        billingDetail?.name = binding.inputBillingDataName.inputText.trim().toString()
        billingDetail?.fiscalId = binding.inputBillingDataFiscalNumber.inputText.trim().toString()
        val selectedCountry = binding.inputBillingDataFiscalCountry.selectedChoice
        // Without a selection the VAT country is set to null rather than keeping its previous
        // value.
        billingDetail?.vatCountry = if (selectedCountry != null) EOSKeyValueModel(selectedCountry.label, selectedCountry.id) else null
        billingDetail?.address = binding.inputBillingDataAddress.inputText.trim().toString()
        billingDetail?.city = binding.inputBillingDataCity.inputText.trim().toString()
        billingDetail?.county = binding.inputBillingDataRegion.inputText.trim().toString()
        billingDetail?.zip = binding.inputBillingDataZipCode.inputText.trim().toString()
        val selectedCountryAlpha3 = binding.inputBillingDataCountry.selectedChoice
        // Same rule as the VAT country: label and id of the choice, or null when nothing is
        // selected.
        billingDetail?.country = if (selectedCountryAlpha3 != null) EOSKeyValueModel(selectedCountryAlpha3.label, selectedCountryAlpha3.id) else null
    }

    private fun markChanged() {
        hasChanges = true
        // Builds the enabled-button config from whatever config is current; if it is null, the
        // copy is null too and the toolbar config stays null.
        setToolbarConfig(getToolbarConfig()?.copy(isRightButtonEnabled = true))
    }

    private fun restoreErrorVisibility(savedInstanceState: Bundle) {
        val e = if (Build.VERSION.SDK_INT >= 33) {
            // A missing entry falls back to the all-false default, so no errors are forced
            // visible.
            savedInstanceState.getSerializable("form_error_visibility", FormErrorVisibility::class.java) ?: FormErrorVisibility()
        } else {
            @Suppress("DEPRECATION")
            (savedInstanceState.getSerializable("form_error_visibility") as? FormErrorVisibility) ?: FormErrorVisibility()
        }

        if (e.name) binding.inputBillingDataName.showErrors()
        if (e.fiscalId) binding.inputBillingDataFiscalNumber.showErrors()
        if (e.vatCountry) binding.inputBillingDataFiscalCountry.showErrors()
        if (e.address) binding.inputBillingDataAddress.showErrors()
        if (e.city) binding.inputBillingDataCity.showErrors()
        if (e.county) binding.inputBillingDataRegion.showErrors()
        if (e.zip) binding.inputBillingDataZipCode.showErrors()
        if (e.country) binding.inputBillingDataCountry.showErrors()
    }

    private fun restoreHasChanges(savedInstanceState: Bundle) {
        // getBoolean returns false for a missing key, so an old Bundle leaves the form unchanged
        // and the button as configured.
        if (savedInstanceState.getBoolean("has_changes")) {
            markChanged()
        }
    }

    /**
     * Serializable so it can be stored in the Bundle by putSerializable; each flag records whether
     * that field's errors were visible, and defaults to false.
     */
    private data class FormErrorVisibility(
        val name: Boolean = false,
        val fiscalId: Boolean = false,
        val vatCountry: Boolean = false,
        val address: Boolean = false,
        val city: Boolean = false,
        val county: Boolean = false,
        val zip: Boolean = false,
        val country: Boolean = false
    ) : Serializable
}
