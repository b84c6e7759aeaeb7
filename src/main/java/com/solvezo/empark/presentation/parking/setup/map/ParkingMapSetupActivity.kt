/*
 * Hosts the parking map in a parking setup flow. onCreate injects dependencies and asks for
 * location permission; granting adds the map fragment, and denying replaces this screen with the
 * list-based setup. onParkingSetupRequested turns a chosen product into a request model and sends
 * it to the session, pass or vehicle-picker screen. Search screens are launched for a result,
 * which goes back to whichever search delegate is weakly held at that moment. Any BooleanResult
 * posted on the event bus closes the activity.
 */
package com.solvezo.empark.presentation.parking.setup.map

import unnamed.GeoCenterViewModel
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.models.EOSCoordinate
import java.lang.ref.WeakReference
import javax.inject.Inject
import unnamed.ActivityDestination
import unnamed.ActivityParkingMapSetupBinding
import unnamed.ActivityResultHelper
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BooleanResult
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.FeatureFlag
import unnamed.FeatureFlagProvider
import unnamed.ActionEvent
import unnamed.GeoPositionViewModel
import unnamed.LocationPermissionRequester
import unnamed.EventsFacade
import unnamed.MapSearchScreen
import unnamed.NavigationMode
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ParkingListSetupNavigationEvent
import unnamed.ParkingMapSelectVehicleEvent
import unnamed.ParkingScreen
import unnamed.ParkingSetupRequest
import unnamed.ParkingSetupListener
import unnamed.ParkingSetupModel
import unnamed.PermissionGroup
import unnamed.PermissionHelper
import unnamed.RxUtils
import unnamed.ScreenArgumentKey
import unnamed.SearchDelegate
import unnamed.SearchResultDispatcher
import unnamed.SessionKind
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleAware
import unnamed.VehicleRoutes
import unnamed.VehicleViewModel

/**
 * Activity of the parking setup flow that hosts the parking map.
 */
class ParkingMapSetupActivity : BaseActivity(), ParkingSetupListener {

    /**
     * Used for internal shared events.
     */
    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Gates two paths: the v2 session screen in onParkingSetupRequested, and the list button that
     * configureListAction adds to the toolbar.
     */
    @Inject
    lateinit var featureManager: FeatureFlagProvider

    /**
     * Receives the outcome of the request made in onCreate. A grant calls showMapFragment, and a
     * denial swaps this activity for the list setup screen.
     */
    private val locationPermissionHelper = LocationPermissionRequester(this,
        PermissionGroup.LOCATION,
        onPermissionGranted = { showMapFragment() },
        onPermissionDenied = { navigateToParkingListSetup() })

    /**
     * Assigned only in createContentView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityParkingMapSetupBinding

    /**
     * Created in onCreate, then disposed and set to null in onDestroy; nothing in this class adds
     * subscriptions to it.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * true if activity is recreated after configuration changes.
     */
    private var wasRestored = false
    /**
     * Held weakly so this activity does not keep a delegate alive. When a search result arrives,
     * the reference may be null or already cleared, and the dispatcher receives it as it is.
     */
    private var searchDelegateRef: WeakReference<SearchDelegate>? = null

    /**
     * Receives the intent returned by the search screen that showSearchScreen launches, and passes
     * it on to the current search delegate.
     */
    private val activityLauncher = ActivityResultHelper.register(this) { intent ->
        SearchResultDispatcher.dispatch(intent, searchDelegateRef)
    }

    /**
     * The title is a lambda, so the string is looked up when the toolbar reads it and not when the
     * field is built.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = {
            stringProvider().getString(com.solvezo.empark.R.string.vc_title_parking_meter)
        },
    )

    /**
     * Toolbar content lives in toolbarConfig, which the base class reads and replaces through the
     * two overrides below. The map fragment fills the screen and handles its own insets.
     */
    override fun applyInsets() = Unit

    /**
     * The base class can replace the whole config, including with null; after that,
     * configureListAction's safe calls do nothing.
     */
    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun dispatchActionEvent(eventKey: ActionEvent, success: Boolean) {
        eventsFacade.dispatchActionEvent(eventKey, success)
    }

    /**
     * Must run before anything reads binding, because this is the only place it is assigned.
     */
    override fun createContentView(): View {
        binding = ActivityParkingMapSetupBinding.inflate(layoutInflater)

        return binding.getRoot()
    }

    override fun onParkingSetupRequested(
        parkingSetupType: SessionKind,
        productToken: String,
        productName: String,
        geoCenter: GeoCenterViewModel,
        geoPosition: GeoPositionViewModel?,
        userCoordinates: EOSCoordinate,
        vehicleCoordinates: EOSCoordinate,
        vehicleAddress: String?,
        eventKey: ActionEvent,
        promiseToken: String?,
    ) {
        // The event is sent before the promise token is checked. A BSM request without a token is
        // still reported, even though nothing navigates.
        eventsFacade.dispatchActionEvent(eventKey)
        // BSM requests become ParkingSetupRequest; every other kind becomes
        // ParkingSetupModel. The casts in the navigation helpers rely on this split.
        val pc: VehicleAware = when (parkingSetupType) {
            SessionKind.BSM_SESSION -> {
                // The return inside run leaves onParkingSetupRequested itself, not just the
                // lambda, so a null token skips all routing below.
                promiseToken?.let {
                    ParkingSetupRequest(
                        type = parkingSetupType,
                        promiseToken = it,
                        optionToken = productToken,
                        optionDescription = productName,
                        geoCenter = geoCenter,
                        geoPosition = geoPosition,
                        userCoordinates = userCoordinates,
                        vehicleCoordinates = vehicleCoordinates,
                    )
                } ?: run {
                    // nothing to set up without a promise token
                    return
                }
            }
            else -> {
                ParkingSetupModel(
                    type = parkingSetupType,
                    productToken = productToken,
                    productName = productName,
                    geoCenter = geoCenter,
                    geoPosition = geoPosition,
                    userCoordinates = userCoordinates,
                    vehicleCoordinates = vehicleCoordinates,
                    vehicleAddress = vehicleAddress,
                )
            }
        }
        // Routing by kind. SESSION goes to the session screen when the v2 flag is on, and
        // otherwise to the vehicle picker followed by the duration screen. PASS always goes to the
        // pass screen. BSM_SESSION always goes to the vehicle picker followed by the BSM duration
        // screen.
        if (featureManager.isFeatureEnabled(FeatureFlag.PARKING_METER_FLOW_V2_ENABLED) && pc.type == SessionKind.SESSION) {
            navigateToSessionSetup(pc)
        } else if (pc.type == SessionKind.PASS) {
            navigateToPassSetup(pc)
        } else {
            navigateToSetupFlow(pc, geoCenter, geoPosition)
        }
    }

    override fun onActivityExit() {
        super.onActivityExit()
        // The exit transition is applied after the base class has handled the exit.
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the next steps, because the permission request, observeFinishEvents and
        // configureListAction use the injected lateinit fields.
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        disposables = CompositeDisposable()
        // A non-null bundle means the activity was recreated, and the fragment manager restores
        // any map fragment it already held.
        wasRestored = savedInstanceState != null
        // The result arrives through locationPermissionHelper's callbacks. On a restored activity
        // the map fragment may already exist, and showMapFragment checks for that.
        PermissionHelper.requestPermission(this, locationPermissionHelper)
        observeFinishEvents()
        configureListAction()
    }

    private fun observeFinishEvents() {
        // Any BooleanResult, true or false, finishes the activity. This subscription is not added
        // to disposables; the only teardown here is rxBus.onDestroy.
        rxBus.subscribe(BooleanResult::class.java) {
            finish()
        }
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        disposables?.let(RxUtils::disposeAll)
        disposables = null
        super.onDestroy()
    }

    private fun navigateToParkingListSetup() {
        // Used both when permission is denied and from the toolbar list button. REPLACE means this
        // map screen does not stay underneath.
        eventsFacade.dispatchNavigationEvent(ParkingListSetupNavigationEvent(), OpenedThroughType.NONE)
        ParkingScreen.ParkingListSetupScreen().let {
            navigator().navigate(this, it, NavigationMode.REPLACE)
        }
    }

    private fun showMapFragment() {
        // Adds the fragment only when none is present, so a restored activity or a repeated grant
        // does not stack a second map.
        if (supportFragmentManager.findFragmentById(R.id.parking_setup_map_fragment) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val key = ScreenArgumentKey.MAP_COORDINATES.key
            // From API 33 the typed overload is used. Older versions use the deprecated call with
            // a safe cast, so a missing or wrongly typed extra yields null coordinates.
            val coordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(key, LatLngCoordinates::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(key) as? LatLngCoordinates
            }

            ParkingMapSetupFragment.newInstance(coordinates = coordinates).let { fragment ->
                transaction.setReorderingAllowed(true)
                transaction.add(R.id.parking_setup_map_fragment, fragment)
                transaction.commit()
            }
        }
    }

    fun setSearchDelegate(searchDelegate: SearchDelegate?) {
        // Clears the previous reference first. Passing null leaves searchDelegateRef null, so
        // later results reach the dispatcher with no delegate.
        searchDelegateRef?.clear()
        searchDelegateRef = searchDelegate?.let { WeakReference(it) }
    }

    private fun navigateToSetupFlow(
        requestModel: VehicleAware,
        geoCenter: GeoCenterViewModel,
        geoPosition: GeoPositionViewModel?,
    ) {
        // Runs later, after the user picks a vehicle. It stores the vehicle on the same
        // requestModel, reports the selection with the centre name, the zone name (null when there
        // is no position) and the plate, and then returns the next screen.
        val vehicleSetup: (VehicleViewModel, EventsFacade) -> ActivityDestination =
            // Serializable: it travels to the vehicle picker as an extra.
            @JvmSerializableLambda { vehicle, eventsFacade ->
                requestModel.vehicle = vehicle
                eventsFacade.dispatchActionEvent(
                    ParkingMapSelectVehicleEvent(
                        centerName = geoCenter.name,
                        zoneName = geoPosition?.name,
                        plate = vehicle.plate.id,
                    ),
                )
                when (requestModel.type) {
                    // This cast holds because only non-BSM kinds are built as
                    // ParkingSetupModel.
                    SessionKind.SESSION -> ParkingScreen.ParkingSetupSessionDurationScreen(
                        requestModel as ParkingSetupModel,
                    )
                    // Not reachable from onParkingSetupRequested, which sends PASS to
                    // navigateToPassSetup before this flow is chosen.
                    SessionKind.PASS -> throw Exception(
                        "This should not get here! PASS is being handled in specific PASS flow",
                    )
                    SessionKind.BSM_SESSION -> ParkingScreen.ParkingSetupBsmSessionDurationScreen(
                        requestModel as ParkingSetupRequest,
                    )
                }
            }
        // Pushes the vehicle setup screen with the lambda above, which the picker uses to decide
        // what follows it.
        VehicleRoutes.VehicleSetupArgs(
            destinationProvider = vehicleSetup,
            requestedBillInfo = true,
        ).let { args ->
            navigator().navigate(this, args, NavigationMode.PUSH)
        }
    }

    /**
     * Only called for PASS, which is always built as ParkingSetupModel.
     */
    private fun navigateToPassSetup(requestModel: VehicleAware) {
        navigator().navigate(
            this,
            ParkingScreen.ParkingSetupPassScreen(requestModel as ParkingSetupModel),
            NavigationMode.PUSH,
        )
    }

    /**
     * Only called for SESSION, which is always built as ParkingSetupModel.
     */
    private fun navigateToSessionSetup(requestModel: VehicleAware) {
        navigator().navigate(
            this,
            ParkingScreen.ParkingSetupSessionScreen(requestModel as ParkingSetupModel),
            NavigationMode.PUSH,
        )
    }

    private fun configureListAction() {
        // When the fallback flag is on, a list icon becomes the first toolbar control.
        // notifyListener then tells the toolbar's listener about the change, and nothing happens
        // if toolbarConfig is null.
        if (featureManager.isFeatureEnabled(FeatureFlag.PARKING_METER_FALLBACK_V1_ENABLED)) {
            toolbarConfig?.update(
                firstControl = AppBarControl(
                    icon = R.drawable.ic_list_s,
                    action = { navigateToParkingListSetup() },
                ),
            )
            toolbarConfig?.notifyListener()
        }
    }

    fun showSearchScreen(searchQuery: String?, userLatLngCoordinates: LatLngCoordinates?) {
        // The search result comes back through activityLauncher and is then sent to the current
        // search delegate.
        MapSearchScreen.DefaultMapSearchRoute(
            null,
            searchQuery,
            userLatLngCoordinates,
            null,
            stringProvider().getString(R.string.common_search_placeholder),
        ).let { searchScreen ->
            navigator().navigateForResult(
                this,
                searchScreen,
                activityLauncher,
            )
        }
    }
}
