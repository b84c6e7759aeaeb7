/*
 * Shows charging stations on a map. The activity owns the toolbar and the navigation to code
 * search, map search, the legend sheet, station details and the help screen. It adds the map
 * fragment from the callback given to the location permission requester. The fragment reaches the
 * activity only through ElectricVehicleMapListener and registers itself there as the search
 * delegate, which receives the results of the search screen. The fragment's presenter loads the
 * stations of the visible region, and the fragment draws them as clustered markers, filter chips
 * and a preview card for the tapped station.
 */
package com.solvezo.empark.presentation.electric_vehicle.map

import android.content.Intent
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.common.components.SearchBarComponent
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent
import com.solvezo.empark.presentation.design_system.buttons.OverlayButtonComponent
import io.reactivex.disposables.CompositeDisposable
import unnamed.ChargingStationMarker
import unnamed.ClusterMapFragment
import unnamed.ExternalSearchResult
import unnamed.FilterListAdapter
import unnamed.LocalizedResources
import unnamed.LocationSelectionListener
import unnamed.MapCallbacks
import unnamed.MapClusterItem
import unnamed.MapViewState
import unnamed.ParkingInterface
import unnamed.PlaceSuggestion
import unnamed.ViewLifecycleCallbacks
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.toLatLngCoordinates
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
import unnamed.RxEventBus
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

class ElectricVehicleMapActivity : BaseActivity(), ElectricVehicleMapListener {

    /**
     * The title is passed as a lambda, so the string is read when the bar asks for it. The help
     * control opens the FAQ route, which gets its app bar type from whatever config is current at
     * that moment.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringsManager.getString(R.string.vc_title_ev_map) },

        firstControl = AppBarControl(
            icon = R.drawable.ic_help_s,
            action = { openHelpScreen() }
        )
    )

    private lateinit var binding: ActivityElectricVehicleMapBinding

    @Inject
    lateinit var rxBus: RxEventBus
    /**
     * True only when the activity is recreated from saved state and the container already holds a
     * fragment. In that case addMapFragment adds nothing, so a second map fragment is never
     * stacked on top of the one the fragment manager restores.
     */
    private var restored = false

    /**
     * The callback adds the map fragment, so the map exists only once this requester calls back.
     * It is started from onCreate.
     */
    private val locationPermission = LocationPermissionRequester(this, PermissionGroup.LOCATION) { addMapFragment() }
    /**
     * Held weakly so the activity does not keep a detached fragment reachable. The fragment sets
     * it in onAttach and clears it with null in onDetach.
     */
    private var searchDelegateRef: WeakReference<SearchDelegate>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        router.applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // Injection must run before subscribeToFinishEvents, which reads the lateinit rxBus and
        // would throw if it were still unset.
        TelparkApplication.appComponent().inject(this)
        subscribeToFinishEvents()

        // Must be computed before the permission request, because the request's callback reads it
        // in addMapFragment.
        restored = savedInstanceState != null &&
            supportFragmentManager.findFragmentById(R.id.electric_vehicle_map_fragment) != null
        PermissionHelper.requestPermission(this, locationPermission)
    }

    override fun onDestroy() {
        rxBus.onDestroy()

        super.onDestroy()
    }

    override fun getToolbarConfig() = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    /**
     * Inflates the lateinit binding, which is not usable before this call.
     */
    override fun createContentView(): View {
        binding = ActivityElectricVehicleMapBinding.inflate(layoutInflater)

        return binding.root
    }

    /**
     * Left empty; the fragment applies insets through the map component in onMapReady.
     */
    override fun applyInsets() {}

    /**
     * Sends the navigation event first, then opens code search.
     */
    override fun onCodeSearchClicked() {
        eventsFacade.dispatchNavigationEvent(ElectricVehicleOpenedDirectEvent())

        router.navigate(
            context = this,
            route = ElectricVehicleRoute.CodeSearchRoute()
        )
    }

    /**
     * Replacing a delegate clears the old reference first. Passing null leaves no delegate, and
     * search results are then handed to SearchResultDispatcher with a null reference.
     */
    override fun setSearchDelegate(searchDelegate: SearchDelegate?) {
        searchDelegateRef?.clear()
        searchDelegateRef = searchDelegate?.let { WeakReference(it) }
    }

    /**
     * Opens the search screen for a result, passing the query, the optional user position, the
     * filters, and a localized header and placeholder. The answer returns through the launcher to
     * the delegate the activity holds weakly.
     */
    override fun search(
        searchQuery: String,
        userLatLngCoordinates: LatLngCoordinates?,
        filters: List<ParkingFilter>?
    ) {
        val result = stringsManager.getString(R.string.ev_map_search_charging_station_results_header)
        val hint = stringsManager.getString(R.string.ev_map_search_placeholder)

        router.navigateForResult(
            context = this,
            route = ElectricVehicleRoute.MapSearchRoute(filters, searchQuery, userLatLngCoordinates, result, hint),
            activityResultLauncher = launcher
        )
    }

    /**
     * Sends the event, then shows a new legend sheet under DIALOG_TAG.
     */
    override fun onMapLegendClicked() {
        eventsFacade.dispatchNavigationEvent(ElectricVehicleOpenedMapLegendEvent())

        ParkMapSheets.createLegendSheet(stringsManager).also { dialog ->
            dialog.show(
                supportFragmentManager, DIALOG_TAG
            )
        }
    }

    override fun onActivityExit() {
        super.onActivityExit()

        router.applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * Opens the station detail route with the context of the tapped preview.
     */
    override fun onPreviewClicked(previewModel: ChargingStationPreviewViewModel) {
        router.navigate(this, ElectricVehicleRoute.StationDetailRoute(previewModel.context))
    }

    override fun setupViews() {
        // not used
    }

    /**
     * Any ActivityDestination event on the bus finishes this activity.
     */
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

    /**
     * Does nothing when restored is true. Otherwise it reads the optional start coordinates from
     * the intent and adds a new map fragment to the container.
     */
    private fun addMapFragment() {
        if (!restored) {
            supportFragmentManager.beginTransaction()
                .apply {
                    val mapCoordinates =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // From API 33 (TIRAMISU), the typed overload is used.
                            intent.getSerializableExtra(
                                ScreenArgumentKey.MAP_COORDINATES.key,
                                LatLngCoordinates::class.java
                            )
                        } else {
                            // On older releases, a missing extra or one of another type becomes
                            // null through the safe cast. A null value makes the fragment start at
                            // the user's location.
                            intent.getSerializableExtra(ScreenArgumentKey.MAP_COORDINATES.key) as? LatLngCoordinates
                        }

                    val mapFragment = ElectricVehicleMapFragment.newInstance(mapCoordinates)

                    setReorderingAllowed(true)
                    add(R.id.electric_vehicle_map_fragment, mapFragment)
                }
                .commit()
        }
    }

    /**
     * Each result Intent, which may be null, is passed together with the weak delegate reference
     * to SearchResultDispatcher. The launcher is created as the activity is constructed, so it
     * exists before search uses it.
     */
    private val launcher = ActivityResultHelper.register(this) { intent: Intent? ->
        SearchResultDispatcher.dispatch(intent, searchDelegateRef)
    }

    companion object {
        private const val DIALOG_TAG = "EV_MAP_LEGEND_TAG"
    }
}

/**
 * The charging station map: station markers for the visible region, filter chips, the search bar,
 * the code search and legend buttons, and a preview card for the tapped station.
 */
class ElectricVehicleMapFragment : ClusterMapFragment(), ElectricVehicleMapView, SearchDelegate,
    MapCallbacks, LocationSelectionListener, GoogleMap.OnCameraIdleListener, ViewLifecycleCallbacks {

    /**
     * Injected in onAttach, before any view callback uses it.
     */
    @Inject
    lateinit var presenter: ElectricVehicleMapContract

    @Inject
    lateinit var stringsManager: LocalizedResources

    /**
     * Holds a value only between onCreateView and onDestroy. Outside that window, ui throws a
     * NullPointerException.
     */
    private var binding: FragmentElectricVehicleMapBinding? = null
    private val ui get() = binding!!

    /**
     * Created in onViewCreated and disposed in onDestroy. The search bar click is bound only if it
     * exists when setupViews runs.
     */
    private var subscriptions: CompositeDisposable? = null
    private var filterAdapter: FilterListAdapter? = null
    /**
     * Reset to 0 on each marker tap and raised by one on each preview retry. It is passed to the
     * retry card together with the max-retries label.
     */
    private var previewRetryCount = 0

    // Null when the map was opened without a point; the user's location is used then.
    private val initialCoordinates: LatLngCoordinates?
        get() = arguments?.getSerializable(ScreenArgumentKey.MAP_COORDINATES.key) as? LatLngCoordinates

    /**
     * Null when the activity does not implement ElectricVehicleMapListener; every host call is
     * then skipped.
     */
    private val host get() = activity as? ElectricVehicleMapListener

    /**
     * Injects before super and registers as the search delegate, so the activity can route search
     * results here.
     */
    override fun onAttach(context: Context) {
        TelparkApplication.appComponent().inject(this)
        host?.setSearchDelegate(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentElectricVehicleMapBinding.inflate(inflater, container, false)
        return ui.root
    }

    /**
     * The order matters. Subscriptions must exist before setupViews binds the search click.
     * setupViews sets mapViewComponent, which createMap and showLoading then use.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscriptions = CompositeDisposable()
        presenter.attachView(this)
        setupViews()
        mapViewComponent?.createMap(savedInstanceState)
        showLoading()
    }

    private fun setupViews() {
        val mapComponent = ui.mapView
        mapComponent.mapReadyDelegate = this
        mapComponent.mapEventDelegate = this
        mapComponent.setStateFeedbackDelegate(this)
        mapComponent.addOverlayButton(OverlayButtonComponent.OverlayConfig.Inverse(R.drawable.ic_info_s)) {
            host?.onMapLegendClicked()
        }
        mapComponent.addOverlayButton(
            OverlayButtonComponent.OverlayConfig.Inverse(R.drawable.ic_search_bar_search, getString(R.string.vc_title_ev_code_search))
        ) {
            host?.onCodeSearchClicked()
        }
        // Assigned last, after the delegates and overlay buttons are set up on the component.
        mapViewComponent = mapComponent

        subscriptions?.bindClick(ui.searchBar) {
            // The search runs without coordinates while no user location is known.
            host?.search(ui.searchBar.getInputText(), userLatLng?.toLatLngCoordinates(), filterAdapter?.items)
        }
        host?.setupViews()
    }

    /**
     * Returns early when no map component is set. Otherwise it hooks the camera-idle listener and
     * builds the cluster manager. It then centers at zoom 15 on the opening coordinates, or, if
     * there are none, on the last known user location.
     */
    override fun onMapReady() {
        val mapComponent = mapViewComponent ?: return
        mapComponent.applyInsets()
        mapComponent.map?.apply {
            setOnCameraIdleListener(this@ElectricVehicleMapFragment)
            uiSettings.isMapToolbarEnabled = false
            initClusterManager()
        }
        // Coordinates the map was opened with take precedence over the user's location.
        val start = initialCoordinates
        if (start != null) {
            mapComponent.moveCameraTo(start.toLatLng(), zoom = 15f)
        } else {
            getLastLatLng(onGetLatLngSuccess = { mapComponent.moveCameraTo(it, zoom = 15f) })
        }
        // Station updates are subscribed before the filters load, because a successful filter load
        // requests a station update.
        presenter.subscribeToStationUpdates()
        presenter.loadFilters()
    }

    /**
     * Every camera stop re-clusters and asks for stations. The presenter throttles these requests,
     * so a burst of pans does not send a request each time.
     */
    override fun onCameraIdle() {
        clusterManager?.onCameraIdle()
        presenter.requestStationsUpdate()
    }

    /**
     * Only station markers open a preview, and each one starts with a fresh retry count. Other
     * cluster items go straight to the base handling.
     */
    override fun onClusterItemClick(item: MapClusterItem?): Boolean {
        (item as? ChargingStationMarker)?.let {
            previewRetryCount = 0
            presenter.loadStationPreview(it.stationId)
        }
        return super.onClusterItemClick(item)
    }

    /**
     * A tap on the map outside a marker clears the selection and closes the preview.
     */
    override fun onLocationSelected(position: LatLng) {
        clearSelection()
        presenter.closePreview()
    }

    // The retry of the map's state feedback reloads the stations of the visible region.
    override fun onHidden() {
        presenter.requestStationsUpdate()
    }

    /**
     * Null until the map and its projection exist; the presenter then reports a generic error and
     * loads nothing.
     */
    override fun getVisibleRegion(): VisibleRegion? = mapViewComponent?.map?.projection?.visibleRegion

    /**
     * Replaces every cluster item with the new set rather than merging the two.
     */
    override fun showStationMarkers(markerViewModels: List<ChargingStationMarker>) {
        clearClusterItems()
        addAndCluster(markerViewModels)
    }

    override fun showStationsError() {
        mapViewComponent?.showStateFeedback(MapViewState.RETRY)
    }

    /**
     * Builds the adapter from a mutable copy of the list. Any filter change clears the selection,
     * closes the preview and reloads stations with the adapter's current items.
     */
    override fun setFilters(filters: List<ParkingFilter>) {
        filterAdapter = FilterListAdapter(requireContext(), filters.toMutableList()) {
            // A changed filter reloads the stations with the adapter's current filters.
            clearSelection()
            presenter.closePreview()
            presenter.requestStationsUpdate()
        }
        with(ui.filtersList) {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = filterAdapter
        }
    }

    /**
     * Null until setFilters has run; the presenter treats null as no filters.
     */
    override fun getSelectedFilters(): List<ParkingFilter>? = filterAdapter?.items

    override fun showPreview(previewModel: ChargingStationPreviewViewModel, previewConfig: ChargingStationCardComponent.PreviewConfig) {
        ui.stationCard.visibility = View.VISIBLE
        ui.stationCard.showPreview(previewConfig) { host?.onPreviewClicked(previewModel) }
    }

    /**
     * Each retry tap raises the count before reloading the same station.
     */
    override fun showPreviewError(message: String, stationId: String) {
        ui.stationCard.visibility = View.VISIBLE
        ui.stationCard.showRetry(RetryComponent.Config(message, getString(R.string.common_max_retries_label), previewRetryCount)) {
            previewRetryCount++
            presenter.loadStationPreview(stationId)
        }
    }

    override fun showPreviewLoading() {
        ui.stationCard.visibility = View.VISIBLE
        ui.stationCard.showLoading()
    }

    override fun hidePreview() {
        ui.stationCard.visibility = View.GONE
    }

    override fun showLoading() {
        mapViewComponent?.showStateFeedback(MapViewState.LOADING)
    }

    override fun hideLoading() {
        mapViewComponent?.showStateFeedback(MapViewState.NONE)
    }

    override fun showError(message: String?) {
        (activity as? BaseActivity)?.showError(message)
    }

    override fun showGenericError() {
        (activity as? BaseActivity)?.showGenericError()
    }

    /**
     * The camera moves only when the result carries coordinates; the title is set either way.
     */
    override fun onSearchResultSelected(searchQuery: String, result: ExternalSearchResult) {
        ui.searchBar.setInputText(result.title)
        result.coordinates?.let { mapViewComponent?.moveCameraTo(it.toLatLng(), zoom = 15f) }
    }

    /**
     * Acts only on a place suggestion whose id matches a marker that is currently clustered. It
     * centers on that marker and treats it as tapped, which loads its preview.
     */
    override fun onSearchSuggestionSelected(searchQuery: String, result: ParkingInterface) {
        // Only place suggestions move the map; other results are ignored.
        val suggestion = result as? PlaceSuggestion ?: return
        ui.searchBar.setInputText(suggestion.name)
        val item = findItemById(suggestion.id) as? ChargingStationMarker ?: return
        mapViewComponent?.moveCameraTo(item.position, zoom = 15f)
        onClusterItemClick(item)
    }

    /**
     * Disposes the click bindings, then lets the presenter drop this view and cancel its jobs
     * before the binding is released.
     */
    override fun onDestroy() {
        disposeSafely(subscriptions)
        subscriptions = null
        presenter.onDestroy()
        binding = null
        super.onDestroy()
    }

    /**
     * Clears the host's delegate so search results no longer reach this fragment.
     */
    override fun onDetach() {
        host?.setSearchDelegate(null)
        super.onDetach()
    }

    companion object {
        /**
         * Null coordinates are stored too, and initialCoordinates then reads them back as null.
         */
        fun newInstance(coordinates: LatLngCoordinates?) = ElectricVehicleMapFragment().apply {
            arguments = bundleOf(ScreenArgumentKey.MAP_COORDINATES.key to coordinates)
        }
    }
}

/**
 * Typed views of the fragment_electric_vehicle_map layout.
 */
class FragmentElectricVehicleMapBinding private constructor(
    val root: FrameLayout,
    val mapView: MapViewComponent,
    val searchBar: SearchBarComponent,
    val filtersList: RecyclerView,
    val stationCard: ChargingStationCardComponent
) {
    companion object {
        /**
         * Always inflates without attaching and adds the root to the parent itself only when
         * attachToParent is true. The root must be a FrameLayout, or the cast throws
         * ClassCastException.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentElectricVehicleMapBinding {
            val root = inflater.inflate(R.layout.fragment_electric_vehicle_map, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentElectricVehicleMapBinding(
                root as FrameLayout,
                root.findViewById(R.id.map_view_component),
                root.findViewById(R.id.search_bar),
                root.findViewById(R.id.filters_list),
                root.findViewById(R.id.station_card)
            )
        }
    }
}
