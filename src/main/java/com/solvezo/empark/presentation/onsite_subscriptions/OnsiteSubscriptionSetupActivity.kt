/*
 * Collects a geo center, a list of allowed vehicles and a card number, then sends them as an
 * onsite subscription request. The geo center and vehicle pickers are opened with
 * navigateForResult. Their results land in the two result launchers, which overwrite the selection
 * fields, and onResume then rebinds the views and recomputes whether the subscribe button is
 * enabled. A subscribe click either submits directly or goes first through a confirmation dialog
 * or the biometrics controller, whose success callback also submits. submitSubscription builds the
 * request from the current fields and subscribes to the process; the result handler saves the
 * created subscription, navigates on and finishes, or shows an error, and it reports an analytics
 * event in either case.
 */
package com.solvezo.empark.presentation.onsite_subscriptions

import unnamed.GeoCenterViewModel
import io.reactivex.disposables.CompositeDisposable
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequest
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import javax.inject.Inject
import unnamed.BiometricsController
import unnamed.BoundKind
import unnamed.DateProvider
import unnamed.ErrorMessageFormatter
import unnamed.ExpressEntryScreen
import unnamed.NavigationHelper
import unnamed.NewSubscriptionEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.RxSubscriptions
import unnamed.ScreenArgumentKey
import unnamed.SetupCallbacks
import unnamed.OnsiteSubscriptionsProcess
import unnamed.SubscriptionInfoPanel
import unnamed.SubscriptionsRoutes
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleMapper
import unnamed.VehicleRoutes
import unnamed.VehicleScreen
import unnamed.SavedStateKeys
import unnamed.VehicleViewModel
import unnamed.ActivityResultHelper
import unnamed.BaseActivity
import unnamed.IntentActivityResultContract
import unnamed.Resource
import unnamed.applyPaddingInsets
import unnamed.ActivityOnsiteSubscriptionSetupBinding
import unnamed.disposeSafely

class OnsiteSubscriptionSetupActivity : BaseActivity(), SetupCallbacks {
    @Inject
    lateinit var errorMapper: ErrorMessageFormatter

    @Inject
    lateinit var subscriptionsProcess: OnsiteSubscriptionsProcess

    @Inject
    lateinit var biometricsHandler: BiometricsController

    /**
     * Built once with the "create" title; the getter and setter let the base activity read or
     * replace it.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update({
        stringProvider().getString(R.string.vc_title_onsite_subscriptions_create)
    })

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    /**
     * A null geoCenter means no parking context has been picked yet, and it blocks both enabling
     * the button and submitting.
     */
    private var geoCenter: GeoCenterViewModel? = null
    /**
     * Starts empty in onCreate, but becomes null if the launcher's cast fails or the extra is
     * absent; every reader handles null.
     */
    private var allowedVehicles: MutableList<VehicleViewModel>? = null
    private var allowedVehicleIndexes: MutableList<Int>? = null

    private lateinit var binding: ActivityOnsiteSubscriptionSetupBinding
    /**
     * Created in onCreate and nulled in onDestroy, so the safe-call add in submitSubscription does
     * not track a request started after destruction.
     */
    private var disposables: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Injection must come before authenticate below, because reading a lateinit field before
        // it is set throws UninitializedPropertyAccessException.
        TelparkApplication.appComponent().inject(this)
        disposables = CompositeDisposable()

        allowedVehicles = mutableListOf()
        allowedVehicleIndexes = mutableListOf()

        biometricsHandler.authenticate(this, this)

        setupListeners()
        setupSubscribeButton()

        updateSubmitButton()

        showInfoPanelOnFirstRun()
    }

    /**
     * Disposing cancels any in-flight subscription request, so its callbacks do not run against a
     * destroyed activity.
     */
    override fun onDestroy() {
        disposables.disposeSafely()
        disposables = null
        super.onDestroy()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun createContentView(): View {
        binding = ActivityOnsiteSubscriptionSetupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun onPause() {
        super.onPause()
        biometricsHandler.onPause()
    }

    /**
     * Reads back the three keys written in onSaveInstanceState. API 33 and later use the typed
     * getSerializable overload, and older versions use a safe cast. Gson returns null for a
     * missing (null) JSON string, so each list falls back to an empty ArrayList.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        geoCenter =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable("context", GeoCenterViewModel::class.java)
            } else {
                savedInstanceState.getSerializable("context") as? GeoCenterViewModel?
            }
        allowedVehicleIndexes =
            Gson().fromJson(
                savedInstanceState.getString("allowed_vehicles_indexes"),
                object : TypeToken<List<Int>>() {}.type
            )
                ?: ArrayList()
        allowedVehicles = Gson().fromJson(
            savedInstanceState.getString("allowed_vehicles"),
            object : TypeToken<List<VehicleViewModel>>() {}.type
        )
            ?: ArrayList()
    }

    /**
     * Runs after state restoration and after activity results are delivered, so the views show the
     * latest picker choices.
     */
    override fun onResume() {
        super.onResume()
        bindSelectionViews()
        updateSubmitButton()
    }

    /**
     * Fields that are null are skipped, and on restore that yields a null geoCenter or empty
     * lists. The keys must match those read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        geoCenter?.let {
            outState.putSerializable("context", it)
        }
        allowedVehicleIndexes?.let {
            outState.putString(
                "allowed_vehicles_indexes",
                Gson().toJson(
                    it,
                    object : TypeToken<List<Int>>() {}.type
                )
            )
        }

        allowedVehicles?.let {
            outState.putString(
                "allowed_vehicles",
                Gson().toJson(it, object : TypeToken<List<VehicleViewModel>>() {}.type)
            )
        }
        super.onSaveInstanceState(outState)
    }

    override fun onAuthenticationError() {
    }

    /**
     * A successful biometric check goes straight to submission, which still applies its own
     * guards.
     */
    override fun onAuthenticationSucceeded() {
        submitSubscription()
    }

    override fun onAuthenticationLockout() {
        showError(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    /**
     * Applies the picked geo center only on RESULT_OK with data, so a cancelled picker keeps the
     * previous choice. A missing extra sets geoCenter to null.
     */
    private val geoCenterLauncher = ActivityResultHelper.register(this) { resultCode, data ->
        if (resultCode == Activity.RESULT_OK && data != null) {
            geoCenter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra(
                    ScreenArgumentKey.ONSITE_SUBSCRIPTION_GEO_CENTER.key,
                    GeoCenterViewModel::class.java
                )
            } else {
                data.getSerializableExtra(ScreenArgumentKey.ONSITE_SUBSCRIPTION_GEO_CENTER.key) as? GeoCenterViewModel?
            }
        }
    }

    /**
     * Both lists are replaced together from the same result. The as? casts check only that the
     * value is a MutableList, because element types are erased at runtime.
     */
    private val vehiclesLauncher = ActivityResultHelper.register(this) { resultCode, data ->
        if (resultCode == Activity.RESULT_OK && data != null) {
            allowedVehicles =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra(
                        SavedStateKeys.RETURNING_VEHICLE_LIST_KEY,
                        Serializable::class.java
                    ) as? MutableList<VehicleViewModel>
                } else {
                    data.getSerializableExtra(SavedStateKeys.RETURNING_VEHICLE_LIST_KEY) as? MutableList<VehicleViewModel>
                }
            allowedVehicleIndexes =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra(
                        SavedStateKeys.SELECTED_INDEXES_KEY,
                        Serializable::class.java
                    ) as? MutableList<Int>
                } else {
                    data.getSerializableExtra(SavedStateKeys.SELECTED_INDEXES_KEY) as? MutableList<Int>
                }
        }
    }

    /**
     * Produces one plate registration per allowed vehicle, in list order. accountToken is null
     * when there is no stored account, contextToken is null without a geo center, and the card
     * number is sent as typed, without trimming.
     */
    private fun buildSubscriptionRequest(): EOSSubscriptionRequest {
        val plateRegistrations = mutableListOf<EOSPlateRegistration>()

        allowedVehicles?.onEach { vehicle ->
            plateRegistrations += EOSPlateRegistration(VehicleMapper.toVehicleModel(vehicle))
        }

        val request =
            EOSSubscriptionRequest(
                plates = plateRegistrations,
                token = "0"
            )

        request.createdAt = EOSDateObject.fromDate(DateProvider.currentDate())
        request.accountToken = preferences.accountHolder.getAccount()?.token
        request.contextToken = geoCenter?.id
        request.cardNumber = binding.cardNumberInput.text
            .toString()

        return request
    }

    /**
     * Repeats the conditions used by updateSubmitButton because this method is also reached from
     * the dialog and biometrics callbacks; any missing input makes it return silently.
     */
    private fun submitSubscription() {
        val geoCenter = geoCenter ?: return
        if (allowedVehicles.isNullOrEmpty()) return

        val cardNumber = binding.cardNumberInput.text
            .toString()
        if (cardNumber.isEmpty()) return
        // Loading is hidden in handleSubscriptionResult; failures of the stream go to handleError
        // instead.
        showLoading()
        val request = buildSubscriptionRequest()

        val disposable =
            RxSubscriptions.subscribe(
                subscriptionsProcess.createSubscriptionRequest(request),
                { result ->
                    handleSubscriptionResult(request, result)
                },
                ::handleError
            )

        disposables?.add(disposable)
    }

    /**
     * For example, a success with non-null data disables the button so a second submit cannot
     * start, persists the model, opens the confirmation screen and finishes. A success whose data
     * is null takes the error branch. The analytics event is sent in both cases, with
     * result.isSuccess as its outcome flag.
     */
    private fun handleSubscriptionResult(
        request: EOSSubscriptionRequest,
        result: Resource<EOSSubscriptionRequest>
    ) {
        hideLoading()

        val model = result.data

        if (result.isSuccess && model != null) {
            setSubmitEnabled(false)

            preferences.onsiteSubscriptions.save(model)
            showSubscriptionCreated(model)
            finish()
        } else {
            showError(errorMapper.formatError(result.error))
        }

        eventsFacade.dispatchActionEvent(
            NewSubscriptionEvent(
                parkingName = geoCenter?.name,
                plates = request.plates.mapNotNull { it.vehicle?.plate?.id },
                cardNumber = request.cardNumber
            ),
            result.isSuccess
        )
    }

    private fun setupListeners() {
        binding.geoCenterCell.setOnClickListener {
            openGeoCenterPicker()
        }
        binding.vehiclesCell.setOnClickListener {
            openVehiclePicker()
        }
        binding.infoButton.setOnClickListener {
            showInfoPanel()
        }
        binding.cardNumberInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // The icon check trims every character up to and including the space character
                // before testing for content.
                override fun afterTextChanged(s: Editable) {
                    updateSubmitButton()
                    binding.cardNumberIcon.isSelected = s.toString()
                        .trim { it <= ' ' }
                        .isNotEmpty()
                }
            }
        )
    }

    private fun setupSubscribeButton() {
        binding.subscribeButton.buttonLabel.text =
            getString(R.string.onsite_subscriptions_create_subscribe_button)
        binding.subscribeButton
            .root
            .setOnClickListener {
                onSubscribeClicked()
            }
    }

    private fun onSubscribeClicked() {
        // Prevents starting a new submission once finish() has been called, such as after a
        // successful result.
        if (isFinishing) return

        // The stored prompt flag decides whether the user must confirm first.
        if (preferences.lastParkingDataStore.isShowPrompt) {
            confirmOrAuthenticate()
        } else {
            submitSubscription()
        }
    }

    /**
     * Views are only written when a value is present. For example, three vehicles give the title
     * base + "s (+2)" and one vehicle gives the plain base title; the plate and description shown
     * are always those of the first vehicle.
     */
    private fun bindSelectionViews() {
        geoCenter?.let {
            binding.geoCenterIcon.isSelected = true
            binding.geoCenterName.text = it.name
            binding.geoCenterCell.isSelected = true
        }

        allowedVehicles?.let { vehicles ->
            if (vehicles.isNotEmpty()) {
                val baseTitle =
                    getString(R.string.common_vehicle_cell_title)

                binding.vehiclesTitle.text =
                    if (vehicles.size > 1) {
                        baseTitle + "s (+${vehicles.size.minus(1)})"
                    } else {
                        baseTitle
                    }
                binding.vehiclePlate.text = vehicles[0]
                    .plate.id
                binding.vehicleDescription.text = vehicles[0]
                    .description
                // The description row is hidden when the first vehicle's description is empty, so
                // no blank line is left.
                binding.vehicleDescription.visibility =
                    if (binding.vehicleDescription.text
                            .toString()
                            .isEmpty()
                    ) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                binding.vehiclePlate.isSelected = true

                binding.vehiclesIcon.isSelected = true
            }
        }
    }

    /**
     * Navigation happens only when a geo center exists, because the route needs its name and time
     * zone.
     */
    private fun showSubscriptionCreated(model: EOSSubscriptionRequest) {
        geoCenter?.let { context ->
            val route =
                SubscriptionsRoutes.SubscriptionCreated(
                    subscription = model,
                    geoCenterName = context.name,
                    geoCenterTimeZoneId = context.timeZone
                )

            navigator().navigate(this, route)
        }
    }

    /**
     * Sends the navigation analytics event before launching the picker with the current selection,
     * which may be null; the result arrives in geoCenterLauncher.
     */
    private fun openGeoCenterPicker() {
        eventsFacade.dispatchNavigationEvent(
            event = ExpressEntryScreen(),
            openedThroughType = OpenedThroughType.NONE
        )

        val route = SubscriptionsRoutes.GeoCenterSelection(geoCenter)

        navigator().navigateForResult(this, route, geoCenterLauncher)
    }

    private fun openVehiclePicker() {
        eventsFacade.dispatchNavigationEvent(
            event = VehicleScreen(),
            openedThroughType = OpenedThroughType.NONE
        )

        // The current selected indexes are passed along, and the chosen vehicles and indexes come
        // back through vehiclesLauncher.
        val route = VehicleRoutes.VehicleSelection(1, null, allowedVehicleIndexes)

        navigator().navigateForResult(this, route, vehiclesLauncher)
    }

    private fun showConfirmationDialog() {
        val title = getString(R.string.common_warning_alert_title)

        // Without a geo center the dialog body is an empty string.
        val message =
            geoCenter?.let {
                String.format(
                    getString(R.string.onsite_subscriptions_create_alert_body),
                    it.name
                )
            } ?: ""

        showCheckboxDialog(
            title,
            message,
            getString(
                R.string.common_confirmation_modal_checkbox_text_android
            ),
            getString(
                R.string.common_confirm_button
            ),
            false,
            { _ ->
                submitSubscription()
            }
        )
    }

    private fun showInfoPanel() {
        val panel =
            SubscriptionInfoPanel
                .newInstance(stringProvider())

        panel.show(
            supportFragmentManager,
            SUBSCRIPTION_INFO_PANEL_TAG
        )
    }

    /**
     * The flag is stored only after the panel is shown, so the panel appears automatically on the
     * first visit only.
     */
    private fun showInfoPanelOnFirstRun() {
        val preferences =
            this.preferences
                .onsiteSubscriptions

        if (preferences.isInfoPanelShown()) return

        showInfoPanel()

        preferences.setInfoPanelShown(true)
    }

    /**
     * All three inputs are required. For example, with a geo center selected, two vehicles and an
     * empty card field, the button stays disabled.
     */
    private fun updateSubmitButton() {
        val geoCenterSelected = geoCenter != null

        val vehiclesSelected = allowedVehicles?.isNotEmpty() == true

        val cardNumberValid =
            binding.cardNumberInput.text
                .toString()
                .isNotEmpty()

        if (geoCenterSelected && vehiclesSelected && cardNumberValid) {
            setSubmitEnabled(true)
        } else {
            setSubmitEnabled(false)
        }
    }

    /**
     * A disabled button is drawn at half opacity, and an enabled one at full opacity.
     */
    private fun setSubmitEnabled(enable: Boolean) {
        binding.subscribeButton
            .root
            .isEnabled = enable

        binding.subscribeButton
            .root
            .alpha = if (enable) 1f else .5f
    }

    /**
     * Chooses between the biometrics controller and the confirmation dialog according to whether
     * biometrics are available.
     */
    private fun confirmOrAuthenticate() {
        if (biometricsHandler.isAvailable()) {
            biometricsHandler.cancelAuthentication()
        } else {
            showConfirmationDialog()
        }
    }

    /**
     * This tag identifies the info panel within supportFragmentManager.
     */
    private companion object {
        const val SUBSCRIPTION_INFO_PANEL_TAG = "SUBSCRIPTION_INFO_PANEL_TAG"
    }
}
