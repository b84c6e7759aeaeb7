/*
 * Shows subscription parks as clustered markers on a Google map and relays the user's choices to a
 * presenter and the host activity. The Android lifecycle drives it. onAttach injects dependencies
 * and registers the fragment as the activity's search delegate. onViewCreated creates the map,
 * attaches the presenter, reads optional start coordinates and wires the search bar and map
 * delegates. onMapReady configures the map, centres the camera and asks the presenter to load. The
 * presenter answers through showParks, which re-clusters the markers and keeps the list for search
 * and nearest-park lookup. Marker taps reach presenter.selectPark, whose plans are handed to the
 * host activity.
 */
package com.solvezo.empark.presentation.subscriptions.map

import android.annotation.SuppressLint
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
import com.solvezo.empark.data.models.EOSCoordinate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import javax.inject.Inject
import unnamed.ReverseGeocoder
import unnamed.BaseActivity
import unnamed.ClusterMapFragment
import io.reactivex.disposables.CompositeDisposable
import unnamed.ExternalSearchResult
import unnamed.FragmentSubscriptionsMapBinding
import unnamed.GeoUtils
import unnamed.LocationSettingsHelper
import unnamed.LocationSelectionListener
import unnamed.MapCallbacks
import unnamed.MapClusterItem
import unnamed.MapSearchContract
import unnamed.MapViewState
import unnamed.ParkListView
import unnamed.ParkPlansView
import unnamed.ParkingInterface
import unnamed.SubscriptionParkMarker
import unnamed.PlaceSuggestion
import unnamed.ScreenArgumentKey
import unnamed.SearchDelegate
import unnamed.SubscriptionCatalogEvent
import unnamed.SubscriptionMapOpenedEvent
import unnamed.SubscriptionPlanViewModel
import unnamed.SubscriptionsCatalogProductEventInfo
import unnamed.SubscriptionsMapPresenter
import unnamed.ViewLifecycleCallbacks
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.toLatLngCoordinates

class SubscriptionsMapFragment : ClusterMapFragment(), ParkListView, SearchDelegate, MapCallbacks,
    LocationSelectionListener, GoogleMap.OnCameraIdleListener, ViewLifecycleCallbacks {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: FragmentSubscriptionsMapBinding? = null

    @Inject
    lateinit var geoDecoder: ReverseGeocoder

    @Inject
    lateinit var presenter: SubscriptionsMapPresenter

    @Inject
    lateinit var locationProvider: MapSearchContract

    /**
     * Holds the search-bar click binding; it is created in onViewCreated and disposed and nulled
     * in onDestroyView.
     */
    private var subscription: CompositeDisposable? = null

    // Set once the map-opened event has been reported, so it is only sent once
    private var locationRequested = false
    /**
     * When present, these coordinates replace the device's last location both for the first camera
     * move and for the nearest-park search.
     */
    private var initialCoordinates: LatLngCoordinates? = null
    /**
     * Latest list from the presenter, kept for the nearest-park lookup and for the activity's
     * search results.
     */
    private var parks: List<SubscriptionParkMarker> = emptyList()

    /**
     * Needs a live activity to resolve the string resource, so it returns while the activity is
     * missing or finishing.
     */
    private fun showNearbyParks(userPosition: LatLng) {
        val context = activity
        if (context == null || context.isFinishing) {
            return
        }
        mapViewComponent?.moveToNearestPosition(this,
            parks.map { it.location.toLatLng() },
            userPosition,
            context.getString(R.string.subscriptions_map_no_coordinates_near_snackbar_label)
        )
    }

    /**
     * Returns without changes when the component has no GoogleMap yet. The camera-idle listener is
     * registered here so that onCameraIdle can forward to the cluster manager.
     */
    private fun setupMapSettings(map: MapViewComponent) {
        val instance = map.map ?: return
        instance.setOnCameraIdleListener(this)
        instance.uiSettings.isMapToolbarEnabled = false
        instance.uiSettings.isZoomControlsEnabled = false
        initClusterManager()
    }

    private fun showCityParksCount(isLocationEnabled: Boolean, cityName: String, parksCount: Int) {
        eventsFacade.dispatchNavigationEvent(SubscriptionMapOpenedEvent(isLocationEnabled, cityName, parksCount))
        locationRequested = true
    }

    /**
     * Runs until the event has been reported once. The camera centre is reverse-geocoded to an
     * address, with "-" when none is found. The event is sent after the location-activation
     * request, with true on activation and false on error.
     */
    override fun showParksCount(parksCount: Int) {
        if (locationRequested) {
            return
        }
        val context = context ?: return
        // Nothing is reported while there is no map or camera position.
        val target = mapViewComponent?.map?.cameraPosition?.target ?: return
        val location = GeoUtils.eosCoordinateToLocation(EOSCoordinate(target.latitude, target.longitude))
        val address = geoDecoder.formatAddressOrNull(context, location) ?: "-"
        LocationSettingsHelper.requestActivation(
            context,
            onActivated = { showCityParksCount(true, address, parksCount) },
            onError = { showCityParksCount(false, address, parksCount) }
        )
    }

    private fun requireBinding(): FragmentSubscriptionsMapBinding {
        return binding!!
    }

    @SuppressLint("MissingPermission")
    private fun setMapDelegates() {
        // Makes this fragment the component's map-ready, map-event and state-feedback delegate;
        // onLocationActivated calls this again after clearing the map.
        mapViewComponent?.apply {
            mapReadyDelegate = this@SubscriptionsMapFragment
            mapEventDelegate = this@SubscriptionsMapFragment
            setStateFeedbackDelegate(this@SubscriptionsMapFragment)
        }
    }

    private fun setupSearchBar() {
        // This relies on the CompositeDisposable already existing. onViewCreated creates it before
        // calling this; otherwise the search bar gets no click handler.
        val disposable = subscription ?: return
        val binding = requireBinding()
        // The handler passes the current parks, the typed text and the user position, if known, to
        // the host, and does nothing unless the host is a SubscriptionsMapActivity.
        disposable.bindClick(binding.searchBar) {
            (activity as? SubscriptionsMapActivity)?.showParkSearchResults(parks, requireBinding().searchBar.getInputText(), userLatLng?.toLatLngCoordinates())
        }
    }

    override fun onCameraIdle() {
        // clusterManager stays null until initClusterManager runs in setupMapSettings, so earlier
        // idle events are dropped.
        clusterManager?.onCameraIdle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscriptionsMapBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Detaches the presenter and disposes the click binding before dropping the binding, so no
     * callback touches a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
        subscription?.dispose()
        subscription = null
        binding = null
    }

    /**
     * The map is created before it is assigned and before any delegates are set; the presenter is
     * attached before anything can trigger loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().mapView.createMap(savedInstanceState)
        mapViewComponent = requireBinding().mapView
        presenter.attachView(this)
        subscription = CompositeDisposable()
        // Throws if no arguments were set; newInstance always sets them, even when the coordinates
        // are null.
        val bundle = requireArguments()
        val key = ScreenArgumentKey.MAP_COORDINATES.key
        // API 33 and later use the typed getter; older versions cast, so a missing or differently
        // typed value gives null.
        initialCoordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(key, LatLngCoordinates::class.java)
        } else {
            bundle.getSerializable(key) as? LatLngCoordinates
        }
        setupSearchBar()
        setMapDelegates()
        showMapLoading()
    }


    /**
     * This cast and those in showError, showGenericError and showEmpty throw if the host is not a
     * BaseActivity.
     */
    override fun showLoading() {
        (activity as BaseActivity).showLoading()
    }

    override fun showCatalog(parkName: String, catalog: List<SubscriptionsCatalogProductEventInfo>) {
        eventsFacade.dispatchNavigationEvent(SubscriptionCatalogEvent(parkName, catalog))
    }

    /**
     * For this screen, ending a load clears the current map selection.
     */
    override fun hideLoading() {
        clearSelection()
    }

    override fun showError(message: String?) {
        (activity as BaseActivity).showError(message)
    }

    override fun showGenericError() {
        (activity as BaseActivity).showGenericError()
    }

    override fun showEmpty() {
        // No parks: nothing more to show, so only the activity's loading is hidden.
        (activity as BaseActivity).hideLoading()
    }

    /**
     * Unlike showError(message), this variant keeps the error on the map as a retry state.
     */
    override fun showError() {
        mapViewComponent?.showStateFeedback(MapViewState.RETRY)
    }

    override fun showMapLoading() {
        mapViewComponent?.showStateFeedback(MapViewState.LOADING)
    }

    override fun hideMapLoading() {
        mapViewComponent?.showStateFeedback(MapViewState.NONE)
    }

    /**
     * Without a component it only clears the loading state, so no spinner is left showing.
     */
    override fun onMapReady() {
        val mapViewComponent = mapViewComponent
        if (mapViewComponent == null) {
            hideMapLoading()
            return
        }
        mapViewComponent.applyInsets()
        setupMapSettings(mapViewComponent)
        // moveCamera returns Unit, which is non-null, so the elvis fallback to the last known
        // position runs only when initialCoordinates is null.
        initialCoordinates?.let { moveCamera(it.toLatLng()) }?: getLastLatLng(onGetLatLngSuccess = { position -> moveCamera(position) })
        presenter.loadData()
    }

    private fun moveCamera(location: LatLng) {
        mapViewComponent?.moveCameraTo(location, zoom = 15f)
    }

    fun setSearchQuery(searchQuery: String) {
        requireBinding().searchBar.setInputText(searchQuery)
    }

    /**
     * Old items are cleared first so repeated loads don't duplicate markers; a null list counts as
     * empty. The trailing let/elvis behaves as in onMapReady.
     */
    override fun showParks(parks: List<SubscriptionParkMarker>?) {
        clearClusterItems()
        addAndCluster(parks.orEmpty())
        this.parks = parks.orEmpty()
        initialCoordinates?.let { showNearbyParks(it.toLatLng()) }?: getLastLatLng(onGetLatLngSuccess = { position -> showNearbyParks(position) })
    }

    /**
     * Throws if the host activity does not implement ParkPlansView.
     */
    override fun showParkPlans(parkPlans: List<SubscriptionPlanViewModel>, park: SubscriptionParkMarker) {
        (activity as ParkPlansView).showParkPlans(park, parkPlans)
    }

    /**
     * Only PlaceSuggestion results are handled. The id is looked up among the clustered items. A
     * matching park is centred at zoom 15 and then selected as if tapped, which reaches
     * presenter.selectPark.
     */
    override fun onSearchSuggestionSelected(searchQuery: String, result: ParkingInterface) {
        if (result !is PlaceSuggestion) {
            return
        }
        requireBinding().searchBar.setInputText(result.name)
        (findItemById(result.id) as? SubscriptionParkMarker)?.let {
            mapViewComponent?.moveCameraTo(it.location.toLatLng(), zoom = 15f)
            onClusterItemClick(it)
        }
    }

    override fun onSearchResultSelected(searchQuery: String, result: ExternalSearchResult) {
        requireBinding().searchBar.setInputText(result.title)
        // If the result has no coordinates, only the search text changes.
        result.coordinates?.let { mapViewComponent?.moveCameraTo(it.toLatLng(), zoom = 15f) }
    }

    /**
     * Clears the map, re-registers delegates and reruns onMapReady, so settings, camera position
     * and data are all rebuilt.
     */
    override fun onLocationActivated() {
        mapViewComponent?.clearMap()
        setMapDelegates()
        onMapReady()
    }

    /**
     * Shows the loading state and reloads parks from the presenter.
     */
    override fun onHidden() {
        mapViewComponent?.showStateFeedback(MapViewState.LOADING)
        presenter.loadData()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the @Inject fields are set before any later
        // lifecycle callback uses them.
        TelparkApplication.appComponent().inject(this)
        (activity as? SubscriptionsMapActivity)?.setSearchDelegate(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        (activity as? SubscriptionsMapActivity)?.setSearchDelegate(null)
        super.onDetach()
    }

    override fun onLocationSelected(position: LatLng) {
        clearSelection()
    }

    override fun onClusterClick(cluster: Cluster<MapClusterItem>): Boolean {
        clearSelection()
        // The selection is cleared first, and then the base class handles the cluster click.
        return super.onClusterClick(cluster)
    }

    override fun onClusterItemClick(item: MapClusterItem?): Boolean {
        // Returns false, leaving the click to default handling, whenever the base class rejects
        // it; only SubscriptionParkMarker items are forwarded to the presenter.
        if (!super.onClusterItemClick(item)) return false
        (item as? SubscriptionParkMarker)?.let { presenter.selectPark(it) }
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(initialCoordinates: LatLngCoordinates?): SubscriptionsMapFragment {
            return SubscriptionsMapFragment().apply {
                // A null value is stored as well, and onViewCreated then reads null and falls back
                // to the device location.
                arguments = bundleOf(ScreenArgumentKey.MAP_COORDINATES.key to initialCoordinates)
            }
        }
    }
}
