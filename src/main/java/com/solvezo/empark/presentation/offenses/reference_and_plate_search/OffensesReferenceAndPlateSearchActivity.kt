/*
 * Collects an offense reference and a vehicle, then opens the offense list for that pair. The
 * search button is enabled only while the reference field passes its validation and a vehicle is
 * held. That vehicle comes either from saved state or from the vehicle-add screen, which is
 * launched for a result and answered through the processor callback. On search, the
 * OffenseExploreRequest carried by the launching intent is filled with the typed reference and the
 * vehicle's plate, then sent on with the BY_REFERENCE_AND_PLATE payment type. The reference text
 * and vehicle are saved and restored across recreation, and any PlaceholderView event from the bus
 * finishes the screen.
 */
package com.solvezo.empark.presentation.offenses.reference_and_plate_search

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import javax.inject.Inject
import unnamed.ActivityOffensesReferenceAndPlateSearchBinding
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.FaqOpenedEvent
import unnamed.OffenseRoute
import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.PlaceholderView
import unnamed.Processor
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleRoutes
import unnamed.VehicleViewModel
import unnamed.createVehicleFieldModel
import unnamed.ActivityResultHelper
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.bindTouches

class OffensesReferenceAndPlateSearchActivity : BaseActivity() {

    companion object

    /**
     * Stays null until restored from saved state or returned by the vehicle screen, and the search
     * button stays disabled while it is null.
     */
    private var vehicle: VehicleViewModel? = null
    /**
     * The title is given as a lambda reading localizedContext rather than a fixed string;
     * setToolbarConfig can replace the whole state.
     */
    private var topBarState: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_offenses_reference_search) },
        firstControl = AppBarControl(R.drawable.ic_help_s, ::navigateToHelp)
    )
    /**
     * If the intent is null or lacks the extra, returnedVehicle is null and nothing changes.
     */
    private val processor: Processor<Intent> = ActivityResultHelper.register(this) { intent: Intent? ->
        val returnedVehicle = intent?.let {
            val key = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
            // From TIRAMISU the typed lookup is used; older versions use the untyped call with a
            // safe cast, so a value of another type also yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(key, VehicleViewModel::class.java)
            } else {
                it.getSerializableExtra(key) as? VehicleViewModel
            }
        }
        // only a returned vehicle replaces the current selection
        returnedVehicle?.let {
            vehicle = it
            setupVehicle(it)
            updateSearchButton()
        }
    }
    /**
     * Created in onCreate and nulled in onDestroy; calls on it use ?. and do nothing while it is
     * null.
     */
    private var disposables: CompositeDisposable? = null

    @Inject
    lateinit var rxBus: RxEventBus

    override fun createContentView(): View {
        binding = ActivityOffensesReferenceAndPlateSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before subscribeToEvents, because rxBus is lateinit and reading it earlier
        // throws.
        TelparkApplication.appComponent().inject(this)
        subscribeToEvents()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Must exist before setupViews, or the click and touch bindings made through disposables?.
        // would be skipped without error.
        disposables = CompositeDisposable()
        // Null on a first launch, which setupViews turns into an empty field through orEmpty.
        val restoredRefInput = savedInstanceState?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("REFERENCE_INPUT", String::class.java)
            } else {
                it.getSerializable("REFERENCE_INPUT") as? String
            }
        }
        // Restored before setupViews so the vehicle field and the button state reflect it.
        vehicle = savedInstanceState?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("VEHICLE_VIEW_MODEL", VehicleViewModel::class.java)
            } else {
                it.getSerializable("VEHICLE_VIEW_MODEL") as? VehicleViewModel
            }
        }
        setupViews(restoredRefInput)
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        disposables.disposeSafely()
        disposables = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onCreate.
        outState.putSerializable("REFERENCE_INPUT", binding.referenceField.inputText)
        outState.putSerializable("VEHICLE_VIEW_MODEL", vehicle)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun applyInsets() {
    }

    override fun setToolbarConfig(topBarState: TopBarState?) {
        this.topBarState = topBarState
    }

    override fun getToolbarConfig(): TopBarState? {
        return topBarState
    }

    // region internal
    private fun setupViews(restoredRefInput: String?) {
        // Each text change shows the field's errors and then recomputes the button state.
        binding.referenceField.setup(
            FormTextFieldComponent.SetupConfig(
                restoredRefInput.orEmpty(),
                true,
                listOf(binding.referenceField.createValidation()),
                false,
                { view: FormTextFieldComponent, _: String ->
                    view.showErrors()
                    updateSearchButton()
                }
            )
        )
        // The vehicle field is only filled in when a vehicle is already held.
        vehicle?.let { setupVehicle(it) }
        binding.vehicleField.setLinkAction {
            openVehicleAdd()
        }
        disposables?.bindClick(binding.searchButton) {
            // The request is read from the launching intent on each click; if it is missing,
            // searchOffenses shows the generic error.
            val key = ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST.key
            val offenseExploreRequest =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(key, OffenseExploreRequest::class.java)
                    } else {
                        intent.getSerializableExtra(key) as? OffenseExploreRequest
                    }
            searchOffenses(offenseExploreRequest, binding.referenceField.inputText, vehicle?.plate)
        }
        // Only ACTION_UP on the main layout is handled: focus moves to the layout and the keyboard
        // hides. Other actions are ignored.
        disposables?.bindTouches(binding.mainLayout) { event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    binding.mainLayout.requestFocus()
                    hideKeyboard()
                }
            }
        }
        // Sets the initial state; for example, a restored valid reference with no vehicle leaves
        // the button disabled.
        updateSearchButton()
    }

    private fun setupVehicle(selectedVehicle: VehicleViewModel) {
        binding.vehicleField.setup(createVehicleFieldModel(selectedVehicle, localizedContext.getString(R.string.common_change_label), HorizontalDividerComponent.MarginStyle.NONE))
    }

    private fun openVehicleAdd() {
        // Passes the current plate id, or null when no vehicle is held.
        val args: VehicleRoutes.VehicleAddArgs = VehicleRoutes.VehicleAddArgs(vehicle?.plate?.id)
        navigator().navigateForResult(this, args, processor)
    }

    private fun updateSearchButton() {
        // Both conditions are needed: a valid reference with a null vehicle gives false.
        setSearchEnabled(binding.referenceField.isValid() && vehicle != null)
    }

    private fun navigateToHelp() {
        // The FAQ event is dispatched before the navigation.
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        navigator().navigate(this, ActivityRoutes.FaqRoute(ScreenPath.OFFENSES_DETAIL))
    }

    private fun subscribeToEvents() {
        rxBus.subscribe(PlaceholderView::class.java) {
            finish()
        }
    }

    private fun searchOffenses(offenseExploreRequest: OffenseExploreRequest?, reference: String?, plate: Plate?) {
        // If any of the three is null, only the generic error is shown and no navigation happens.
        if (offenseExploreRequest == null || reference == null || plate == null) {
            showGenericError(); return
        }
        // The request is changed in place before it is handed to the list route.
        offenseExploreRequest.reference = reference
        offenseExploreRequest.plate = plate
        navigator().navigate(this, OffenseRoute.ListRoute(offenseExploreRequest, OffensePaymentType.BY_REFERENCE_AND_PLATE))
    }
    private fun setSearchEnabled(enabled: Boolean) {
        binding.searchButton.isEnabled = enabled
    }
    // endregion

    private lateinit var binding: ActivityOffensesReferenceAndPlateSearchBinding
}
