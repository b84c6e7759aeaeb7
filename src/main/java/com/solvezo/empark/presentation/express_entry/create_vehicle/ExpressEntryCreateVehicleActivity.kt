/*
 * Shows a form for creating a vehicle during express entry and submits it through the presenter.
 * The presenter delivers the form via showForm, which binds the plate, description and country
 * inputs. The CTA opens a plate confirmation panel whose confirm action copies the inputs into the
 * form and submits it, and onVehicleCreated then replaces this screen with the setup route. The
 * form object is the shared state: it is refreshed from the inputs before submitting and before
 * state saving, then serialized into the Bundle. Click subscriptions live in compositeDisposable
 * from onCreate until onDestroy.
 */
package com.solvezo.empark.presentation.express_entry.create_vehicle

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.PlateComponent
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import javax.inject.Inject
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.ExpressEntryCreateVehicleBinding
import unnamed.ExpressEntryCreateVehicleForm
import unnamed.ExpressEntryCreateVehicleFormVSO
import unnamed.ExpressEntryCreateVehiclePresenter
import unnamed.ExpressEntryCreateVehicleView
import unnamed.ExpressEntryRoute
import unnamed.InfoPanelFactory
import unnamed.NavigationMode
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.KeyboardVisibilityController
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.toCreateVehicleFormVSO
import unnamed.toCreateVehicleForm
import unnamed.toVehicleVSO

class ExpressEntryCreateVehicleActivity : BaseActivity(), ExpressEntryCreateVehicleView {

    private lateinit var binding: ExpressEntryCreateVehicleBinding

    @Inject
    lateinit var presenter: ExpressEntryCreateVehiclePresenter

    /**
     * The title is passed as a lambda, so the string lookup is left to whoever invokes it rather
     * than done at field initialization.
     */
    private var topBarState: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_express_entry) }
    )
    /**
     * Nullable so the ?. calls in the setup helpers bind nothing once onDestroy has cleared it.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Stays null until showForm runs; saving state then stores a null entry, which a restore
     * treats as missing and so reloads.
     */
    private var form: ExpressEntryCreateVehicleForm? = null

    override fun createContentView(): View {
        binding = ExpressEntryCreateVehicleBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getToolbarConfig(): TopBarState? = topBarState

    override fun applyInsets() = Unit

    override fun setToolbarConfig(topBarState: TopBarState?) {
        this.topBarState = topBarState
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // Injection must come before attachView, because presenter is lateinit and reading it
        // earlier would throw.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        // Created before the restore branch can call showForm, otherwise setupCtaButton and
        // setupFocusHandling would skip binding their clicks.
        compositeDisposable = CompositeDisposable()

        // When a saved form is restored it is shown directly and the early return skips
        // presenter.dismiss(). A missing or unreadable entry falls through to a fresh load.
        if (savedInstanceState != null) {
            @Suppress("DEPRECATION")
            val formDto: ExpressEntryCreateVehicleFormVSO? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(EXPRESS_ENTRY_CREATE_VEHICLE_FORM, ExpressEntryCreateVehicleFormVSO::class.java)
            } else {
                savedInstanceState.getSerializable(EXPRESS_ENTRY_CREATE_VEHICLE_FORM) as? ExpressEntryCreateVehicleFormVSO
            }

            if (formDto != null) {
                val formEntity = formDto.toCreateVehicleForm()
                showForm(formEntity)
                return
            }
        }

        presenter.dismiss()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        compositeDisposable.disposeSafely()
        // Clearing the reference makes any later compositeDisposable?. call a no-op instead of
        // adding to a disposed container.
        compositeDisposable = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies typed but unsubmitted values into the form first. Without this, a restore would
        // show the values from the last showForm.
        saveInputsToForm()
        val formDto = form?.toCreateVehicleFormVSO()
        outState.putSerializable(EXPRESS_ENTRY_CREATE_VEHICLE_FORM, formDto)
        super.onSaveInstanceState(outState)
    }

    // region MVP

    override fun showForm(form: ExpressEntryCreateVehicleForm) {
        this.form = form

        setupInputs(form)
        setupFocusHandling()
        setupCtaButton()
    }

    override fun onVehicleCreated(vehicle: Vehicle) {
        // REPLACE mode means Back from the setup route does not return to this form.
        navigator().navigate(this, ExpressEntryRoute.SetupRoute(vehicle.toVehicleVSO()), NavigationMode.REPLACE)
    }

    // endregion

    // region Helpers

    private fun setupInputs(form: ExpressEntryCreateVehicleForm) = binding.run {
        // Each plate edit recomputes whether the CTA is enabled.
        plateInput.setup(PlateComponent.PlateSetupConfig.Editable(
            inputText = form.plateNumber,
            onTextChange = { updateCtaButtonState() },
        ))

        descriptionInput.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = form.description,
                isEnabled = true
            )
        )

        countryInput.setup(
            FormDropDownFieldComponent.SetupConfig(
                choices = form.choices,
                selectedChoiceId = form.countryChoiceId,
                isEnabled = true
            )
        )
    }

    /**
     * The confirm action saves the inputs and then submits the form. The secondary action only
     * dismisses the panel and reopens the keyboard on the plate so it can be corrected.
     */
    private fun showPlateConfirmationPanel() {
        val infoPanel = InfoPanelFactory.vehicleSummary(
            context = this,
            title = stringProvider().getString(R.string.vehicle_plate_confirmation_info_panel_title_label),
            subtitle = stringProvider().getString(R.string.vehicle_plate_confirmation_info_panel_subtitle_label),
            plate = binding.plateInput.getPlateNumber(),
            primaryActionTitle = stringProvider().getString(R.string.common_confirm_button),
            primaryActionCallback = {
                it.dismiss()
                saveInputsToForm()
                presenter.submitForm(form)
            },
            secondaryActionTitle = stringProvider().getString(R.string.vehicle_plate_confirmation_info_panel_secondary_action_label),
            secondaryActionCallback = {
                it.dismiss()
                KeyboardVisibilityController(binding.plateInput).show()
            }
        )

        infoPanel.show(supportFragmentManager, "EXPRESS_ENTRY_CREATE_VEHICLE_CONFIRMATION_PANEL")
    }

    private fun setupCtaButton() = binding.run {
        updateCtaButtonState()
        // Focus and the keyboard are cleared before the panel opens, so the keyboard does not
        // cover it.
        compositeDisposable?.bindClick(ctaButton) {
            clearInputFocus()
            showPlateConfirmationPanel()
        }
    }

    private fun setupFocusHandling() = binding.run {
        KeyboardVisibilityController(plateInput).show()
        // Tapping outside the inputs clears their focus and hides the keyboard.
        compositeDisposable?.bindClick(mainContent) {
            clearInputFocus()
        }
    }

    private fun saveInputsToForm() = binding.run {
        form?.plateNumber = plateInput.getPlateNumber()
        form?.description = descriptionInput.inputText
        // The country id is only overwritten when a choice is selected. With no selection, the
        // form keeps its previous countryChoiceId.
        countryInput.selectedChoice?.id?.let { form?.countryChoiceId = it }
    }

    private fun clearInputFocus() = binding.run {
        plateInput.clearFocus()
        descriptionInput.clearFocus()
        hideKeyboard(root)
    }

    private fun updateCtaButtonState() = binding.run {
        // For example, a plate of "  " disables the button, while "1234ABC" enables it.
        ctaButton.isEnabled = plateInput.getPlateNumber().isNotBlank()
    }

    // endregion

    companion object {
        /**
         * Bundle key used both when saving the form and when reading it back in onCreate.
         */
        private const val EXPRESS_ENTRY_CREATE_VEHICLE_FORM = "EXPRESS_ENTRY_CREATE_VEHICLE_FORM"
    }
}
