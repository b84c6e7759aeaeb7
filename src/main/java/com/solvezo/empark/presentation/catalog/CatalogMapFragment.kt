/*
 * Shows a clustered map of parking and charging locations with a horizontal filter list and a
 * search bar, and acts as the view that a presenter drives. onViewCreated attaches the presenter,
 * asks for filters, reads the optional start coordinates and creates the map. onMapReady then
 * configures the map and places the camera. Camera idle, filter taps and onHidden ask the
 * presenter to refresh. The presenter answers through showMarkers, showFilters, showStationPreview
 * and showDetail. detailDialog, pendingDelay and showDetailImmediately together decide when a
 * bottom sheet opens and what its dismissal resets.
 */
package com.solvezo.empark.presentation.catalog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.models.EOSCoordinate
import com.solvezo.empark.presentation.design_system.buttons.OverlayButtonComponent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.BottomSheet
import unnamed.CatalogLocationViewModel
import unnamed.FragmentCatalogMapBinding
import unnamed.CatalogMapCallbacks
import unnamed.ChargersPresentation
import unnamed.ChargingMapView
import unnamed.CatalogMarker
import unnamed.CatalogProduct
import unnamed.ClusterMapFragment
import io.reactivex.disposables.CompositeDisposable
import unnamed.CitySummaryEvent
import unnamed.ExternalSearchResult
import unnamed.FilterListAdapter
import unnamed.ActionEvent
import unnamed.FilterSelectedEvent
import unnamed.ReverseGeocoder
import unnamed.LocalizedResources
import unnamed.LocationSettingsHelper
import unnamed.GeoUtils
import unnamed.GeoUtils.applyMapStyle
import unnamed.MapClusterItem
import unnamed.MapCallbacks
import unnamed.MapViewState
import unnamed.LocationSelectionListener
import unnamed.ViewLifecycleCallbacks
import unnamed.SearchDelegate
import unnamed.ParkDetailEvent
import unnamed.ParkMapSheets
import unnamed.ParkingFilter
import unnamed.ParkingInterface
import unnamed.SearchResultItem
import unnamed.SpacingItemDecoration
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import unnamed.PlaceSuggestion
import unnamed.CatalogMapChargingStationOpenedEvent
import androidx.core.os.bundleOf
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.toLatLngCoordinates

class CatalogMapFragment : ClusterMapFragment(), ChargingMapView, SearchDelegate,
    MapCallbacks, LocationSelectionListener, GoogleMap.OnCameraIdleListener,
    ViewLifecycleCallbacks {

    @Inject
    lateinit var presenter: ChargersPresentation

    @Inject
    lateinit var stringsManager: LocalizedResources

    @Inject
    lateinit var geoDecoder: ReverseGeocoder

    /**
     * Set in onCreateView and cleared in onDestroy; ui force-unwraps it, so any use outside that
     * window throws.
     */
    private var binding: FragmentCatalogMapBinding? = null

    private val ui get() = binding!!

    /**
     * Stays null until showFilters runs, so filters and the search-bar click pass null before
     * then.
     */
    private var adapter: FilterListAdapter? = null

    /**
     * The bottom sheet currently attached, if any; the sheet's own dismiss listener sets this back
     * to null.
     */
    private var detailDialog: BottomSheet? = null

    /**
     * Pending timer for a delayed preview sheet; cancelPendingDelay disposes it so that at most
     * one delayed preview is waiting.
     */
    private var pendingDelay: Disposable? = null

    /**
     * True while a preview sheet from showPositionDetail is open, so the next preview replaces it
     * at once instead of waiting PREVIEW_SHOW_DELAY.
     */
    private var showDetailImmediately = false;

    private var compositeDisposable: CompositeDisposable? = null

    /**
     * Taken from the fragment arguments; when present it is used instead of the last known
     * location in onMapReady.
     */
    private var initialCoordinates: LatLngCoordinates? = null

    /**
     * Once a city summary event has been dispatched, showData stops asking the presenter for
     * charger counts.
     */
    private var hasShownCitySummary = false

    /**
     * Gates the refresh in onCameraIdle; setSearchEnabled changes it, and onShown sets it back to
     * true.
     */
    private var cameraIdleSearchEnabled = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposeSafely(compositeDisposable)
        compositeDisposable = CompositeDisposable()
        // The view is attached before the load calls below so that their results can reach this
        // fragment.
        presenter.attachView(this)
        // Sets up the throttled region load that each refresh below (filters loaded, a filter tapped,
        // the camera idle) asks for.
        presenter.onCameraMoved()
        presenter.loadFilters()

        // On API 33 and later the typed getSerializable is used, and older releases use the
        // untyped call. Either way the result is null when the value is missing or of another
        // type.
        initialCoordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(ARG_INITIAL_COORDINATES, LatLngCoordinates::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(ARG_INITIAL_COORDINATES) as? LatLngCoordinates
        }

        // setupViews assigns mapViewComponent, so it has to run before createMap; otherwise the
        // safe call would miss the new map view.
        setupViews()
        mapViewComponent?.createMap(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCatalogMapBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so the @Inject fields are set before any later
        // lifecycle callback uses the presenter.
        TelparkApplication.appComponent().inject(this)
        (activity as? CatalogMapCallbacks)?.setSearchDelegate(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        // The subscriptions are disposed and the presenter is told before the binding is dropped.
        disposeSafely(compositeDisposable)
        compositeDisposable = null
        presenter.onDestroy()
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        (activity as? CatalogMapCallbacks)?.setSearchDelegate(null)
        super.onDetach()
    }

    private fun setupViews() {
        val mapComponent = ui.mapView
        mapComponent.mapReadyDelegate = this
        mapComponent.mapEventDelegate = this
        mapComponent.setStateFeedbackDelegate(this)
        // The overlay info button asks the host to show its legend.
        mapComponent.addOverlayButton(OverlayButtonComponent.OverlayConfig.Inverse(R.drawable.ic_info_s)) {
            notifyHostReady()
        }
        mapViewComponent = mapComponent

        compositeDisposable?.let {
            // The click is only handled when the host is a CatalogMapActivity. It passes the typed
            // query, the user location (null if unknown) and the current filter items.
            it.bindClick(ui.searchBar) {
                val activity = activity as? CatalogMapActivity ?: return@bindClick
                val query = ui.searchBar.getInputText()
                val coordinates = userLatLng?.toLatLngCoordinates()
                val filters = adapter?.items
                activity.openSearch(query, coordinates, filters)
            }
        }
    }

    override val filters: List<ParkingFilter>?
        get() = adapter?.items

    override fun showError(message: String?) {
        (activity as? BaseActivity)?.showError(message)
    }

    override fun showGenericError() {
        (activity as? BaseActivity)?.showGenericError()
    }

    override fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    override fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

    fun notifyHostBack() {
        (activity as? BaseActivity)?.onActivityExit()
    }

    /**
     * Does nothing if the map view is not set. The camera jumps, unanimated, to zoom 15 at
     * initialCoordinates when given, and otherwise at the last known location.
     */
    override fun onMapReady() {
        val mapComponent = mapViewComponent ?: return
        mapComponent.applyInsets()
        configureMap(mapComponent)
        getLastLatLng(
            onGetLatLngSuccess = { coordinates ->
                val predefinedCoordinates = this@CatalogMapFragment.initialCoordinates
                if (predefinedCoordinates != null) {
                    mapComponent.moveCameraTo(predefinedCoordinates.toLatLng(), animated = false, zoom = 15f)
                } else {
                    mapComponent.moveCameraTo(coordinates, animated = false, zoom = 15f)
                }
            })
    }

    override fun showData(data: List<CatalogLocationViewModel>) {
        // Data arriving after the city summary has been shown is ignored.
        if (hasShownCitySummary) return
        presenter.showChargerCounts(data)
    }

    override fun onLocationSelected(position: LatLng) {
        clearMarkers()
    }

    /**
     * A new adapter wraps a mutable copy of the filters. A tap dispatches the selection event,
     * closes any sheet, clears the selection and asks for a refresh.
     */
    override fun showFilters(filters: List<ParkingFilter>) {
        val context = requireContext()
        adapter = FilterListAdapter(context, filters.toMutableList(), {
            showFilterSelection(it)
            clearMarkers()
            presenter.emitRefresh()
        })
        with(ui.filtersList) {
            visibility = View.VISIBLE
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = this@CatalogMapFragment.adapter
            addItemDecoration(SpacingItemDecoration(this.context.resources.getDimensionPixelSize(R.dimen.spacing_S)))
        }
    }

    private fun showPositionDetail(name: String, coordinates: LatLngCoordinates) {
        val baseActivity = activity as? BaseActivity ?: return
        // The old sheet's dismiss listener becomes a no-op first, so its later dismissal cannot
        // null detailDialog or clear the selection that belongs to the new sheet.
        detailDialog?.setOnDismiss<BottomSheet> { }
        val sheet = ParkMapSheets.createParkSheet(baseActivity, name, coordinates) { action ->
            detailDialog?.dismiss()
            presenter.handleAction(action)
        }
        showDetailImmediately = true
        sheet.setOnDismiss<BottomSheet> {
            showDetailImmediately = false
            detailDialog = null
            clearSelection()
            cancelPendingDelay()
        }
        sheet.attachTo(ui.root, POSITION_DETAIL_TAG)
        detailDialog = sheet
    }

    private fun showDetailContent(detail: SearchResultItem) {
        // Maps each product or connector group title to its text. A repeated title keeps only the
        // last value; two products both titled "Parking" leave one entry.
        val map = mutableMapOf<String, String>()
        when (detail) {
            is SearchResultItem.Park -> {
                detail.productGroups.forEach { group ->
                    group.products.forEach { product ->
                        when (product) {
                            is CatalogProduct.Prebooks -> map[product.title] = product.text
                            is CatalogProduct.Multipass -> map[product.title] = product.text
                            is CatalogProduct.ChargingStation -> map[product.title] = product.text
                        }
                    }
                }

                eventsFacade.dispatchNavigationEvent(ParkDetailEvent(
                    detail.header.title, map, detail.header.hasBrandLogo
                ))
            }
            is SearchResultItem.ChargingStation -> {
                detail.connectorGroups.forEach { group ->
                    map[group.title] = group.availability
                }
                eventsFacade.dispatchNavigationEvent(CatalogMapChargingStationOpenedEvent(
                    detail.header.title, map, detail.header.hasBrandLogo
                ))
            }
        }
    }

    /**
     * Cancels any waiting preview so that a delayed preview cannot open over this detail sheet. It
     * then dispatches the detail event and attaches the sheet under the same tag as the preview.
     */
    override fun showDetail(detail: SearchResultItem, coordinates: LatLngCoordinates) {
        val baseActivity = activity as? BaseActivity ?: return
        cancelPendingDelay()

        showDetailContent(detail)

        detailDialog?.setOnDismiss<BottomSheet> { }
        val sheet = ParkMapSheets.createDetailSheet(baseActivity, stringsManager, detail, coordinates) { action ->
            detailDialog?.dismiss()
            presenter.handleAction(action)
        }
        // After a full detail sheet, the next preview waits the delay again; the dismiss listener
        // below therefore has no flag to reset.
        showDetailImmediately = false
        sheet.setOnDismiss<BottomSheet> {
            detailDialog = null
            clearSelection()
            cancelPendingDelay()
        }
        sheet.attachTo(ui.root, POSITION_DETAIL_TAG)
        detailDialog = sheet
    }

    /**
     * Returns silently when detached or when the map has no camera. The camera target is
     * reverse-geocoded, with "-" when no address is found. Both outcomes of the
     * location-activation request produce the same summary and differ only in isLocationEnabled.
     */
    override fun showParksCount(
        parksCount: Int,
        parksWithChargersCount: Int,
        externalChargingStations: Int
    ) {
        val context = context ?: return
        val target = mapViewComponent?.map?.cameraPosition?.target ?: return
        val location = GeoUtils.eosCoordinateToLocation(EOSCoordinate(target.latitude, target.longitude))
        val address = geoDecoder.formatAddressOrNull(context, location) ?: EMPTY_ADDRESS

        LocationSettingsHelper.requestActivation(context,
            onActivated = {
                showCitySummary(
                    isLocationEnabled = true,
                    cityName = address,
                    parksCount = parksCount,
                    parksWithChargersCount = parksWithChargersCount,
                    externalChargingStations = externalChargingStations
                )
            },
            onError = {
                showCitySummary(
                    isLocationEnabled = false,
                    cityName = address,
                    parksCount = parksCount,
                    parksWithChargersCount = parksWithChargersCount,
                    externalChargingStations = externalChargingStations
                )
            })
    }

    private fun showCitySummary(
        isLocationEnabled: Boolean,
        cityName: String,
        parksCount: Int,
        parksWithChargersCount: Int,
        externalChargingStations: Int
    ) {
        eventsFacade.dispatchNavigationEvent(
            CitySummaryEvent(
                isLocationEnabled, cityName, parksCount, parksWithChargersCount,
                externalChargingStations
            )
        )
        // The flag is set after dispatch, so it only stops later showData calls.
        hasShownCitySummary = true
    }

    /**
     * Null until the map and its projection exist.
     */
    override val visibleRegion: VisibleRegion?
        get() = mapViewComponent?.map?.projection?.visibleRegion

    /**
     * When the map has a camera target, it shows loading, re-enables camera-idle refresh and
     * animates to that target at zoom 15. Without a map or target it reports a generic error.
     */
    override fun onShown() {
        val coordinates = mapViewComponent?.map?.cameraPosition?.target
        if (coordinates != null) {
            mapViewComponent?.showStateFeedback(MapViewState.LOADING)
            setSearchEnabled(true)
            mapViewComponent?.let {
                it.moveCameraTo(coordinates, animated = true, zoom = 15F)
                return
            }
        }
        showGenericError()
    }

    override fun onHidden() {
        // Refreshes at once instead of waiting for camera idle, and leaves cameraIdleSearchEnabled
        // unchanged.
        mapViewComponent?.showStateFeedback(MapViewState.LOADING)
        presenter.emitRefresh()
    }

    override fun hideProgress() {
        mapViewComponent?.refreshStateFeedback()
    }

    /**
     * Any earlier timer is cancelled first, so only the latest location opens. If A is tapped and
     * then B within two seconds, only B's sheet opens, 2000 ms after the tap on B. While a preview
     * is already open, the new one replaces it immediately.
     */
    override fun showStationPreview(name: String, coordinates: LatLngCoordinates) {
        cancelPendingDelay()
        if (showDetailImmediately) {
            showPositionDetail(name, coordinates)
        } else {
            // Delay opening the sheet when no detail sheet is currently shown
            pendingDelay = Completable.timer(PREVIEW_SHOW_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    showPositionDetail(name, coordinates)
                }
        }
    }

    override fun showStationActions(
        chargingStationId: String,
        chargingStationContext: String,
        actionEvent: ActionEvent?
    ) {
        // The optional analytics event is dispatched before the host opens the screen; the two
        // center methods below follow the same order.
        dispatchActionEvent(actionEvent)
        (activity as? CatalogMapCallbacks)?.openChargingStationDetails(chargingStationId, chargingStationContext)
    }

    override fun showCenterMenu(centerManagedId: String, actionEvent: ActionEvent?) {
        dispatchActionEvent(actionEvent)
        (activity as? CatalogMapCallbacks)?.openManagedCenter(centerManagedId)
    }

    override fun showCenterActions(centerManagedId: String, actionEvent: ActionEvent?) {
        dispatchActionEvent(actionEvent)
        (activity as? CatalogMapCallbacks)?.openCenter(centerManagedId)
    }

    override fun showPark(name: String, coordinates: LatLngCoordinates) {
        (activity as? CatalogMapCallbacks)?.navigateToParkingLocation(name, coordinates)
    }

    /**
     * Opens the host's legend; it is called only from the overlay info button.
     */
    private fun notifyHostReady() {
        (activity as? CatalogMapCallbacks)?.showLegend()
    }

    private fun showFilterSelection(filter: ParkingFilter) {
        when (filter) {
            is ParkingFilter.ChargingStationFilter -> {
                eventsFacade.dispatchActionEvent(FilterSelectedEvent(
                    filter.key, filter.title
                ))
            }
            is ParkingFilter.ParkFilter -> {
                eventsFacade.dispatchActionEvent(FilterSelectedEvent(
                    filter.filterUuid, filter.name
                ))
            }
            // No selection event is known for the EV map's single-choice filters.
            else -> {}
        }
    }

    override fun updateStateFeedback(stateFeedback: MapViewState, withDelay: Boolean) {
        // The feedback is shown after 2000 ms when delayed, and otherwise immediately.
        val delayMillis = if (withDelay) STATE_FEEDBACK_DELAY else NO_DELAY
        mapViewComponent?.showStateFeedback(stateFeedback, delayMillis)
    }

    /**
     * Returns if the GoogleMap is not available yet. This fragment takes the camera-idle listener
     * itself, so onCameraIdle has to forward to the cluster manager. The map style is only applied
     * while a context exists.
     */
    @SuppressLint("PotentialBehaviorOverride")
    private fun configureMap(map: MapViewComponent) {
        val googleMap = map.map ?: return
        googleMap.setOnCameraIdleListener(this)
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        context?.let {
            googleMap.applyMapStyle(it, R.raw.map_style)
        }
        initClusterManager()
    }

    override fun onCameraIdle() {
        // Clusters are updated first; the presenter refresh runs only while camera-idle search is
        // enabled.
        clusterManager?.onCameraIdle()
        if (cameraIdleSearchEnabled) {
            presenter.emitRefresh()
        }
    }

    /**
     * Only CatalogMarker items start a lookup. Tapping the already selected id skips the presenter
     * request, but the base class still handles the click.
     */
    override fun onClusterItemClick(item: MapClusterItem?): Boolean {
        (item as? CatalogMarker)?.let {
            if (it.id != selectedItemId) {
                presenter.onLocationSelected(locationId = it.id, name = it.name, coordinates = it.position.toLatLngCoordinates())
            }
        }
        return super.onClusterItemClick(item)
    }

    /**
     * Removes no markers. It cancels the timer, closes the sheet (whose listener also clears the
     * selection), clears the selection and cancels the presenter's location request.
     */
    override fun clearMarkers() {
        cancelPendingDelay()
        detailDialog?.dismiss()
        clearSelection()
        presenter.cancelLocationRequest()
    }

    /**
     * Replaces the whole marker set instead of merging.
     */
    override fun showMarkers(markers: List<CatalogMarker>) {
        clearClusterItems()
        addAndCluster(markers)
    }

    override fun onSearchResultSelected(searchQuery: String, result: ExternalSearchResult) {
        ui.searchBar.setInputText(result.title)
        // The camera only moves when the result has coordinates; the selection is cleared either
        // way.
        result.coordinates?.let {
            mapViewComponent?.moveCameraTo(it.toLatLng(), animated = true, zoom = 15F)
        }
        clearMarkers()
    }

    override fun onSearchSuggestionSelected(searchQuery: String, result: ParkingInterface) {
        // Suggestions of other types are ignored.
        val suggestion = result as? PlaceSuggestion ?: return
        ui.searchBar.setInputText(suggestion.name)
        mapViewComponent?.moveCameraTo(suggestion.coordinates.toLatLng(), animated = true, zoom = 15F)
        val existingMarker = findItemById(suggestion.id)
        // A marker already on the map reuses the click path, which skips re-requesting when it is
        // already selected. Otherwise selectedItemId is set after clearSelection, so the clear
        // does not wipe it.
        if (existingMarker != null) {
            onClusterItemClick(existingMarker)
        } else {
            clearSelection()
            selectedItemId = suggestion.id
            presenter.onLocationSelected(locationId = suggestion.id, name = suggestion.name, coordinates = suggestion.coordinates)
        }
    }

    fun setSearchQueryText(searchQuery: String) {
        ui.searchBar.setInputText(searchQuery)
    }

    override fun setSearchEnabled(enabled: Boolean) {
        cameraIdleSearchEnabled = enabled
    }

    /**
     * Safe to call when nothing is pending.
     */
    private fun cancelPendingDelay() {
        pendingDelay?.dispose()
        pendingDelay = null
    }

    private fun dispatchActionEvent(event: ActionEvent?) {
        // A null event is simply skipped.
        if (event != null) {
            eventsFacade.dispatchActionEvent(event)
        }
    }


    companion object {
        private const val ARG_INITIAL_COORDINATES = "INITIAL_COORDINATES"
        private const val POSITION_DETAIL_TAG = "CATALOG_POSITION_DETAIL_TAG"
        private const val EMPTY_ADDRESS = "-"

        /**
         * Milliseconds before a preview opens when no preview sheet is showing.
         */
        private const val PREVIEW_SHOW_DELAY = 2_000L
        /**
         * Milliseconds before delayed state feedback appears.
         */
        private const val STATE_FEEDBACK_DELAY = 2_000L
        private const val NO_DELAY = 0L

        /**
         * The key is always written, possibly with a null value, in which case onMapReady falls
         * back to the last known location.
         */
        @JvmStatic
        fun newInstance(initialCoordinates: LatLngCoordinates?): CatalogMapFragment {
            return CatalogMapFragment().apply {
                arguments = bundleOf(ARG_INITIAL_COORDINATES to initialCoordinates)
            }
        }
    }
}
