package com.solvezo.empark.presentation.electric_vehicle.map

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates

import java.lang.ref.WeakReference

import javax.inject.Inject

import unnamed.ActivityElectricVehicleMapBinding
import unnamed.BaseActivity
import unnamed.ChargingStationPreviewViewModel
import unnamed.EventBus2
import unnamed.ActivityRoutes
import unnamed.ActivityDestination
import unnamed.ElectricVehicleOpenedDirectEvent
import unnamed.ElectricVehicleOpenedMapLegendEvent
import unnamed.ElectricVehicleRoute
import unnamed.ParkMapSheets
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TransitionType
import unnamed.SearchDelegate
import unnamed.SearchResultDispatcher
import unnamed.TopBarState
import unnamed.AppBarControl
import unnamed.LocationPermissionRequester
import unnamed.PermissionGroup
import unnamed.PermissionHelper
import unnamed.ParkingFilter
import unnamed.NavigationHelper
import unnamed.ActivityResultHelper

/**
 * Hosts the charging-station map fragment and routes code search, text search, the map legend and
 * help. It also finishes itself when an ActivityDestination event arrives on the bus.
 */
class ElectricVehicleMapActivity : BaseActivity(), ElectricVehicleMapListener {

    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringsManager.getString(R.string.vc_title_ev_map) },

        firstControl = AppBarControl(
            icon = R.drawable.ic_help_s,
            action = { openHelpScreen() }
        )
    )

    private lateinit var binding: ActivityElectricVehicleMapBinding

    @Inject
    lateinit var rxBus: EventBus2
    /**
     * True when the activity is rebuilt from saved state. The fragment manager then restores the
     * map fragment itself, so adding it again would stack a second copy.
     */
    private var restored = false

    /**
     * The map fragment is added only from this permission callback, so the map never appears
     * before the location request has been answered.
     */
    private val locationPermission = LocationPermissionRequester(this, PermissionGroup.LOCATION) { addMapFragment() }
    /**
     * Held weakly so this activity does not keep the delegate alive. Search results dispatched
     * after it is collected have nowhere to go.
     */
    private var searchDelegateRef: WeakReference<SearchDelegate>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        router.applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // Must run before subscribeToFinishEvents: rxBus is lateinit and would throw if used
        // before injection.
        TelparkApplication.appComponent().inject(this)
        subscribeToFinishEvents()

        restored = savedInstanceState != null
        PermissionHelper.requestPermission(this, locationPermission)
    }

    override fun onDestroy() {
        // Releases the bus subscriptions so the finish callback cannot fire on a destroyed
        // activity.
        rxBus.onDestroy()

        super.onDestroy()
    }

    override fun getToolbarConfig() = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun createContentView(): View {
        binding = ActivityElectricVehicleMapBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun applyInsets() {}

    override fun onCodeSearchClicked() {
        eventsFacade.dispatchNavigationEvent(ElectricVehicleOpenedDirectEvent())

        router.navigate(
            context = this,
            route = ElectricVehicleRoute.CodeSearchRoute()
        )
    }

    override fun setSearchDelegate(searchDelegate: SearchDelegate?) {
        // The old reference is cleared before being replaced. A null delegate leaves no reference
        // at all.
        searchDelegateRef?.clear()
        searchDelegateRef = searchDelegate?.let { WeakReference(it) }
    }

    override fun search(
        searchQuery: String,
        userLatLngCoordinates: LatLngCoordinates?,
        filters: List<ParkingFilter>?
    ) {
        val result = stringsManager.getString(R.string.ev_map_search_charging_station_results_header)
        val hint = stringsManager.getString(R.string.ev_map_search_placeholder)

        // The result returns through launcher, which hands it to the current search delegate.
        router.navigateForResult(
            context = this,
            route = ElectricVehicleRoute.MapSearchRoute(filters, searchQuery, userLatLngCoordinates, result, hint),
            activityResultLauncher = launcher
        )
    }

    override fun onMapLegendClicked() {
        eventsFacade.dispatchNavigationEvent(ElectricVehicleOpenedMapLegendEvent())

        ParkMapSheets.createLegendSheet(stringsManager).also { dialog ->
            dialog.show(
                supportFragmentManager, DIALOG_TAG
            )
        }
    }

    override fun onActivityExit() {
        // The exit transition is applied after the base finish so it animates this screen leaving.
        super.onActivityExit()

        router.applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onPreviewClicked(previewModel: ChargingStationPreviewViewModel) {
        router.navigate(this, ElectricVehicleRoute.StationDetailRoute(previewModel.context))
    }

    override fun setupViews() {
        // not used
    }

    private fun subscribeToFinishEvents() {
        rxBus.subscribe(eventType = ActivityDestination::class.java) { finish() }
    }

    private fun openHelpScreen() {
        router.navigate(
            context = this,
            route = ActivityRoutes.FaqRoute(
                path = ScreenPath.ELECTRIC_VEHICLE,
                appBarType = TopBarState.typeOf(getToolbarConfig())
            )
        )
    }

    private fun addMapFragment() {
        if (!restored) {
            supportFragmentManager.beginTransaction()
                .apply {
                    val mapCoordinates =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(
                                ScreenArgumentKey.MAP_COORDINATES.key,
                                LatLngCoordinates::class.java
                            )
                        } else {
                            intent.getSerializableExtra(ScreenArgumentKey.MAP_COORDINATES.key) as? LatLngCoordinates
                        }

                    // Coordinates may be null here and are passed to the fragment as they are.
                    val mapFragment = ElectricVehicleMapFragment.newInstance(mapCoordinates)

                    // Lets the fragment manager optimise the operations within this transaction.
                    setReorderingAllowed(true)
                    add(R.id.electric_vehicle_map_fragment, mapFragment)
                }
                .commit()
        }
    }

    private val launcher = ActivityResultHelper.register(this) { intent: Intent? ->
        SearchResultDispatcher.dispatch(intent, searchDelegateRef)
    }

    companion object {
        private const val DIALOG_TAG = "EV_MAP_LEGEND_TAG"
    }
}
