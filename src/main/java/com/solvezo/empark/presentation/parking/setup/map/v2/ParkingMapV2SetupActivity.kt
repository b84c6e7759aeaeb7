/*
 * Hosts the map-based parking setup. On creation it requests location permission: a first grant
 * adds the map fragment, and a denial replaces the screen with the parking list. As
 * ParkingSetupListener it receives the chosen product and builds a request model. Depending on a
 * feature flag and the setup type, that model goes either to the V2 session screen or to a vehicle
 * selector, which then leads to the session, pass or BSM route. A FinishSetupEvent on the bus
 * closes the activity. Search results reach whichever delegate was last registered through
 * setSearchDelegate, held weakly.
 */
package com.solvezo.empark.presentation.parking.setup.map.v2

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.models.EOSCoordinate
import java.lang.ref.WeakReference
import javax.inject.Inject
import unnamed.ActivityParkingMapV2SetupBinding
import unnamed.ActivityResultUtils
import unnamed.NavigationMode
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.EventKey
import unnamed.FeatureFlag
import unnamed.FeatureManager
import unnamed.FinishSetupEvent
import unnamed.GeoCenter
import unnamed.GeoPosition
import unnamed.LifecycleEvent
import unnamed.NavigationFlag
import unnamed.ParkingListSetupEvent
import unnamed.ParkingRequestModel
import unnamed.ParkingSetupBsmRequestModel
import unnamed.ParkingSetupListener
import unnamed.ParkingSetupMapFragment
import unnamed.ParkingSetupRequestModel
import unnamed.ParkingSetupRoute
import unnamed.ParkingSetupType
import unnamed.PermissionHandler
import unnamed.PermissionType
import unnamed.PermissionUtils
import unnamed.RxEventBus
import unnamed.RxUtils
import unnamed.SearchDelegate
import com.solvezo.empark.presentation.parking.setup.map.v2.SearchResultHandler
import unnamed.SearchRoute
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.VehicleSelectedEvent
import unnamed.VehicleSelectionRoute

class ParkingMapV2SetupActivity : BaseActivity(), ParkingSetupListener {

    // region PROPERTIES
    private lateinit var binding: ActivityParkingMapV2SetupBinding
    /**
     * Created in onCreate, then disposed and set to null in onDestroy.
     */
    private var disposable: CompositeDisposable? = null
    /**
     * True when the activity is recreated from saved state. The fragment manager then restores the
     * existing map fragment, which showMapFragment relies on to avoid adding a second one.
     */
    private var isRestored = false

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var featureManager: FeatureManager

    /**
     * The title lambda defers the resource lookup. The right action switches to the list-based
     * setup.
     */
    private var toolbarConfig: TopBarState? = TopBarState().copy(
        title = { ->
            this.resourceProvider().getString(R.string.vc_title_parking_meter)
        },
        actionRight = ToolbarAction(
            icon = R.drawable.ic_list_s,
            onClickListener = {
                navigateToParkingListSetup()
            }
        )
    )

    /**
     * Built as a field. Its callbacks decide the first screen: an initial grant shows the map, and
     * a denial replaces this screen with the parking list.
     */
    private val locationPermission = PermissionHandler(
        activity = this,
        config = PermissionType.LOCATION,
        onPermissionInitialGranted = {
            showMapFragment()
        },
        onPermissionDenied = {
            navigateToParkingListSetup()
        }
    )

    /**
     * Held weakly so that this activity does not keep the delegate alive. A delegate that has been
     * collected simply stops receiving results.
     */
    private var searchDelegateRef: WeakReference<SearchDelegate>? = null
    /**
     * Each search result intent is forwarded together with whatever delegate reference is current
     * at delivery time.
     */
    private val searchLauncher = ActivityResultUtils.registerForResult(this) { intent ->
        SearchResultHandler.deliver(intent, searchDelegateRef)
    }
    // endregion

    // region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before subscribeFinishEvents and before any setup selection, since rxBus and
        // featureManager are lateinit.
        TelparkApplication.appComponent().injectParkingMapV2Setup(this)
        navigationRouter().applyTransition(this, LifecycleEvent.ACTIVITY_ENTER)

        disposable = CompositeDisposable()
        isRestored = savedInstanceState != null

        // The outcome of the request drives either showMapFragment or navigateToParkingListSetup,
        // through the handler's callbacks.
        PermissionUtils.request(this, locationPermission)

        subscribeFinishEvents()
    }

    override fun onDestroy() {
        // The bus is told to tear down before the local disposables are released.
        rxBus.onDestroy()
        disposable?.let { disposables ->
            RxUtils.disposeSafely(disposables)
        }
        // Setting this to null means a disposed container is never reused.
        disposable = null
        super.onDestroy()
    }
    // endregion

    // region BASE ACTIVITY

    override fun createContentView(): View {
        binding = ActivityParkingMapV2SetupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        navigationRouter().applyTransition(this, LifecycleEvent.ACTIVITY_EXIT)
    }

    override fun provideToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun updateToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }
    // endregion

    // region INTERNAL METHODS
    override fun trackSetupEvent(eventKey: EventKey, success: Boolean) {
        eventsFacade().dispatchActionEvent(eventKey, success)
    }

    private fun subscribeFinishEvents() {
        // Any FinishSetupEvent posted on the bus closes this activity.
        rxBus.subscribe(FinishSetupEvent::class.java) {
            finish()
        }
    }

    private fun navigateToParkingListSetup() {
        eventsFacade().trackScreen(ParkingListSetupEvent(), NavigationFlag.NONE)
        navigationRouter().navigate(this, ParkingSetupRoute.ParkingList(), NavigationMode.REPLACE)
    }

    private fun showMapFragment() {
        // For example, after a rotation savedInstanceState is non-null, isRestored is true, and no
        // fragment is added.
        if (!isRestored) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)
            transaction.add(R.id.parking_setup_map_fragment, ParkingSetupMapFragment::class.java, null, null)
            transaction.commit()
        }
    }

    private fun pushParkingSetup(requestModel: ParkingRequestModel, geoCenter: GeoCenter, geoPosition: GeoPosition?) {
        navigationRouter().navigate(this, VehicleSelectionRoute.Selector(
            onVehicleSelected = { vehicle, eventsFacade ->
                requestModel.vehicle = vehicle

                eventsFacade.trackEvent(
                    VehicleSelectedEvent(
                        geoCenterName = geoCenter.name,
                        geoPosition = geoPosition?.name,
                        vehicleId = vehicle.plate.id
                    )
                )
                when (requestModel.type) {
                    ParkingSetupType.SESSION -> ParkingSetupRoute.Session(requestModel as ParkingSetupRequestModel)
                    ParkingSetupType.PASS -> ParkingSetupRoute.Pass(requestModel as ParkingSetupRequestModel)
                    ParkingSetupType.BSM_SESSION -> ParkingSetupRoute.BsmSession(requestModel as ParkingSetupBsmRequestModel)
                }
            },
            closeOnSelect = true
        ), NavigationMode.PUSH)
    }

    private fun pushSessionSetup(requestModel: ParkingRequestModel) {
        // The cast works as a smart cast for the call below. It holds because only SESSION models
        // reach this method, and those are built as ParkingSetupRequestModel.
        requestModel as ParkingSetupRequestModel
        navigationRouter().navigate(this, ParkingSetupRoute.SessionV2(requestModel), NavigationMode.PUSH)
    }
    // endregion

    // region MAP PARKING LIST ACTION LISTENER
    override fun onParkingSetupSelected(
        parkingSetupType: ParkingSetupType,
        productToken: String,
        productName: String,
        geoCenter: GeoCenter,
        geoPosition: GeoPosition?,
        userCoordinates: EOSCoordinate,
        vehicleCoordinates: EOSCoordinate,
        vehicleAddress: String?,
        eventKey: EventKey,
        promiseToken: String?
    ) {
        // Tracked before the model is built, so the event is recorded even when a BSM selection
        // returns early.
        eventsFacade().trackEvent(eventKey)

        val model = when (parkingSetupType) {
            ParkingSetupType.SESSION, ParkingSetupType.PASS -> ParkingSetupRequestModel(
                type = parkingSetupType,
                productToken = productToken,
                productName = productName,
                geoCenterLabels = geoCenter,
                vehicleLabels = geoPosition,
                userPosition = userCoordinates,
                vehiclePosition = vehicleCoordinates,
                geoInternalCoordinates = vehicleAddress
            )
            // A BSM session needs a promise token. If it is null, the whole method returns and no
            // navigation happens.
            ParkingSetupType.BSM_SESSION -> ParkingSetupBsmRequestModel(
                type = parkingSetupType,
                promiseToken = promiseToken ?: return,
                productToken = productToken,
                productName = productName,
                geoCenterLabels = geoCenter,
                vehicleLabels = geoPosition,
                userPosition = userCoordinates,
                vehiclePosition = vehicleCoordinates
            )
        }

        // With the flag on and type SESSION, the V2 session screen opens. For PASS or BSM_SESSION,
        // or with the flag off, the vehicle selector opens first.
        if (featureManager.isEnabled(FeatureFlag.PARKING_METER_FLOW_V2_ENABLED) && model.type == ParkingSetupType.SESSION)
            pushSessionSetup(model)
        else
            pushParkingSetup(model, geoCenter, geoPosition)
    }
    // endregion

    // region SearchDelegate

    fun setSearchDelegate(searchDelegate: SearchDelegate?) {
        // The old reference is cleared before it is replaced. Passing null removes the delegate,
        // so later results go nowhere.
        this.searchDelegateRef?.clear()
        this.searchDelegateRef = searchDelegate?.let { WeakReference(it) }
    }

    fun openSearch(searchQuery: String?, userLatLngCoordinates: LatLngCoordinates?) {
        val intent = SearchRoute.Places(
            null,
            searchQuery,
            userLatLngCoordinates,
            null,
            this.resourceProvider().getString(R.string.common_search_placeholder)
        )
        // The result comes back through searchLauncher, which hands it to the current delegate.
        navigationRouter().navigateForResult(this, intent, searchLauncher)
    }

    // endregion
}
