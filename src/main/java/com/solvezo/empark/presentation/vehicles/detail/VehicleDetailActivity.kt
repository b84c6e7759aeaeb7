/*
 * Shows a form for adding a vehicle or editing one, and picks the mode by whether a
 * VehicleViewModel arrives as an intent extra. onCreate reads the extra, injects dependencies,
 * attaches the activity to the presenter, restores any saved form snapshot, and then calls the
 * presenter through loadVehicle. The form is filled by showVehicle (edit mode, with plate and
 * country locked) or by populateForm (add mode, with every field open). Both lay any restored
 * snapshot over the defaults. Field changes run refreshSaveButton, which keeps the save button and
 * dirty in step. Click and touch subscriptions live in scope, which onDestroy disposes.
 */
package com.solvezo.empark.presentation.vehicles.detail

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.rest.EOSRestConstants
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import java.io.Serializable
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.AddCardInitiatedClickEvent
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.FeatureFlagProvider
import unnamed.InfoPanelFactory
import unnamed.PaymentMethodsRoute
import unnamed.Processor
import unnamed.ScreenArgumentKey
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleFormPresenterContract
import unnamed.VehicleDetailBinding
import unnamed.VehicleFormView
import unnamed.VehicleViewModel
import unnamed.bindClick
import unnamed.bindTouches
import unnamed.disposeSafely

class VehicleDetailActivity : BaseActivity(), VehicleFormView {
    // Vehicle being edited; null when a new vehicle is being added
    private var vehicle: VehicleViewModel? = null
    /**
     * Holds the subscriptions bound in setupListeners and setupSaveButton. onCreate creates it,
     * and onDestroy disposes and nulls it, after which the scope?.let blocks bind nothing.
     */
    private var scope: CompositeDisposable? = null
    /**
     * Holds the last result of refreshSaveButton. In edit mode it is true when the description or
     * express entry differs from the vehicle; in add mode it is true when plate and country
     * validate. Only edit mode reads it to decide on the discard prompt.
     */
    private var dirty = false

    @Inject
    lateinit var presenter: VehicleFormPresenterContract
    private lateinit var binding: VehicleDetailBinding
    /**
     * The title lambda picks the edit or add title from whether vehicle is set, so vehicle must be
     * read before the title is resolved.
     */
    private var screenConfig: TopBarState? = TopBarState().update(title = {
        resolveTitle(vehicle != null)
    })

    @Inject
    lateinit var analytics: FeatureFlagProvider
    /**
     * Holds the form snapshot restored from the saved bundle. When present, its values take
     * precedence over the vehicle's values or the defaults in showVehicle and populateForm.
     */
    private var savedFormState: FormState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that vehicle is already set for any code the base class
        // runs during creation, including a title lookup through screenConfig.
        readVehicleExtra()
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        scope = CompositeDisposable()
        // API 33 and later use the typed lookup. Before that, as? turns a missing or mismatched
        // value into null, and the form then starts from the vehicle or the defaults.
        savedFormState = if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable("FORM_STATE", FormState::class.java)
            } else {
                savedInstanceState.getSerializable("FORM_STATE") as? FormState
            }
        } else {
            null
        }
        // Runs last, after scope and savedFormState exist, because showVehicle and populateForm
        // read both.
        loadVehicle()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        disposeSafely(scope)
        scope = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves all four inputs under FORM_STATE, the key onCreate reads back. The plate is saved
        // in edit mode too, but showVehicle ignores it and shows the vehicle's own plate.
        outState.putSerializable(
            "FORM_STATE",
            FormState(
                plateText = binding.carPlate.inputText,
                descriptionText = binding.carDescription.inputText,
                countryChoice = binding.country.selectedChoice,
                expressEntry = binding.expressEntrySwitch.isChecked
            )
        )
        super.onSaveInstanceState(outState)
    }

    override fun applyInsets() {
        // Empty
    }

    override fun onSaveChangesClick() {
        super.onSaveChangesClick()
        saveVehicle()
    }

    override fun onExitConfirmed() {
        // super.onExitConfirmed() is not called: it runs onActivityExit, whose unsaved-changes
        // check would show the discard prompt again.
        finish()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onActivityExit() {
        // Only an edited vehicle with unsaved changes gets the prompt. Leaving the add form never
        // prompts, even with valid input.
        if (vehicle != null && dirty) {
            showUnsavedChangesDialog()
        } else {
            super.onActivityExit()
            navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
        }
    }

    override fun getToolbarConfig(): TopBarState? = screenConfig

    override fun setToolbarConfig(fc1: TopBarState?) {
        screenConfig = fc1
    }

    override fun finishWithResult() {
        // Reports RESULT_OK to the launching activity before closing with the exit transition.
        setResult(RESULT_OK)
        finish()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun showCreditCardInfo() {
        // Reset the toggle on dismiss unless the user chose to add a card
        var showResetButton = true
        // The first action clears showResetButton before dismissing, so the toggle stays as it is
        // while the card flow runs. The second action only dismisses, so the closing callback then
        // resets the toggle.
        val infoPanel = InfoPanelFactory.createCreditCardPanel(
            stringProvider(),
            { bottomSheet ->
                showResetButton = false
                bottomSheet.dismiss()
                eventsFacade.dispatchActionEvent(AddCardInitiatedClickEvent())
                // resultLauncher handles the outcome of the card flow: RESULT_OK retries through
                // the presenter, and any other result unchecks the switch.
                navigator().navigateForResult(
                    this,
                    PaymentMethodsRoute.AddCreditCardRoute(
                        EOSRestConstants.CREDIT_CARD_WEB_VIEW_URL,
                        TopBarState.typeOf(getToolbarConfig())
                    ),
                    resultLauncher
                )
            },
            { bottomSheet ->
                bottomSheet.dismiss()
            },
            {
                if (showResetButton) resetSaveButton()
            }
        )
        infoPanel.show(supportFragmentManager, "ADD_CREDIT_CARD_INFO_PANEL_TAG")
    }

    private fun showPlateConfirmation(vehicleViewModel: VehicleViewModel) {
        // Only saveVehicle in add mode opens this panel. Confirming hands the new vehicle to
        // presenter.onVehicleSelected; the secondary action only closes the panel and leaves the
        // form unchanged.
        val infoPanel = InfoPanelFactory.vehicleSummary(
            this,
            title = localizedContext.getString(R.string.vehicle_plate_confirmation_info_panel_title_label),
            subtitle = localizedContext.getString(R.string.vehicle_plate_confirmation_info_panel_subtitle_label),
            plate = vehicleViewModel.plate.id,
            primaryActionTitle = localizedContext.getString(R.string.common_confirm_button),
            primaryActionCallback = { bottomSheet ->
                bottomSheet.dismiss()
                presenter.onVehicleSelected(vehicleViewModel)
            },
            secondaryActionTitle = localizedContext.getString(
                R.string.vehicle_plate_confirmation_info_panel_secondary_action_label
            ),
            secondaryActionCallback = { bottomSheet ->
                bottomSheet.dismiss()
            }
        )
        infoPanel.show(supportFragmentManager, "VEHICLE_PLATE_CONFIRMATION_INFO_PANEL_TAG")
    }

    override fun createContentView(): View {
        binding = VehicleDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun resetSaveButton() {
        // Changes only the express entry switch; the save button itself is not touched here.
        binding.expressEntrySwitch.applyChecked(false)
    }

    override fun showVehicle(
        vehicle: VehicleViewModel,
        choice: FormDropDownFieldComponent.Choice
    ) {
        // Edit mode locks the plate to the stored id with no validation, and hasChanges does not
        // compare it.
        binding.carPlate.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = vehicle.plate.id,
                isEnabled = false,
                filters = listOf(InputFilter.AllCaps())
            )
        )
        binding.carDescription.apply {
            setup(
                FormTextFieldComponent.SetupConfig(
                    inputText = savedFormState?.descriptionText ?: vehicle.description ?: "",
                    isEnabled = true,
                    onTextChange = { field, _ ->
                        field.showErrors()
                        refreshSaveButton()
                    },
                    filters = listOf(InputFilter.LengthFilter(45))
                )
            )
            // Focus moves to the description only when it starts empty, as with a vehicle that has
            // no description and no snapshot.
            if (inputText.isEmpty()) {
                requestFocus()
            }
        }
        binding.country.apply {
            // In edit mode the country is fixed to the given choice and cannot be changed.
            fieldEnabled = false
            selectedChoice = choice
        }
        binding.expressEntrySwitch.applyChecked(
            savedFormState?.expressEntry ?: vehicle.isExpressEntryEnabled
        )
        // Order matters here. refreshSaveButton sets dirty from the loaded values, and
        // setupSaveButton reuses it, so with no snapshot and unchanged values the button starts
        // disabled.
        refreshSaveButton()
        setupListeners()
        setupSaveButton()
    }

    override fun populateForm(
        choices: List<FormDropDownFieldComponent.Choice>,
        selectedChoiceId: String?
    ) {
        // Add mode opens the plate field with its own validation, which isPlateAndCountryValid
        // checks through isValid.
        binding.carPlate.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = savedFormState?.plateText ?: "",
                isEnabled = true,
                validations = listOf(binding.carPlate.createValidation()),
                onTextChange = { field, _ ->
                    field.showErrors()
                    refreshSaveButton()
                },
                filters = listOf(InputFilter.AllCaps())
            )
        )
        binding.carDescription.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = savedFormState?.descriptionText ?: "",
                isEnabled = true,
                onTextChange = { _, _ ->
                    refreshSaveButton()
                },
                filters = listOf(InputFilter.LengthFilter(45))
            )
        )
        binding.country.setup(
            FormDropDownFieldComponent.SetupConfig(
                choices,
                savedFormState?.countryChoice?.id ?: selectedChoiceId,
                true,
                listOf(binding.country.mandatoryValidation()),
                false,
                { field, _ ->
                    field.showErrors()
                    refreshSaveButton()
                }
            )
        )
        // New vehicles start with express entry off unless a snapshot says otherwise.
        binding.expressEntrySwitch.applyChecked(savedFormState?.expressEntry ?: false)
        // Add mode has no vehicle to delete, and the delete click handler also ignores a null
        // vehicle.
        binding.deleteButton.visibility = View.GONE
        refreshSaveButton()
        setupListeners()
        setupSaveButton()
    }

    private fun resolveTitle(isEditMode: Boolean): String {
        return if (isEditMode) localizedContext.getString(R.string.vehicle_registered_vehicle_label)
        else localizedContext.getString(R.string.vc_title_vehicle_add)
    }

    private fun isPlateAndCountryValid(): Boolean {
        return binding.carPlate.isValid() && binding.country.isValid()
    }

    /**
     * Compares only description and express entry, since plate and country are locked in edit
     * mode. A null original description counts as empty: with a null description and a blank
     * field, nothing has changed, but toggling the switch returns true.
     */
    private fun hasChanges(vehicle: VehicleViewModel): Boolean {
        val originalDescription = vehicle.description ?: ""
        val isDescriptionChanged = originalDescription != binding.carDescription.inputText
        val isExpressEntryChanged =
            binding.expressEntrySwitch.isChecked != vehicle.isExpressEntryEnabled
        return isDescriptionChanged || isExpressEntryChanged
    }

    /**
     * Registered in a property initializer, so it exists from construction, ahead of onCreate.
     */
    private val resultLauncher: Processor<Intent> = ActivityResultHelper.register(this) { resultCode, _ ->
        if (resultCode == RESULT_OK) {
            presenter.onRetry()
        } else {
            resetSaveButton()
        }
    }

    private fun readVehicleExtra() {
        val key = ScreenArgumentKey.VEHICLE.key
        // API 33 and later use the typed lookup. Before that, as? gives null for a missing or
        // mismatched extra, which puts the screen in add mode.
        vehicle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, VehicleViewModel::class.java)
        } else {
            intent.getSerializableExtra(key) as? VehicleViewModel
        }
    }

    private fun saveVehicle() {
        // Edit mode saves at once, sending a copy with only description and express entry
        // replaced. Add mode builds a new vehicle and asks for plate confirmation first.
        vehicle?.let { vehicleViewModel ->
            presenter.onVehicleEdited(
                vehicleViewModel.copy(
                    description = binding.carDescription.inputText,
                    isExpressEntryEnabled = binding.expressEntrySwitch.isChecked
                )
            )
        } ?: run {
            val plate = Plate(
                binding.carPlate.inputText,
                PlateType.safeValueOf(binding.country.selectedChoice?.id)
            )
            val vehicleViewModel = VehicleViewModel(
                "",
                plate,
                binding.carDescription.inputText,
                binding.expressEntrySwitch.isChecked
            )
            hideKeyboard()
            showPlateConfirmation(vehicleViewModel)
        }
    }

    private fun setDirty(value: Boolean) {
        // The button state and dirty always change together, so onActivityExit sees the same
        // answer the button shows.
        setSaveButtonEnabled(value)
        dirty = value
    }

    private fun setupListeners() {
        binding.expressEntrySwitch
            .setOnCheckedChange { isChecked ->
                refreshSaveButton()
                if (isChecked) {
                    // Turning the switch on, but not off, also calls presenter.onScreenResumed.
                    presenter.onScreenResumed()
                }
            }
        scope?.let { composite ->
            composite.bindClick(binding.deleteButton) {
                // Does nothing in add mode, where vehicle is null.
                vehicle?.let {
                    confirmDelete(it)
                }
            }
        }
        scope?.let { composite ->
            composite.bindTouches(binding.mainLayout) {
                // Acts only on ACTION_UP: the layout takes focus and the keyboard closes, which
                // pulls focus out of the text fields when the user taps outside them.
                if (it.actionMasked == MotionEvent.ACTION_UP) {
                    binding.mainLayout.requestFocus()
                    hideKeyboard()
                }
            }
        }
    }

    private fun setupSaveButton() {
        // The button keeps the state set by refreshSaveButton, which has already run. It is
        // updated on the next field change or switch toggle.
        setSaveButtonEnabled(dirty)
        scope?.let { composite ->
            composite.bindClick(binding.saveButton) {
                saveVehicle()
            }
        }
    }

    private fun loadVehicle() {
        // The express entry header and section are hidden in both modes before the presenter is
        // called.
        binding.expressEntryHeader.visibility = View.GONE
        binding.expressEntrySection.visibility = View.GONE
        // With a vehicle, presenter.onVehicleRemoved receives it; without one, presenter.onClose
        // is called.
        vehicle?.let {
            presenter.onVehicleRemoved(it)
        } ?: run {
            presenter.onClose()
        }
    }

    private fun confirmDelete(vehicle: VehicleViewModel) {
        val title = getString(R.string.common_warning_alert_title)
        // The plate id fills the placeholder in the delete message.
        val message = String.format(
            getString(R.string.vehicle_confirm_delete_vehicle_alert_body),
            vehicle.plate.id
        )
        val confirm = getString(R.string.common_delete_button)
        val cancel = getString(R.string.common_cancel_button)
        // Confirming calls presenter.onVehicleAdded with this vehicle. No callback is given for
        // cancel.
        showTwoButtonDialog(title, message, confirm, cancel, { _, _ ->
            presenter.onVehicleAdded(vehicle)
        }, null)
    }

    private fun refreshSaveButton() {
        // In edit mode the button is enabled when anything differs from the vehicle. In add mode
        // both plate and country must validate, so a valid plate with no country keeps it
        // disabled.
        vehicle?.let {
            setDirty(hasChanges(it))
        } ?: run {
            setDirty(isPlateAndCountryValid())
        }
    }

    private fun setSaveButtonEnabled(enabled: Boolean) {
        binding.saveButton.isEnabled = enabled
    }

    companion object

    // Form input kept across configuration changes
    private data class FormState(
        val plateText: String?,
        val descriptionText: String?,
        val countryChoice: FormDropDownFieldComponent.Choice?,
        val expressEntry: Boolean
    ) : Serializable
}
