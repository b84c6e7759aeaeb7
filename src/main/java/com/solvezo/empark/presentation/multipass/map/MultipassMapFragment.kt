/*
 * Shows multipass parking markers clustered on a map, a search bar over it and a horizontal strip
 * of balance cards, and hands product, balance and search choices to the host activity. onAttach
 * injects dependencies and registers the fragment as the activity's search delegate. onViewCreated
 * wires the map and search, and onMapReady then places the camera. Results arrive through the
 * MultipassMapListView callbacks, such as onBalancesLoaded and onMarkersLoaded, which fill the
 * list and clusters. Tapping a marker opens one bottom sheet at a time. The markers, the open
 * sheet and the adapter live in fields that these callbacks share.
 */
package com.solvezo.empark.presentation.multipass.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.SearchBarComponent
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import javax.inject.Inject
import unnamed.ReverseGeocoder
import unnamed.BaseActivity
import unnamed.BottomSheet
import unnamed.BottomSheetFactory
import unnamed.BoundKind
import unnamed.CardAdapter
import unnamed.ClusterMapFragment
import io.reactivex.disposables.CompositeDisposable
import unnamed.ExternalSearchResult
import unnamed.GeoUtils
import unnamed.MultipassMapListView
import unnamed.LocalizedResources
import unnamed.LocationSettingsHelper
import unnamed.LocationSelectionListener
import unnamed.MapCallbacks
import unnamed.MapClusterItem
import unnamed.MapViewState
import unnamed.MultipassBalanceAdapterModel
import unnamed.MultipassBalanceViewModel
import unnamed.MultipassMapBinding
import unnamed.MultipassMapListener
import unnamed.MultipassMarker
import unnamed.MultipassParkCatalogViewModel
import unnamed.ParkCatalogOpenedEvent
import unnamed.ParkingInterface
import unnamed.PlaceSuggestion
import unnamed.ScreenArgumentKey
import unnamed.MultipassMapListPresenter
import unnamed.SearchDelegate
import unnamed.SearchPerformedEvent
import unnamed.SnackbarHelper
import unnamed.ViewLifecycleCallbacks
import unnamed.applyMarginInsets
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.toEosCoordinate
import unnamed.toLatLngCoordinates
import unnamed.toCatalogProductEventInfos
import unnamed.toVisibility

class MultipassMapFragment : ClusterMapFragment(), MultipassMapListView,
    SearchDelegate,
    MapCallbacks,
    LocationSelectionListener,
    GoogleMap.OnCameraIdleListener,
    ViewLifecycleCallbacks {

    // Read from the arguments, which the fragment manager keeps when it rebuilds the fragment.
    private val initialCoordinates: LatLngCoordinates?
        get() = arguments?.getSerializable(ScreenArgumentKey.MULTIPASS_MAP_COORDINATES.key) as? LatLngCoordinates
    private val initialCenterManagedId: String?
        get() = arguments?.getString(ScreenArgumentKey.MULTIPASS_MAP_CENTER_MANAGED_ID.key)
    /**
     * The setter writes back into the arguments, so a cleared wallet id stays cleared when the
     * fragment is rebuilt. If there are no arguments, the setter does nothing and the getter
     * returns null.
     */
    private var walletIdToOpen: String?
        get() = arguments?.getString(ScreenArgumentKey.MULTIPASS_WALLET_ID.key)
        set(value) {
            arguments?.putString(ScreenArgumentKey.MULTIPASS_WALLET_ID.key, value)
        }

    /**
     * Injected in onAttach before super.onAttach, so it is ready before any view callback runs.
     */
    @Inject
    lateinit var presenter: MultipassMapListPresenter

    @Inject
    lateinit var stringsManager: LocalizedResources

    @Inject
    lateinit var geoDecoder: ReverseGeocoder

    private var _binding: FragmentMultipassMapBinding? = null
    /**
     * Non-null only from onCreateView until onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Created in onViewCreated and disposed in onDestroyView. setupMapAndSearch binds the search
     * click only through this field, so it must exist before that call.
     */
    private var subscription: CompositeDisposable? = null

    /**
     * Outlives the view. onBalancesLoaded reuses it only while it is still the adapter of the
     * current list.
     */
    private var balanceAdapter: CardAdapter? = null
    /**
     * Reset to 0 on every resume and raised by one for each snackbar retry, so the first retry
     * after a resume sends 1.
     */
    private var pageNumber = 0

    private var bottomSheet: BottomSheet? = null
    /**
     * Per-instance flag that limits trackSearchEvent to one dispatch. It is not stored in the
     * arguments, so a rebuilt fragment starts at false.
     */
    private var analyticsSent = false
    /**
     * The latest list from onMarkersLoaded, read later by search, nearby-camera and initial-focus
     * code.
     */
    private var markers: List<MultipassMarker> = emptyList()

    /**
     * Runs on every layout of the list and lifts the map by the list's height while it has items.
     * For example, a 180px list gives a translationY of -180, and an empty list gives 0, which
     * puts the map back.
     */
    private fun attachLayoutListener() {
        // Offset the map by the balance list height while the list has items
        binding.multipassBalanceList.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val dy = if ((balanceAdapter?.itemCount ?: 0) > 0) v.height else 0
            mapViewComponent?.setTranslation(translationY = -dy.toFloat())
        }
    }

    /**
     * Safe cast, so nothing happens when the host is a different activity.
     */
    private fun showBalance(balance: MultipassBalanceViewModel) {
        (activity as? MultipassMapActivity)?.onBalanceSelected(balance)
    }

    /**
     * An index with no payment option shows the generic error. The host must implement
     * MultipassMapListener, because the cast here is unchecked.
     */
    private fun openProduct(parking: MultipassParkCatalogViewModel, productIdx: Int) {
        parking.getPaymentOption(productIdx)?.let { multipassOption ->
            (activity as MultipassMapListener).onProductSelected(multipassOption)
        } ?: showGenericError()
    }

    private fun loadNextPage() {
        pageNumber++
        presenter.onRetryAttempt(pageNumber, 2)
    }

    /**
     * The click listener looks up the item by position at click time, and getOrNull ignores a
     * position that is stale after replaceItems. This runs at most once per view, because
     * attaching a second PagerSnapHelper to the same RecyclerView throws.
     */
    private fun setupBalanceList(balances: List<MultipassBalanceAdapterModel>) {
        val context = requireContext()
        val models = balances.toMutableList()
        balanceAdapter = CardAdapter(
            context,
            models,
            listener = { _, position ->
                balanceAdapter?.items?.getOrNull(position)?.let {
                    showBalance(it.balance)
                }
            })

        binding.multipassBalanceList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = balanceAdapter
        }

        // Makes horizontal flings settle on one card at a time.
        PagerSnapHelper().attachToRecyclerView(binding.multipassBalanceList)
    }

    /**
     * Registers this fragment for map readiness, events and state feedback, and stores the
     * component in mapViewComponent; createMap in onViewCreated depends on that. The search click
     * reads the query and the markers at tap time, not at bind time.
     */
    private fun setupMapAndSearch() {
        binding.mapView.apply {
            mapReadyDelegate = this@MultipassMapFragment
            mapEventDelegate = this@MultipassMapFragment
            setStateFeedbackDelegate(this@MultipassMapFragment)
            mapViewComponent = this
        }

        binding.multipassBalanceList.applyMarginInsets(BoundKind.BOTTOM)

        subscription?.run {
            bindClick(binding.searchBar) {
                (activity as? MultipassMapActivity)?.showSearchResults(
                    markers = markers,
                    searchQuery = binding.searchBar.getInputText(),
                    userLatLngCoordinates = userLatLng?.toLatLngCoordinates()
                )
            }
        }
    }

    /**
     * Only one sheet is tracked. The replaced sheet's dismiss handler is emptied so that, if it is
     * dismissed later, it cannot null bottomSheet or clear the new panel's selection.
     */
    private fun showBottomSheet(selectedParking: MultipassParkCatalogViewModel) {
        // Drop the dismiss callback of the sheet being replaced
        bottomSheet?.setOnDismiss<BottomSheet> { }
        trackProductView(selectedParking)
        val panel =
            BottomSheetFactory.createPanel(
                requireContext(),
                stringsManager,
                selectedParking
            ) { viewModel, position ->
                openProduct(selectedParking, position)
                // Dismissing after openProduct runs the dismiss handler, which also clears the map
                // selection.
                viewModel.dismiss()
            }
        panel.setOnDismiss<BottomSheet> {
            bottomSheet = null
            clearSelection()
        }
        panel.attachTo(getBottomSheetContainer(), "BOTTOM_SHEET_TAG")
        bottomSheet = panel
    }

    /**
     * Shows loading and cancels the presenter's retry while the screen is hidden.
     */
    override fun onHidden() {
        mapViewComponent?.showStateFeedback(MapViewState.LOADING)
        presenter.onRetryCancelled()
    }

    /**
     * After the view is rebuilt, the new RecyclerView has no adapter, so the identity check fails
     * and a fresh adapter is built.
     */
    override fun onBalancesLoaded(balances: List<MultipassBalanceAdapterModel>) {
        balanceAdapter?.takeIf { binding.multipassBalanceList.adapter === it }?.let {
            it.replaceItems(balances)
        } ?: setupBalanceList(balances)

        binding.multipassBalanceList.visibility = balances.isNotEmpty().toVisibility()

        // Opens the balance whose wallet id was passed in.
        balances.firstOrNull { it.balance.multipassWalletId == walletIdToOpen }?.let {
            showBalance(it.balance)
        }
        // Cleared even when no balance matched, so later loads never auto-open a wallet.
        walletIdToOpen = null
    }

    /**
     * Argument coordinates take priority over the last known location. If neither is available,
     * the camera stays where it is.
     */
    private fun moveToInitialCoordinates(mapComponent: MapViewComponent) {
        val point = initialCoordinates?.toLatLng()
        if (point != null) {
            mapComponent.moveCameraTo(point, zoom = 15f)
        } else {
            getLastLatLng(
                onGetLatLngSuccess = { mapComponent.moveCameraTo(it, zoom = 15f) }
            )
        }
    }

    override fun onLocationActivated() {
        getLastLatLng(
            onGetLatLngSuccess = {
                mapViewComponent?.moveCameraTo(it, zoom = 15f)
            }
        )
    }

    /**
     * The retry action goes through loadNextPage, so each retry sends the next page number.
     */
    override fun showBalanceError() {
        SnackbarHelper.show(
            rootView = getBottomSheetContainer(),
            setupConfig = SnackbarHelper.SetupConfig(
                text = stringsManager.getString(R.string.consumable_usage_balance_error_label),
                action = SnackbarHelper.Action(
                    getString(R.string.common_retry_button)
                ) {
                    loadNextPage()
                }
            )
        )
    }

    override fun hideLoading() {
        mapViewComponent?.showStateFeedback(MapViewState.NONE)
    }

    /**
     * A result without coordinates only updates the search text and closes the sheet.
     */
    override fun onSearchResultSelected(searchQuery: String, result: ExternalSearchResult) {
        binding.searchBar.setInputText(result.title)
        result.coordinates?.let { mapViewComponent?.moveCameraTo(it.toLatLng(), zoom = 15f) }
        bottomSheet?.dismiss()
    }

    /**
     * Returns silently when the fragment is detached or the map has no camera. An address that
     * cannot be resolved is sent as "-". The event records whether location activation succeeded,
     * but only the first call dispatches it.
     */
    override fun loadLocationForCenter(foundCount: Int) {
        val context = context ?: return
        val target = mapViewComponent?.map?.cameraPosition?.target ?: return
        val location = GeoUtils.eosCoordinateToLocation(target.toEosCoordinate())
        val centerPos = geoDecoder.formatAddressOrNull(
            context,
            location
        ) ?: "-"
        LocationSettingsHelper.requestActivation(context, onActivated = {
            trackSearchEvent(true, centerPos, foundCount)
        }, onError = {
            trackSearchEvent(false, centerPos, foundCount)
        })
    }

    /**
     * Clears the cluster items before adding, so a reload does not duplicate markers. The camera
     * then moves toward the markers near the user.
     */
    override fun onMarkersLoaded(markers: List<MultipassMarker>) {
        this.markers = markers

        clearClusterItems()
        addAndCluster(markers)

        getLastLatLng(onGetLatLngSuccess = { showNearbyMarkers(it) })
    }

    override fun showMaxRetriesError() {
        showError(stringsManager.getString(R.string.common_max_retries_label))
    }

    /**
     * A tap on the already selected item does not reopen the sheet, and items that are not
     * MultipassMarker get no sheet. The superclass still handles every click.
     */
    override fun onClusterItemClick(item: MapClusterItem?): Boolean {
        if (item != null && item.id != selectedItemId) {
            (item as? MultipassMarker)?.let { showBottomSheet(it.catalog) }
        }
        return super.onClusterItemClick(item)
    }

    fun setSearchText(searchQuery: String) {
        binding.searchBar.setInputText(searchQuery)
    }

    override fun showRetry() {
        mapViewComponent?.showStateFeedback(MapViewState.RETRY)
    }

    /**
     * Picking a map location drops the marker selection and closes any open sheet.
     */
    override fun onLocationSelected(position: LatLng) {
        clearSelection()
        bottomSheet?.dismiss()
    }

    /**
     * Injection must come before super.onAttach. The delegate registration is undone in onDetach.
     */
    override fun onAttach(context: Context) {
        TelparkApplication.appComponent().inject(this)
        (activity as? MultipassMapActivity)?.setSearchDelegate(this)
        super.onAttach(context)
    }

    /**
     * Forwarding lets the cluster manager re-cluster for the new zoom and bounds.
     */
    override fun onCameraIdle() {
        clusterManager?.onCameraIdle()
    }

    /**
     * Skipped when the activity is null or finishing. Inside run, getString resolves against the
     * activity.
     */
    private fun showNearbyMarkers(userPosition: LatLng) {
        activity?.takeIf { !it.isFinishing }?.run {
            mapViewComponent?.moveToNearestPosition(
                baseView = this@MultipassMapFragment,
                positions = markers.map { it.position },
                userPosition = userPosition,
                message = getString(R.string.multipass_map_no_coordinates_near_snackbar_label)
            )
        }
    }

    /**
     * Does nothing while the map is not yet available.
     */
    private fun configureMap(map: MapViewComponent) {
        map.map?.apply {
            setOnCameraIdleListener(this@MultipassMapFragment)
            uiSettings.apply {
                isMapToolbarEnabled = false
                isZoomControlsEnabled = false
            }
            initClusterManager()
        }
    }

    /**
     * Expanding a cluster drops the marker selection and closes the sheet before the superclass
     * handles it.
     */
    override fun onClusterClick(cluster: Cluster<MapClusterItem>): Boolean {
        clearSelection()
        bottomSheet?.dismiss()
        return super.onClusterClick(cluster)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMultipassMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Disposes the search click subscription before the binding is released, so no handler touches
     * a dead view.
     */
    override fun onDestroyView() {
        disposeSafely(subscription)
        subscription = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * Releases the presenter once per fragment instance, not once per view.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onDetach() {
        (activity as? MultipassMapActivity)?.setSearchDelegate(null)
        super.onDetach()
    }

    /**
     * Each resume restarts loading from page 0.
     */
    override fun onResume() {
        super.onResume()
        pageNumber = 0
        presenter.onRetryAttempt(pageNumber, 2)
    }

    /**
     * The order matters: the disposable container comes before setupMapAndSearch binds the click,
     * and mapViewComponent is set before createMap.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscription = CompositeDisposable()
        presenter.attachView(this)
        attachLayoutListener()
        setupMapAndSearch()
        mapViewComponent?.createMap(savedInstanceState)
        showLoading()
    }

    override fun showGenericError() {
        (activity as BaseActivity).showGenericError()
    }

    override fun showLoading() {
        mapViewComponent?.showStateFeedback(MapViewState.LOADING)
    }

    /**
     * If no map component exists, only the loading feedback is hidden.
     */
    override fun onMapReady() {
        mapViewComponent?.run {
            applyInsets()
            configureMap(this)
            moveToInitialCoordinates(this)
            presenter.onRetryCancelled()
        } ?: hideLoading()
    }

    override fun showError(message: String?) {
        (activity as BaseActivity).showError(message)
    }

    /**
     * The return exits the whole function when no marker matches. Otherwise it centres on that
     * marker and opens its sheet as if the marker had been tapped.
     */
    override fun focusInitialMarker() {
        initialCenterManagedId?.let { parkId ->
            val initialParking = markers.find { it.catalog.park.centerManagedId == parkId } ?: return
            mapViewComponent?.moveCameraTo(initialParking.position, zoom = 15f)
            onClusterItemClick(initialParking)
        }
    }

    /**
     * Suggestions that are not PlaceSuggestion are ignored. A suggestion whose id is not among the
     * cluster items only updates the search text.
     */
    override fun onSearchSuggestionSelected(
        searchQuery: String,
        result: ParkingInterface
    ) {
        val suggestion = result as? PlaceSuggestion ?: return

        binding.searchBar.setInputText(suggestion.name)

        val item = findItemById(suggestion.id) as? MultipassMarker
        if (item != null) {
            mapViewComponent?.moveCameraTo(item.position, zoom = 15f)
            onClusterItemClick(item)
        }
    }

    /**
     * Sends the search event at most once per fragment instance.
     */
    private fun trackSearchEvent(isLocationEnabled: Boolean, cityName: String, parksCount: Int) {
        if (!analyticsSent) {
            eventsFacade.dispatchNavigationEvent(
                SearchPerformedEvent(
                    isLocationEnabled = isLocationEnabled,
                    query = cityName,
                    resultsCount = parksCount
                )
            )
            analyticsSent = true
        }
    }

    /**
     * Runs on every sheet open, including sheets opened by search and by the initial focus.
     */
    private fun trackProductView(parking: MultipassParkCatalogViewModel) {
        eventsFacade.dispatchNavigationEvent(
            ParkCatalogOpenedEvent(parking.park.name, parking.options.toCatalogProductEventInfos(stringsManager))
        )
    }

    /**
     * The host must be a BaseActivity. Its root view holds both the sheet and the snackbars.
     */
    private fun getBottomSheetContainer() = (activity as BaseActivity).getRootView()

    companion object {
        private val TAG = MultipassMapFragment::class.java.name
        fun getTag() = TAG

        // Any argument may be null. The values are stored under the same keys the properties above
        // read.
        fun newInstance(
            coordinates: LatLngCoordinates?,
            centerManagedId: String?,
            walletId: String?
        ) = MultipassMapFragment().apply {
            arguments = bundleOf(
                ScreenArgumentKey.MULTIPASS_MAP_COORDINATES.key to coordinates,
                ScreenArgumentKey.MULTIPASS_MAP_CENTER_MANAGED_ID.key to centerManagedId,
                ScreenArgumentKey.MULTIPASS_WALLET_ID.key to walletId
            )
        }
    }
}

/**
 * Typed views of the fragment_multipass_map layout: the map, the search bar over it and the
 * balance cards at its foot.
 */
class FragmentMultipassMapBinding private constructor(
    val root: FrameLayout,
    val mapView: MapViewComponent,
    val searchBar: SearchBarComponent,
    val multipassBalanceList: RecyclerView
) {
    companion object {
        /**
         * Always inflates without attaching and adds the root by hand only when asked. The
         * layout's root must be a FrameLayout for the cast to succeed.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMultipassMapBinding {
            val root = inflater.inflate(R.layout.fragment_multipass_map, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentMultipassMapBinding(
                root as FrameLayout,
                root.findViewById(R.id.map_view_component),
                root.findViewById(R.id.search_bar),
                root.findViewById(R.id.multipass_balance_list)
            )
        }
    }
}
