/*
 * Runs the vehicle step of the setup onboarding. The user types a plate, picks a plate country and
 * may add a description, confirms the plate in a bottom sheet, and the vehicle is then handed to
 * the presenter. onCreate injects dependencies, attaches the presenter and subscribes to the
 * finish-flow event. It then creates the click disposable, and only after that builds the stepper,
 * views and click handlers. The continue button is re-evaluated whenever the plate text or the
 * country choice changes. navigateNext asks the navigation handler for the step after VEHICLE,
 * using the shared setup data that onVehicleSelected fills in.
 */
package com.solvezo.empark.presentation.user_setup_onboarding.vehicle

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.PlateComponent
import com.solvezo.empark.common.components.StepperComponent
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import javax.inject.Inject
import unnamed.CheckoutStep
import unnamed.BoundKind
import io.reactivex.disposables.CompositeDisposable
import unnamed.CreateVehiclePresenter
import unnamed.CreateVehicleView
import unnamed.RxEventBus
import unnamed.FinishFlowEventImpl
import unnamed.InfoPanelFactory
import unnamed.LocaleUtils
import unnamed.NavigationHandler
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.OpenedUserSetupOnboardingPlateEvent
import unnamed.OpenedUserSetupOnboardingSkipEvent
import unnamed.UserSetupOnboardingData
import unnamed.PresenterLifecycle
import unnamed.StepHelper
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleOnboardingBinding
import unnamed.VehicleViewModel
import unnamed.BaseActivity
import unnamed.ClientTokenProvider
import unnamed.applyMarginInsets
import unnamed.disposeSafely
import unnamed.bindClick

class UserSetupOnboardingVehicleActivity : BaseActivity(), CreateVehicleView, PresenterLifecycle {

    companion object

    @Inject
    lateinit var setupViewModel: UserSetupOnboardingData

    @Inject
    lateinit var presenter: CreateVehiclePresenter

    @Inject
    lateinit var navigationHandler: NavigationHandler

    @Inject
    lateinit var rxBus: RxEventBus

    private var topBarState: TopBarState? = null
    private var clickScope: CompositeDisposable? = null


    private lateinit var binding: VehicleOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before anything
        // below reads them.
        TelparkApplication.appComponent().inject(this)

        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.NO_ANIMATION)
        presenter.attachView(this)

        // The disposable has to exist before initViews and bindClickHandlers, because every
        // bindClick goes through a safe call and binds nothing while clickScope is null.
        clickScope = CompositeDisposable()

        // navigateNext posts this event on the last step, and the handler here turns it into the
        // application-wide setup-finished call.
        rxBus.subscribe(FinishFlowEventImpl::class.java) { TelparkApplication.onSetupFlowFinished() }

        presenter.onDismiss()
        eventsFacade.dispatchNavigationEvent(OpenedUserSetupOnboardingPlateEvent(), OpenedThroughType.NONE)

        setupStepper()
        initViews()
        bindClickHandlers()
    }

    override fun onDestroy() {
        rxBus.onDestroy()

        // The click disposable is released and nulled before the presenter is torn down, so button
        // bindings stop with the screen.
        disposeSafely(clickScope)
        clickScope = null

        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Individual Step onboarding flow methods
     */
    private fun setupStepper() {
        binding.stepper.setup(StepperComponent.StepperConfig(4, 2))
    }

    private fun hideKeyboardAndClearFocus() {
        // Clearing focus from the container first stops a field from keeping focus once the
        // keyboard is hidden.
        binding.mainContent.clearFocus()
        hideKeyboard(binding.root)
    }

    private fun onClickSkipButton() {
        eventsFacade.dispatchNavigationEvent(
            OpenedUserSetupOnboardingSkipEvent(StepHelper.analyticsName(CheckoutStep.VEHICLE)),
            OpenedThroughType.NONE
        )
        // Skipping records the analytics event and then takes the same navigation path that the
        // presenter can trigger.
        navigateNext()
    }

    /**
     * Nothing is stored here: the plate and description are only packed into a VehicleViewModel
     * with an empty id and false flag. The presenter receives it only if the user confirms the
     * sheet.
     */
    private fun saveForm() {
        val plate = Plate(
            id = binding.plateComponent.getPlateNumber(),
            type = PlateType.safeValueOf(binding.plateCountry.selectedChoice?.id)
        )

        val vehicle = VehicleViewModel("", plate, binding.vehicleDescription.inputText, false)

        hideKeyboardAndClearFocus()
        showPlateConfirmationSheet(vehicle)
    }

    /**
     * Click handlers setup
     */
    private fun bindClickHandlers() {
        clickScope?.bindClick(binding.continueButton) { saveForm() }
        clickScope?.bindClick(binding.skipButton) { onClickSkipButton() }
    }

    /**
     * Views binding
     */
    private fun initViews() {
        setupPlateComponent()
        setupPlateTypeDropDown()
        setupDescriptionField()
        setupMainContentAndPlate()
    }

    private fun setupMainContentAndPlate() {
        setFocusAndInsets(binding.plateComponent)
        // Tapping the background of the form closes the keyboard and drops focus from whichever
        // field had it.
        clickScope?.bindClick(binding.mainContent) { hideKeyboardAndClearFocus() }
    }

    private fun setupPlateComponent() {
        // The plate field always starts empty, even when the setup data already holds a vehicle,
        // and every edit re-checks the continue button.
        binding.plateComponent.setup(
            PlateComponent.PlateSetupConfig.Editable(
                inputText = "",
                onTextChange = { updateContinueButtonEnabled() },
            )
        )
    }

    /**
     * Each country entry supplies its value as the choice id and its key as the label, the same
     * order as the appended GENERIC choice. These ids feed PlateType.safeValueOf in saveForm, and
     * preselection uses the stored plate type's name, so they need to match PlateType names.
     */
    private fun setupPlateTypeDropDown() {
        val choices =
            LocaleUtils.getCountries(ClientTokenProvider.countryCodes(), true)
                .map { FormDropDownFieldComponent.Choice(it.value, it.key) }
                .toMutableList()
                .apply {
                    add(
                        FormDropDownFieldComponent.Choice(
                            "GENERIC",
                            localizedContext.getString(R.string.generic)
                        )
                    )
                }

        // The field preselects the type of any vehicle already in the setup data. Picking a choice
        // shows its validation errors and updates the continue button.
        binding.plateCountry.setup(
            FormDropDownFieldComponent.SetupConfig(
                choices = choices,
                selectedChoiceId = setupViewModel.vehicle?.plate?.type?.name,
                errorsVisible = true,
                validations = listOf(binding.plateCountry.mandatoryValidation()),
                isEnabled = true,
                onChoiceSelected = { field, _ ->
                    field.showErrors()
                    updateContinueButtonEnabled()
                }
            )
        )
    }

    private fun setupDescriptionField() {
        // The description is prefilled from the stored vehicle, or left empty when there is none.
        // The keyboard action only closes the keyboard.
        binding.vehicleDescription.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = setupViewModel.vehicle?.description.orEmpty(),
                errorsVisible = true,
                isEnabled = true,
                onIMEActionPressed = { _, _ -> hideKeyboardAndClearFocus() },
            )
        )
    }

    /**
     * Bottom sheets
     */
    private fun showPlateConfirmationSheet(vehicle: VehicleViewModel) {
        // Confirming closes the sheet and passes the vehicle to the presenter. The secondary
        // action closes it and puts focus back on the plate for editing.
        InfoPanelFactory.vehicleSummary(
            context = this,
            title = localizedContext.getString(R.string.vehicle_plate_confirmation_info_panel_title_label),
            subtitle = localizedContext.getString(R.string.vehicle_plate_confirmation_info_panel_subtitle_label),
            plate = vehicle.plate.id,
            primaryActionTitle = localizedContext.getString(R.string.common_confirm_button),
            primaryActionCallback = {
                it.dismiss()
                presenter.showVehicle(vehicle)
            },
            secondaryActionTitle = localizedContext.getString(R.string.vehicle_plate_confirmation_info_panel_secondary_action_label),
            secondaryActionCallback = {
                it.dismiss()
                setFocusAndInsets(binding.plateComponent)
            },
        ).show(supportFragmentManager, "VEHICLE_PLATE_CONFIRMATION_INFO_PANEL_TAG")
    }

    /**
     * View helpers
     */
    private fun updateContinueButtonEnabled() {
        // Only the plate and country validations gate the button; the description is not checked.
        binding.continueButton.isEnabled =
            binding.plateComponent.isValid() && binding.plateCountry.isValid()
    }

    /**
     * Presenter callbacks
     */
    override fun onVehicleSelected(vehicle: VehicleViewModel) {
        // The chosen vehicle is written into the shared setup data, and navigateNext passes that
        // data on to resolveNextStep.
        setupViewModel.vehicle = vehicle
    }

    override fun navigateNext() {
        val result = navigationHandler.resolveNextStep(CheckoutStep.VEHICLE, setupViewModel)
        // On the last step the finish event is posted and the activity finishes. The navigate call
        // below still runs in both cases.
        if (result.isLastStep()) {
            rxBus.post(FinishFlowEventImpl())
            finish()
        }
        navigator().navigate(this, result.destination())
    }

    /**
     * BaseActivity overridden methods
     */
    fun configureSecondaryBar() = Unit

    override fun getToolbarConfig() = topBarState
    /**
     * The toolbar state is only held in this field and handed back through getToolbarConfig.
     */
    override fun setToolbarConfig(topBarState: TopBarState?) {
        this.topBarState = topBarState
    }

    override fun applyInsets() {
        // Only the stepper gets the top inset, as a margin.
        binding.stepper.applyMarginInsets(BoundKind.TOP)
    }

    override fun createContentView(): View {
        // binding is assigned only here, and the setup calls in onCreate depend on this having run
        // before them.
        binding = VehicleOnboardingBinding.inflate(layoutInflater)
        return binding.root
    }
}
