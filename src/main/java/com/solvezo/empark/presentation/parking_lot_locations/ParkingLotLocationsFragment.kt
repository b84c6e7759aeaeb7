/*
 * Shows parking locations as clustered markers on a map, with a search bar, a horizontal filter
 * strip and a bottom sheet for the tapped location. onAttach injects dependencies and registers
 * the fragment as the host's search delegate. onViewCreated wires the map and search and creates
 * the map, and onMapReady configures it and asks the presenter to load. showParkingLocations
 * replaces the full list in parkingLocations and requests filters. Later, updateParkingLocations
 * replaces only nearbyLocations, the subset on the map, so filters always work from the full list.
 * infoDialog tracks the single open details sheet.
 */
package com.solvezo.empark.presentation.parking_lot_locations

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.BottomSheet
import unnamed.ClusterMapFragment
import io.reactivex.disposables.CompositeDisposable
import unnamed.FilterListAdapter
import unnamed.FragmentLocationsBinding
import unnamed.ParkingLocationsPresenter
import unnamed.LocalizedResources
import unnamed.LocationSelectionListener
import unnamed.MapCallbacks
import unnamed.MapClusterItem
import unnamed.MapViewState
import unnamed.ParkingFilter
import unnamed.ParkingHost
import unnamed.ParkingInterface
import unnamed.ParkingLocation
import unnamed.ParkingMapView
import unnamed.ParkingSimulationSheets
import unnamed.PlaceSuggestion
import unnamed.ExternalSearchResult
import unnamed.SearchDelegate
import unnamed.SpacingItemDecoration
import androidx.core.os.bundleOf
import unnamed.ViewLifecycleCallbacks
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.toLatLngCoordinates

class ParkingLotLocationsFragment : ClusterMapFragment(), ParkingMapView, SearchDelegate, MapCallbacks,
    LocationSelectionListener, GoogleMap.OnCameraIdleListener, ViewLifecycleCallbacks {

    @Inject
    lateinit var presenter: ParkingLocationsPresenter

    @Inject
    lateinit var stringsManager: LocalizedResources

    private var _binding: FragmentLocationsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!
    /**
     * Recreated in every onViewCreated and disposed in onDestroy; while it is null,
     * setupMapAndSearch binds no search click.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Holds at most one sheet; its dismiss callback resets this to null.
     */
    private var infoDialog: BottomSheet? = null
    private var adapter: FilterListAdapter? = null
    private var initialCoordinates: LatLngCoordinates? = null
    private var parkingLocations = arrayListOf<ParkingLocation>() // all parking locations
    private var nearbyLocations = arrayListOf<ParkingLocation>() // parking locations currently shown on the map

    /**
     * Skips everything when the fragment has no activity or the activity is finishing, because the
     * message lookup needs a live activity.
     */
    private fun showLocationsNear(point: LatLng) {
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            val positions = nearbyLocations.map { it.coordinates.toLatLng() }
            val noLocationsMessage = activity.getString(R.string.prebooks_map_no_coordinates_near_snackbar_label)
            // Passes only the currently shown locations, so filtered-out lots are never chosen as
            // the nearest.
            mapViewComponent?.moveToNearestPosition(
                this,
                positions,
                point,
                noLocationsMessage
            )
        }
    }

    /**
     * If the component has no map yet, nothing is configured, including the cluster manager that
     * onCameraIdle forwards to.
     */
    private fun setupMap(mapViewComponent: MapViewComponent) {
        mapViewComponent.map?.run {
            setOnCameraIdleListener(this@ParkingLotLocationsFragment)
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isZoomControlsEnabled = false
            initClusterManager()
        }
    }

    /**
     * Does nothing unless the activity is a ParkingHost.
     */
    private fun ParkingLotLocationsFragment.navigateToLocation(location: ParkingLocation) {
        (activity as? ParkingHost)?.openInMaps(location.title, location.coordinates.toLatLng())
    }

    /**
     * Only PlaceSuggestion results are handled. If the id matches no cluster item that is a
     * ParkingLocation, only the search text changes.
     */
    override fun onSearchSuggestionSelected(query: String, parkingLocation: ParkingInterface) {
        if (parkingLocation is PlaceSuggestion) {
            binding.searchBar.setInputText(parkingLocation.name)
            (findItemById(parkingLocation.id) as? ParkingLocation)?.let {
                mapViewComponent?.moveCameraTo(it.coordinates.toLatLng(), animated = true, zoom = 15F)
                onClusterItemClick(it)
            }
        }
    }

    fun setSearchQuery(query: String) {
        binding.searchBar.setInputText(query)
    }

    private fun setupMapAndSearch() {
        binding.map.run {
            mapReadyDelegate = this@ParkingLotLocationsFragment
            mapEventDelegate = this@ParkingLotLocationsFragment
            setStateFeedbackDelegate(this@ParkingLotLocationsFragment)
            this@ParkingLotLocationsFragment.mapViewComponent = this
        }
        // Tapping the bar hands the host the filtered locations rather than the full list, along
        // with the typed text and the user's position, if known.
        disposables?.let { disposables ->
            binding.searchBar.let {
                disposables.bindClick(it) {
                    (activity as? ParkingHost)?.showParkingLocations(
                        nearbyLocations,
                        binding.searchBar.getInputText(),
                        userLatLng?.toLatLngCoordinates()
                    )
                }
            }
        }
    }

    /**
     * Closes any open sheet because the camera leaves the selected lot; results without
     * coordinates only update the text.
     */
    override fun onSearchResultSelected(query: String, result: ExternalSearchResult) {
        binding.searchBar.setInputText(result.title)
        result.coordinates?.let {
            mapViewComponent?.moveCameraTo(it.toLatLng(), true, 15f)
        }
        infoDialog?.dismiss()
    }

    /**
     * Shows the RETRY feedback state; cluster items are left in place.
     */
    override fun clearMarkers() {
        mapViewComponent?.showStateFeedback(MapViewState.RETRY)
    }

    /**
     * Dismisses the previous sheet before building a new one, so infoDialog never points at two
     * sheets.
     */
    private fun showLocationInfo(parkingLocation: ParkingLocation) {
        infoDialog?.dismiss()
        (activity as? BaseActivity)?.let {
            infoDialog = ParkingSimulationSheets.createParkDetailsDialog(
                context = it,
                stringsManager = stringsManager,
                parkName = parkingLocation.title,
                parkAddress = parkingLocation.description.orEmpty()
            ) { navigateToLocation(parkingLocation) }.apply {
                // Clears the reference and the map selection together when the sheet closes by any
                // route.
                setOnDismiss<BottomSheet> { infoDialog = null; clearSelection() }
                attachTo(binding.root, "PARK_LOCATION_INFO_PANEL_TAG")
            }
        }
    }

    override fun showGenericError() {
        (activity as? BaseActivity)?.showGenericError()
    }

    override fun showError(message: String?) {
        (activity as? BaseActivity)?.showError(message)
    }

    /**
     * Opens the sheet only when the tapped id differs from selectedItemId, so tapping the selected
     * marker again does not reopen it. A null item or id still goes to super.
     */
    override fun onClusterItemClick(item: MapClusterItem?): Boolean {
        item?.id?.let {
            if (selectedItemId != it) {
                (item as? ParkingLocation)?.let { location ->
                    showLocationInfo(location)
                }
            }

        }
        return super.onClusterItemClick(item)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so presenter and stringsManager exist for every
        // later callback; onDetach undoes the delegate registration with null.
        TelparkApplication.appComponent().inject(this)
        ((activity as? ParkingHost))?.attachSearchDelegate(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        (activity as? ParkingHost)?.attachSearchDelegate(null)
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLocationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Disposes subscriptions left from an earlier view of this fragment before starting fresh.
        disposables.disposeSafely()
        disposables = CompositeDisposable()
        presenter.attachView(this)
        // API 33 and later use the typed getSerializable; older versions cast, so a missing or
        // mismatched value becomes null.
        initialCoordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(INITIAL_COORDINATES, LatLngCoordinates::class.java)
        } else {
            requireArguments().getSerializable(INITIAL_COORDINATES) as? LatLngCoordinates
        }
        setupMapAndSearch()
        // Must follow setupMapAndSearch, which assigns mapViewComponent; otherwise the safe call
        // skips map creation.
        mapViewComponent?.createMap(savedInstanceState)
        showLoading()
    }

    override fun showLoading() {
        mapViewComponent?.showStateFeedback(MapViewState.LOADING)
    }

    override fun showParkingLocations(parkingLocations: List<ParkingLocation>) {
        clearClusterItems()
        addAndCluster(parkingLocations)
        // Both lists are fresh copies of the argument, so the two can diverge when filters change
        // nearbyLocations.
        this.parkingLocations = arrayListOf<ParkingLocation>().apply { addAll(parkingLocations) }
        nearbyLocations = arrayListOf<ParkingLocation>().apply { addAll(parkingLocations) }
        hideLoading()
        // If initialCoordinates equals a lot's coordinates, that lot is selected and its sheet
        // opens. Coordinates matching no lot still center the camera at zoom 15. If they are null,
        // the user's last position is used instead.
        val initLocation = parkingLocations.firstOrNull { it.coordinates == initialCoordinates }
        val initPosition = initLocation?.coordinates ?: initialCoordinates
        initLocation?.let { onClusterItemClick(it) }
        // without an initial position or a map, fall back to the user's location
        initPosition?.let {
            mapViewComponent?.moveCameraTo(it.toLatLng(), animated = false, zoom = 15f)
        } ?: getLastLatLng(onGetLatLngSuccess = { point -> showLocationsNear(point) })
        presenter.showFilters()
    }

    override fun updateParkingLocations(parkingLocations: List<ParkingLocation>) {
        clearClusterItems()
        addAndCluster(parkingLocations)
        nearbyLocations = arrayListOf<ParkingLocation>().apply { addAll(parkingLocations) }
        // Closes the sheet when the selected lot is filtered out; for example, if the result keeps
        // ids 3 and 4 while 7 is selected, the sheet is dismissed.
        if (nearbyLocations.isEmpty() || nearbyLocations.all { it.id != selectedItemId }) {
            infoDialog?.dismiss()
        }
    }

    override fun applyFilters(filters: List<ParkingFilter>) {
        // The callback reads adapter.items when it fires, so it always sends the current filter
        // states together with the full, unfiltered location list.
        adapter = FilterListAdapter(requireContext(), filters.toMutableList()) {
            presenter.loadFilteredLocations(parkingLocations, adapter?.items ?: emptyList())
        }
        binding.recyclerView.apply {
            visibility = View.VISIBLE
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ParkingLotLocationsFragment.adapter
            val padding = context.resources.getDimensionPixelSize(R.dimen.spacing_S)
            // applyFilters can run more than once on the same RecyclerView, and this check stops
            // spacing from being added again each time.
            if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration(padding))
        }
    }

    /**
     * Without a map component, the loading state is cleared and no locations are requested.
     */
    override fun onMapReady() {
        mapViewComponent?.let { mapViewComponent ->
            mapViewComponent.applyInsets()
            setupMap(mapViewComponent)
            // Centers on the user first; showParkingLocations may move the camera again once data
            // arrives.
            getLastLatLng(onGetLatLngSuccess = { point -> mapViewComponent.moveCameraTo(point, animated = false, zoom = 15F) })
            presenter.loadLocations()
        } ?: hideLoading()
    }

    override fun onLocationSelected(location: LatLng) {
        infoDialog?.dismiss()
    }

    override fun onCameraIdle() {
        clusterManager?.onCameraIdle()
    }

    /**
     * The binding is cleared here, in onDestroy, alongside subscriptions and the presenter.
     */
    override fun onDestroy() {
        disposables.disposeSafely()
        disposables = null
        presenter.onDestroy()
        _binding = null
        super.onDestroy()
    }

    /**
     * Shows the loading state and requests the locations again.
     */
    override fun onHidden() {
        showLoading()
        presenter.loadLocations()
    }

    override fun hideLoading() {
        mapViewComponent?.showStateFeedback(MapViewState.NONE)
    }

    companion object Factory {
        private const val INITIAL_COORDINATES = "INITIAL_COORDINATES"

        @JvmStatic
        fun newInstance(coordinates: LatLngCoordinates?) = ParkingLotLocationsFragment().apply {
            arguments = bundleOf(Pair(INITIAL_COORDINATES, coordinates))
        }
    }
}
