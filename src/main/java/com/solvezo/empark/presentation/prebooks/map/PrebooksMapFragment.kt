/*
 * Shows prebookable parks as clustered markers on a Google map and links them to the hosting
 * activity's search and detail screens. After onViewCreated attaches the presenter, reads the
 * arguments and wires the map view, onMapReady sets up the map, moves the camera and asks the
 * presenter to load prebooks. The presenter answers through showMarkers, which clusters the
 * markers, selects the one matching the centerManagedId argument and moves towards the nearest
 * park. Search picks and marker taps from the activity feed back into camera moves and selection
 * through the SearchDelegate and cluster callbacks.
 */
package com.solvezo.empark.presentation.prebooks.map

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import unnamed.ReverseGeocoder
import unnamed.BaseActivity
import unnamed.ClusterMapFragment
import io.reactivex.disposables.CompositeDisposable
import unnamed.ExternalSearchResult
import unnamed.GeoUtils
import unnamed.LocationInfoEvent
import unnamed.LocationSettingsHelper
import unnamed.LocationSelectionListener
import unnamed.MapCallbacks
import unnamed.MapClusterItem
import unnamed.PrebooksMapView
import unnamed.MapViewState
import unnamed.MarkerMapView
import unnamed.MarkerSelectedEvent
import unnamed.ParkingInterface
import unnamed.PlaceSuggestion
import unnamed.PrebookParkMarker
import unnamed.FragmentPrebooksMapBinding
import unnamed.PrebooksMapPresenter
import unnamed.ScreenArgumentKey
import unnamed.SearchDelegate
import unnamed.ViewLifecycleCallbacks
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.toEosCoordinate
import unnamed.toLatLngCoordinates

class PrebooksMapFragment : ClusterMapFragment(),
    MarkerMapView,
    SearchDelegate,
    MapCallbacks,
    LocationSelectionListener,
    GoogleMap.OnCameraIdleListener,
    ViewLifecycleCallbacks {

    @Inject
    lateinit var presenter: PrebooksMapPresenter
    @Inject
    lateinit var geoDecoder: ReverseGeocoder
    private var binding: FragmentPrebooksMapBinding? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Read from the arguments; showMarkers selects the marker whose park carries this id.
     */
    private var centerManagedId: String? = null
    private var coordinates: LatLngCoordinates? = null
    /**
     * Latest list from the presenter; the search bar click and moveToNearestPosition both read it.
     */
    private var markers = emptyList<PrebookParkMarker>()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter and geoDecoder are set before any
        // later callback uses them. The fragment registers itself as the activity's search
        // delegate here and unregisters in onDetach.
        TelparkApplication.appComponent().inject(this)
        (activity as? PrebooksMapView)?.setSearchDelegate(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        (activity as? PrebooksMapView)?.setSearchDelegate(null)
        super.onDetach()
    }

    /**
     * If mapViewComponent is null, only the loading state is cleared and no prebooks are
     * requested.
     */
    override fun onMapReady() {
        mapViewComponent?.apply {
            applyInsets()
            setupMap(this)

            // Argument coordinates win over the last known location; either way the camera jumps
            // without animation to zoom 15.
            coordinates?.let {
                moveCameraTo(it.toLatLng(), false, 15f)
            } ?: getLastLatLng(onGetLatLngSuccess = {
                moveCameraTo(it, false, 15f)
            })
            presenter.loadPrebooks()
        } ?: hideLoading()
    }

    fun onQueryChanged(searchQuery: String) {
        requireBinding().searchBar.setInputText(searchQuery)
    }

    override fun onSearchSuggestionSelected(searchQuery: String, result: ParkingInterface) {
        // Results other than PlaceSuggestion are ignored.
        val suggestion = result as? PlaceSuggestion
            ?: return

        requireBinding().searchBar.setInputText(suggestion.name)
        // The suggestion id is looked up among the clustered items; a match is centred with
        // animation and then selected as if it had been tapped.
        findItemById(suggestion.id)?.let {
            it as? PrebookParkMarker
        }?.apply {
            moveCameraTo(position)

            onClusterItemClick(this)
        }
    }

    override fun onSearchResultSelected(
        searchQuery: String,
        result: ExternalSearchResult
    ) {
        // External results only move the camera; no marker is selected.
        requireBinding().searchBar.setInputText(result.title)

        result.coordinates?.apply {
            val latLng = toLatLng()
            moveCameraTo(latLng)
        }
    }

    override fun refresh() {
        mapViewComponent?.showStateFeedback(MapViewState.RETRY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view can be created again on the same instance, so any earlier set is disposed
        // before a new one is made.
        disposables?.dispose()
        disposables = CompositeDisposable()

        // setupListeners assigns mapViewComponent, so it must run before createMap is called on
        // it; otherwise the map would never be created.
        presenter.attachView(this)
        readArguments()
        setupListeners()
        mapViewComponent?.createMap(savedInstanceState)
        showLoading()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrebooksMapBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    /**
     * Teardown happens in onDestroy, so after this point requireBinding throws and the presenter
     * is released.
     */
    override fun onDestroy() {
        disposables?.dispose()
        disposables = null

        presenter.onDestroy()
        binding = null

        super.onDestroy()
    }

    override fun onCameraIdle() {
        // Forwarding camera idle lets the cluster manager recluster for the new viewport.
        clusterManager?.onCameraIdle()
    }

    override fun onClusterClick(cluster: Cluster<MapClusterItem>): Boolean {
        // Clicking a cluster drops any current marker selection before the base handling.
        clearSelection()

        return super.onClusterClick(cluster)
    }

    override fun onClusterItemClick(item: MapClusterItem?): Boolean {
        // Nothing happens unless the base class accepted the click; after that the method returns
        // true even for items that are not PrebookParkMarker.
        if (!super.onClusterItemClick(item)) {
            return false
        }

        (item as? PrebookParkMarker)?.let {
            postMarkerSelected(it)
            openMarkerDetails(it)
        }

        return true
    }

    override fun onLocationSelected(position: LatLng) {
        clearSelection()
    }

    /**
     * Markers are stored before moveToNearestPosition runs, because that method reads
     * this.markers.
     */
    override fun showMarkers(markers: List<PrebookParkMarker>) {
        postLocationInfo(markers)
        addAndCluster(markers)

        this.markers = markers

        // With a matching marker, the camera moves to it, and the nearest-position move below
        // still runs afterwards.
        markers.find { it.park.centerManagedId == centerManagedId }?.let {
            onClusterItemClick(it)
            mapViewComponent?.moveCameraTo(it.position, false, 15f)
        }
        coordinates?.let {
            moveToNearestPosition(it.toLatLng())
        } ?: getLastLatLng(onGetLatLngSuccess = { moveToNearestPosition(it) })
    }

    /**
     * Shows the loading state and asks the presenter to load prebooks again.
     */
    override fun onHidden() {
        mapViewComponent?.showStateFeedback(MapViewState.LOADING)
        presenter.loadPrebooks()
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

    private fun setupListeners() {
        requireBinding().mapView.apply {
            mapReadyDelegate = this@PrebooksMapFragment
            mapEventDelegate = this@PrebooksMapFragment
            setStateFeedbackDelegate(this@PrebooksMapFragment)
            this@PrebooksMapFragment.mapViewComponent = this
        }
        // Tapping the search bar hands the current markers, typed text and user location to the
        // activity.
        disposables?.bindClick(requireBinding().searchBar) {
            (activity as? PrebooksMapView)?.showMarkers(
                markers = markers,
                searchQuery = requireBinding().searchBar.getInputText(),
                userLatLngCoordinates = userLatLng?.toLatLngCoordinates()
            )
        }
    }

    private fun readArguments() {
        // Both values are optional; a missing or wrongly typed entry leaves the field null.
        with(requireArguments()) {
            // The typed getSerializable overload only exists from API 33 on
            centerManagedId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(CENTER_MANAGED_ID, String::class.java)
            } else {
                getSerializable(CENTER_MANAGED_ID) as? String
            }
            coordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(
                    ScreenArgumentKey.MAP_COORDINATES.key,
                    LatLngCoordinates::class.java
                )
            } else {
                getSerializable(
                    ScreenArgumentKey.MAP_COORDINATES.key
                ) as? LatLngCoordinates
            }
        }
    }

    private fun postMarkerSelected(marker: PrebookParkMarker) {
        eventsFacade.dispatchActionEvent(
            MarkerSelectedEvent(
                id = marker.park.name,
                price = marker.features.size.toString()
            )
        )
    }

    private fun openMarkerDetails(marker: PrebookParkMarker) {
        (activity as? PrebooksMapView)?.showMarkerDetails(marker) {
            clearSelection()
        }
    }

    private fun postLocationInfo(markers: List<PrebookParkMarker>) {
        // Without a context or a camera target no event is sent.
        val context = context
                ?: return
        val location = mapViewComponent
            ?.map
            ?.cameraPosition
            ?.target
            ?.toEosCoordinate()
            ?.let {
                GeoUtils.eosCoordinateToLocation(it)
            } ?: return
        // If no address can be formatted for the camera target, "-" is sent instead.
        val address = geoDecoder.formatAddressOrNull(
            context = context,
            location = location
        ) ?: "-"

        val post = { isLocationEnabled: Boolean ->
            eventsFacade.dispatchNavigationEvent(
                LocationInfoEvent(
                    hasLocationEnabled = isLocationEnabled,
                    address = address,
                    listSize = markers.size
                )
            )
        }
        // The event is dispatched once the activation request reports back, with true on
        // activation and false on error.
        LocationSettingsHelper.requestActivation(context, onActivated = { post(true) }, onError = { post(false) })
    }

    /**
     * Throws if called before onCreateView or after onDestroy.
     */
    private fun requireBinding(): FragmentPrebooksMapBinding = binding!!

    /**
     * Animated, unlike the initial camera jumps, and always at zoom 15.
     */
    private fun moveCameraTo(target: LatLng) {
        mapViewComponent?.moveCameraTo(
            position = target,
            animated = true,
            zoom = 15f
        )
    }

    private fun moveToNearestPosition(userPosition: LatLng) {
        // Skips the move if the fragment is detached or its activity is finishing, since the
        // snackbar text needs a live activity.
        val activity = activity ?: return

        if (activity.isFinishing) return

        val positions = markers.map {
            it.position
        }

        // The component chooses the target from the park positions and shows the message when none
        // is near the user.
        mapViewComponent?.moveToNearestPosition(
            baseView = this@PrebooksMapFragment,
            positions = positions,
            userPosition = userPosition,
            message = activity.getString(
                R.string.prebooks_map_no_coordinates_near_snackbar_label
            )
        )
    }

    private fun setupMap(component: MapViewComponent) {
        // Setup happens only when the component already holds a GoogleMap; the cluster manager is
        // initialised after the camera idle listener is set.
        component.map?.let { googleMap ->
            googleMap.setOnCameraIdleListener(this)

            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.uiSettings.isZoomControlsEnabled = false

            initClusterManager()
        }
    }

    companion object {

        private const val CENTER_MANAGED_ID = "CENTER_MANAGED_ID"

        /**
         * Either value may be null; both go into the arguments bundle that readArguments reads
         * back.
         */
        @JvmStatic
        fun newInstance(
            centerManagedId: String?,
            coordinates: LatLngCoordinates?
        ) = PrebooksMapFragment().apply {
            arguments = bundleOf(
                CENTER_MANAGED_ID to centerManagedId,
                ScreenArgumentKey.MAP_COORDINATES.key to coordinates
            )
        }
    }
}
