package com.solvezo.empark.presentation.parking.setup.map

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.coremaps.map.components.FixedMarkerComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

import java.lang.ref.WeakReference

import javax.inject.Inject

import unnamed.AddressDecoder
import unnamed.ScreenArgumentKey
import unnamed.ConfirmationChain
import unnamed.DialogUtils
import unnamed.EventKey
import unnamed.FragmentParkingMapSetupBinding
import unnamed.GeoCenter
import unnamed.GeoConverter
import unnamed.HexColorUtils
import unnamed.ListBottomSheet
import unnamed.LocationSearchListener
import unnamed.MapBaseFragment
import unnamed.MapIdleState
import unnamed.MapLoadingState
import unnamed.MapReadyDelegate
import unnamed.MapState
import unnamed.MetadataMessage
import unnamed.MunicipalContextRequirementsModel
import unnamed.ParkingMapSetupMapView
import unnamed.ParkingMapSetupPresenter
import unnamed.ParkingMapSetupView
import unnamed.ParkingPosition
import unnamed.ParkingProduct
import unnamed.ParkingProductsBottomSheet
import unnamed.ParkingSetupType
import unnamed.ParkingV2MeterSetupDialogBinding
import unnamed.PassDrawerState
import unnamed.PolygonArea
import unnamed.PolygonOverlay
import unnamed.PolygonOverlayFactory
import unnamed.SearchResult
import unnamed.SearchResultListener
import unnamed.SearchSuggestions
import unnamed.SnackbarHelper
import unnamed.TelparkBaseActivity
import unnamed.ZoneDrawerState
import unnamed.addThrottledClick
import unnamed.bundleOf
import unnamed.dH
import unnamed.disposeAll
import unnamed.getDrawableResId
import unnamed.isInside
import unnamed.q22
import unnamed.setBackgroundColorAttr
import unnamed.subscribeSafely
import unnamed.toLatLngCoordinates
import unnamed.toPolygonAreas

/**
 * Map screen where the user places a fixed centre marker over drawn zone polygons. Camera idle
 * events go to the presenter, the search bar shows the address under the marker, and parking
 * starts from the park-here button or a callout tap.
 */
class ParkingMapSetupFragment :
    MapBaseFragment(),
    MapReadyDelegate,
    GoogleMap.OnCameraIdleListener,
    GoogleMap.OnCameraMoveStartedListener,
    SearchResultListener,
    ParkingMapSetupMapView,
    LocationSearchListener {

    @Inject
    lateinit var presenter: ParkingMapSetupPresenter

    @Inject
    lateinit var addressDecoder: AddressDecoder

    private var binding: FragmentParkingMapSetupBinding? = null

    private var fixedMarker: FixedMarkerComponent? = null
    private var calloutBinding: ParkingV2MeterSetupDialogBinding? = null

    private var disposables: dH? = null

    private var parentCallbackRef: WeakReference<SearchResultListener>? = null
    /**
     * Reset to 0 on every onResume; showRetryableError offers a retry only while this is below 2.
     */
    private var retryCount: Int = 0

    private var mapState: MapState = MapState.INITIALIZING
    /**
     * One entry per drawn position token, holding its map polygons and their areas.
     * buildPolygonOverlays skips tokens already present, so a token is drawn at most once.
     */
    private var positionGroups: List<PositionGroup> = emptyList()
    /**
     * The groups of positionGroups whose areas contain the map centre, as of the last
     * refreshCenterGroups call.
     */
    private var centerGroups: List<PositionGroup> = emptyList()
    private var selectedPasses: MutableSet<ParkingProduct.Pass> = mutableSetOf()
    /**
     * Keyed by position token; removeOutOfRangePositions drops entries by the same tokens.
     */
    private var zonePassesByPosition: MutableMap<String, List<ParkingProduct.Zone.ZonePass>> = mutableMapOf()

    // Set when the search bar already shows the address of the next camera position
    private var skipNextGeocode: Boolean = false

    /**
     * While the camera moves the header shows "-" and the park button stays disabled until the
     * presenter reports a result after idle.
     */
    override fun onCameraMoveStarted(reason: Int) {
        fixedMarker?.onCameraMoveStarted(reason)
        showMarkerMoving()
    }

    override fun onCameraIdle() {
        fixedMarker?.onCameraIdle()

        // With no map there is no centre, so nothing is reported and skipNextGeocode stays set.
        getMapCenter()?.let { center ->
            presenter.onMapIdle(mapState, MapIdleState(center, collectContextTokens(), collectPositions()))

            val location = GeoConverter.toLocation(center)
            if (!skipNextGeocode) {
                reverseGeocode(location)
            }
            // Cleared on every idle with a centre, so at most one reverse geocode is skipped per
            // search selection.
            skipNextGeocode = false
        }
    }

    private fun reverseGeocode(location: Location) {
        val addressSubscription =
            q22
                .k {
                    addressDecoder.decode(requireActivity(), location)
                }.subscribeSafely(
                    { addressText -> requireBinding().searchBar.setInputText(addressText) },
                    { requireBinding().searchBar.setInputText("") },
                )
        // Registered in disposables, which onDestroyView disposes.
        disposables?.c(addressSubscription)
    }

    override fun onAttach(context: Context) {
        // Injection runs first so presenter and addressDecoder are set before onViewCreated reads
        // them.
        TelparkApplication.appComponent().inject(this)
        (activity as? ParkingMapSetupActivity)?.attachMapFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentParkingMapSetupBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // Must exist before setUpViews, whose click handlers are only registered inside
        // disposables?.let.
        disposables = dH()
        setUpViews()
        // Runs after setUpViews, which registers mapView through addMapViewComponent.
        getMapComponent()?.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Each resume grants two fresh retries.
        resetRetryCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fixedMarker?.release()
        parentCallbackRef = null
        presenter.onDestroy()
        // Disposes pending address lookups before the binding they write to is cleared.
        disposables?.disposeAll()
        disposables = null
        // From here on requireBinding throws until onCreateView runs again.
        binding = null
    }

    override fun onDetach() {
        (activity as? ParkingMapSetupActivity)?.attachMapFragment(null)
        super.onDetach()
    }

    override fun showMarkerMoving() {
        requireBinding().zoneHeader.setTitle("-")
        requireBinding().parkHereButton.isEnabled = false
        hideCalloutText()
        calloutBinding?.markerIcon?.visibility = View.VISIBLE
    }

    /**
     * The only state that enables the park button; the header prefers shortName and falls back to
     * name.
     */
    override fun showParkingAllowed(position: ParkingPosition) {
        calloutBinding?.callout?.apply {
            calloutTitle.setText(
                getString(R.string.onstreet_map_setup_marker_parking_allowed_label),
            )
            calloutIconBox.visibility = View.VISIBLE
            calloutArrow.visibility = View.VISIBLE
            root.visibility = View.VISIBLE
        }
        requireBinding().zoneHeader.setTitle(position.shortName ?: position.name)
        requireBinding().parkHereButton.isEnabled = true
        hideCalloutIcon()
    }

    override fun showNoParkingZonesAvailable() {
        calloutBinding?.callout?.apply {
            calloutTitle.setText(
                getString(R.string.onstreet_map_setup_marker_no_parking_zones_available_label),
            )
            calloutIconBox.visibility = View.GONE
            calloutArrow.visibility = View.GONE
            root.visibility = View.VISIBLE
        }
        requireBinding().zoneHeader.setTitle("-")
        requireBinding().parkHereButton.isEnabled = false
        hideCalloutIcon()
    }

    override fun showParkingNotAllowedForZone() {
        calloutBinding?.callout?.apply {
            calloutTitle.setText(
                getString(R.string.onstreet_map_setup_marker_parking_not_allowed_for_zone_label),
            )
            calloutIconBox.visibility = View.GONE
            calloutArrow.visibility = View.GONE
            root.visibility = View.VISIBLE
        }
        requireBinding().zoneHeader.setTitle("-")
        requireBinding().parkHereButton.isEnabled = false
        hideCalloutIcon()
    }

    /**
     * A pass is kept if any of its context tokens is still in range. Example: tokens {A,B} with
     * in-range {B,C} keeps it; with in-range {C} it is dropped.
     */
    override fun removeUnavailablePasses(inRangeContextTokens: HashSet<String>) {
        val noLongerValidPasses = mutableSetOf<ParkingProduct.Pass>()
        // Collected first and removed afterwards, so the set is not modified while iterating.
        selectedPasses.forEach {
            val availableInCurrentZone = it.contextTokens.intersect(inRangeContextTokens)
            if (availableInCurrentZone.isEmpty()) {
                noLongerValidPasses.add(it)
            }
        }
        // drop the passes that are not valid for any context in range
        selectedPasses.removeAll(noLongerValidPasses)
    }

    override fun removeOutOfRangeContexts(outOfRangeContextTokens: HashSet<String>) {
        val removed = positionGroups.filter { it.position.token in outOfRangeContextTokens }.toSet()
        // memory cleanup removing overlay
        removed.forEach { group ->
            group.polygons.forEach { it.remove() }
        }
        // update our state
        positionGroups = (positionGroups - removed).toList()
    }

    override fun removeOutOfRangePositions(outOfRangePositionTokens: Set<String>) {
        outOfRangePositionTokens.forEach {
            zonePassesByPosition.remove(it)
        }
    }

    override fun startParkingSetup(
        parkingSetupType: ParkingSetupType,
        productToken: String,
        productName: String,
        geoCenter: GeoCenter,
        geoPosition: ParkingPosition?,
        eventKey: EventKey,
        promiseToken: String?,
    ) {
        // Nothing is started unless both the user location and the map centre are known.
        val mapCenter = getMapCenter()
        val userLatLng = getUserLatLng()
        if (userLatLng != null && mapCenter != null) {
            val userCoordinate = GeoConverter.toEosCoordinate(userLatLng)
            val selectedCoordinate = GeoConverter.toEosCoordinate(mapCenter)
            (activity as ParkingMapSetupView).startParkingSetup(
                parkingSetupType,
                productToken,
                productName,
                geoCenter,
                geoPosition,
                userCoordinate,
                selectedCoordinate,
                requireBinding().searchBar.getInputText(),
                eventKey,
                promiseToken,
            )
        }
    }

    override fun showLoading() {
        (activity as TelparkBaseActivity).showLoading()
    }

    override fun hideLoading() {
        (activity as TelparkBaseActivity).hideLoading()
    }

    override fun showGenericError() {
        (activity as TelparkBaseActivity).showGenericError()
    }

    override fun showError(message: String?) {
        (activity as TelparkBaseActivity).showError(message)
    }

    override fun showEmptyFaresError() {
        showError(getString(R.string.onstreet_map_setup_empty_fares_error_label))
    }

    override fun showMapLoading() {
        getMapComponent()?.setLoadingState(MapLoadingState.LOADING)
    }

    override fun hideMapLoading() {
        getMapComponent()?.setLoadingState(MapLoadingState.NONE)
    }

    override fun centerOnUserLocation() {
        getMapComponent()?.setLoadingState(MapLoadingState.LOADING)

        // Hands the location to the presenter instead of moving the camera here.
        withLastKnownLocation { lastLatLng -> presenter.onLocationSelected(lastLatLng) }
    }

    override fun centerOnLastLocation() {
        withLastKnownLocation { lastLatLng ->
            getMapComponent()?.moveCamera(lastLatLng, zoom = 19.0f)
        }
    }

    /**
     * Saved coordinates from the arguments take priority over the last known location. Without a
     * map component the loading shown by setUpViews is hidden again.
     */
    override fun onMapComponentReady() {
        val mapComponent = getMapComponent()
        if (mapComponent != null) {
            mapComponent.map?.apply {
                setOnCameraIdleListener(this@ParkingMapSetupFragment)
                setOnCameraMoveStartedListener(this@ParkingMapSetupFragment)
                uiSettings.isMapToolbarEnabled = false
                uiSettings.isZoomControlsEnabled = false
            }
            getLogger().log("mapReady | MapState = ${mapState.name}")
            val arguments = requireArguments()
            val key = ScreenArgumentKey.MAP_COORDINATES.key
            val coordinates =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getSerializable(key, LatLngCoordinates::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getSerializable(key) as? LatLngCoordinates
                }
            if (coordinates != null) {
                moveMapTo(coordinates.toLatLng())
            } else {
                withLastKnownLocation { moveMapTo(it) }
            }
        } else {
            hideMapLoading()
        }
    }

    private fun moveMapTo(latLng: LatLng) {
        getMapComponent()?.moveCamera(latLng, zoom = 19.0f)
        presenter.onLocationSelected(latLng)
    }

    override fun addPasses(passes: List<ParkingProduct.Pass>) {
        selectedPasses.addAll(passes)
    }

    override fun updatePassesButton() {
        if (selectedPasses.isEmpty()) {
            requireBinding().passesButton.visibility = View.GONE
        } else {
            requireBinding().passesButton.visibility = View.VISIBLE
        }
    }

    override fun addZonePasses(zonePassesByPosition: Map<String, List<ParkingProduct.Zone.ZonePass>>) {
        this.zonePassesByPosition.putAll(zonePassesByPosition)
    }

    override fun onSearchSuggestionsLoaded(
        searchQuery: String,
        result: SearchSuggestions,
    ) {
        // No-op
    }

    override fun onSearchResultSelected(
        searchQuery: String,
        result: SearchResult,
    ) {
        // Set before the camera moves, so the next idle keeps result.title instead of overwriting
        // it. If coordinates is null the camera stays put and the flag waits for the next idle.
        skipNextGeocode = true
        requireBinding().searchBar.setInputText(result.title)
        result.coordinates?.let { coordinate -> getMapComponent()?.moveCamera(coordinate.toLatLng(), zoom = 19.0f) }
    }

    override fun setMapState(state: MapState) {
        mapState = state
    }

    override fun setSearchQuery(searchQuery: String) {
        requireBinding().searchBar.setInputText(searchQuery)
    }

    /**
     * Snapshots the current groups, builds overlays off the already drawn tokens, then replaces
     * positionGroups with the snapshot plus the new groups and refreshes the centre.
     */
    override fun drawInRangePositions(newInRangePositions: List<ParkingPosition>) {
        val existingPositionGroups = positionGroups.toMutableList()
        val drawnContexts = positionGroups.map { it.position.token }.toSet()
        q22
            .k {
                buildPolygonOverlays(newInRangePositions, drawnContexts)
            }.subscribeSafely({ polygonOverlays ->
                polygonOverlays.forEach { (position, overlays) ->
                    val drawnPolygons =
                        overlays.mapNotNull { overlay ->
                            getMapComponent()?.map?.addPolygon(overlay.options)?.apply {
                                tag = overlay.tag
                            }
                        }
                    existingPositionGroups.add(
                        PositionGroup(position, drawnPolygons, drawnPolygons.toPolygonAreas()),
                    )
                }
                positionGroups = existingPositionGroups
                updateCenterPositions()
            })
    }

    /**
     * Positions missing polygonShape or colorHex are skipped. Fill uses the colour with alpha 0.25
     * and the stroke uses it unchanged. Color.parseColor throws IllegalArgumentException on an
     * unparsable string, which fails the whole batch.
     */
    private fun buildPolygonOverlays(
        newInRangePositions: List<ParkingPosition>,
        drawnContexts: Set<String>,
    ): Map<ParkingPosition, List<PolygonOverlay>> =
        newInRangePositions
            .filterNot { it.token in drawnContexts }
            .mapNotNull { position ->
                val polygonShape = position.polygonShape ?: return@mapNotNull null
                val fillColorHex = position.colorHex ?: return@mapNotNull null
                val adjustedFillColor = HexColorUtils.withAlpha(fillColorHex, 0.25)
                position to
                    PolygonOverlayFactory.create(
                        polygonShape,
                        Color.parseColor(adjustedFillColor),
                        Color.parseColor(fillColorHex),
                        position.strokeWidth,
                    )
            }.toMap()

    override fun updateCenterPositions() {
        // Centre groups are recomputed before the presenter is told, so it receives the current
        // set.
        refreshCenterGroups()
        presenter.onCenterPositionsChanged(centerGroups.map { it.position }, zonePassesByPosition)
    }

    override fun showOnEdgeConfirmation(chain: ConfirmationChain) {
        context?.let {
            val listener = DialogInterface.OnClickListener { _, _ -> onEdgeConfirmed(chain) }
            DialogUtils.showOnEdgeConfirmationDialog(
                it,
                listener,
                getString(R.string.onstreet_fares_map_zone_on_edge_confirmation_message_label),
            )
        }
    }

    override fun showZoneMismatch(
        userLatLng: LatLng,
        markerPosition: ParkingPosition,
        chain: ConfirmationChain,
    ) {
        context?.let {
            val userPosition = findGroupsAt(userLatLng).first()
            // Format arguments are the marker's position name first, then the user's zone name.
            val message =
                String.format(
                    getString(R.string.onstreet_fares_map_user_zone_does_not_match_selected_zone),
                    markerPosition.name,
                    userPosition.position.name,
                )
            DialogUtils.showZoneMismatchDialog(it, { _, _ -> onEdgeConfirmed(chain) }, message)
        }
    }

    override fun showUserTooFarFromMarker(contextName: String) {
        val message =
            String.format(
                getString(R.string.onstreet_fares_map_bsm_user_is_too_far_from_the_marker_location),
                contextName,
            )
        context?.let {
            DialogUtils.showAttentionDialog(it, message)
        }
    }

    override fun showOnEdgeMetadataMessage(
        metadataMessage: MetadataMessage,
        chain: ConfirmationChain,
    ) {
        context?.let {
            val alertMessage = getString(R.string.onstreet_fares_map_zone_on_edge_confirmation_message_label)
            DialogUtils.showMetadataDialog(
                it,
                { _, _ -> onFaresDialogConfirmed(chain) },
                metadataMessage,
                alertMessage,
            )
        }
    }

    override fun showMetadataMessage(
        metadataMessage: MetadataMessage,
        chain: ConfirmationChain,
    ) {
        context?.let { DialogUtils.showMetadataDialog(it, { _, _ -> onMetadataConfirmed(chain) }, metadataMessage) }
    }

    /**
     * Retry count rises only when retry is tapped. From 0 a tap makes it 1 and retry is offered
     * again; a second tap makes it 2, after which only the max retries message shows until
     * onResume.
     */
    override fun showRetryableError(
        message: Int,
        retryAction: () -> Unit,
    ) {
        // retrying is offered twice, then only the max retries message is shown
        if (retryCount < 2) {
            val snackbarAnchor = getSnackbarAnchor()
            val snackbarMessage = getString(message)
            val retryMessage = getString(R.string.common_retry_button)
            val snackbarAction =
                SnackbarHelper.SnackbarAction(retryMessage) {
                    retryWithCount(retryAction)
                }

            SnackbarHelper.show(
                snackbarAnchor,
                SnackbarHelper.SetupConfig(snackbarMessage, snackbarAction),
            )
        } else {
            val snackbarAnchor = getSnackbarAnchor()
            val snackbarMessage = getString(R.string.common_max_retries_label)
            SnackbarHelper.show(
                snackbarAnchor,
                SnackbarHelper.SetupConfig(snackbarMessage),
            )
        }
    }

    override fun hideMunicipalContextRequirements() {
        context?.let {
            requireBinding().municipalRequirementIcon.visibility = View.GONE
        }
    }

    /**
     * The icon resource is resolved by name from requirement.iconName.
     */
    override fun showMunicipalContextRequirements(municipalContextRequirementsModel: MunicipalContextRequirementsModel) {
        context?.let {
            val iconResId =
                it.getDrawableResId(
                    municipalContextRequirementsModel.requirement.iconName,
                )
            with(requireBinding().municipalRequirementIcon) {
                setImageResource(iconResId)
                visibility = View.VISIBLE
            }
        }
    }

    override fun showBsmZoneProducts(parkingProducts: List<ParkingProduct.Bsm>) {
        (activity as ParkingMapSetupView).showDrawer(ZoneDrawerState(null, null))
        val title =
            getString(
                R.string.onstreet_map_setup_drawer_select_bsm_zone_title_label,
            )
        showProductSheet(title, parkingProducts) { bottomSheet, i ->
            presenter.onBsmZoneSelected(getUserLatLng(), getMapCenter(), parkingProducts[i], getMarkerModels())
            bottomSheet.dismiss()
        }
    }

    override fun showZoneProducts(parkingProducts: List<ParkingProduct.Zone>) {
        (activity as ParkingMapSetupView).showDrawer(ZoneDrawerState(null, null))
        val title =
            getString(
                R.string.onstreet_map_setup_drawer_select_zone_title_label,
            )
        // ProductSelectionListener dispatches by zone type and dismisses the sheet.
        showProductSheet(title, parkingProducts, ProductSelectionListener(parkingProducts, this))
    }

    /**
     * Does nothing if either location is unknown. It uses centerGroups from the last refresh, not
     * a fresh lookup.
     */
    private fun submitParkingSelection() {
        val mapCenter = getMapCenter()
        val userLatLng = getUserLatLng()
        if (userLatLng != null && mapCenter != null) {
            presenter.onParkHereClicked(userLatLng, mapCenter, centerGroups.toParkingSelection(), getMarkerModels(), zonePassesByPosition)
        }
    }

    private fun onMetadataConfirmed(chain: ConfirmationChain) {
        chain.proceed()
    }

    private fun onFaresDialogConfirmed(chain: ConfirmationChain) {
        chain.proceed()
    }

    // ------------------------------
    // Private Methods
    // ------------------------------

    private fun setUpViews() {
        requireBinding().mapView.apply {
            setMapReadyDelegate(this@ParkingMapSetupFragment)
            this@ParkingMapSetupFragment.addMapViewComponent(this)
        }

        disposables?.let { disposables ->
            disposables.addThrottledClick(requireBinding().searchBar) {
                (activity as? ParkingMapSetupActivity)?.openAddressSearch(
                    requireBinding().searchBar.getInputText(),
                    getUserLatLng()?.toLatLngCoordinates(),
                )
            }
        }

        val markerComponent = requireBinding().fixedMarker
        // setCalloutLayout may return null; then calloutBinding stays null and every callout
        // update below becomes a no-op.
        calloutBinding =
            markerComponent.setCalloutLayout(R.layout.parking_v2_meter_setup_dialog)?.let { markerWidget ->
                disposables?.let { disposables ->
                    disposables.addThrottledClick(markerWidget) {
                        // Tapping the callout submits the same way as the park button.
                        submitParkingSelection()
                    }
                }
                ParkingV2MeterSetupDialogBinding.bind(markerWidget)
            }
        calloutBinding?.callout?.calloutIconBox?.setBackgroundColorAttr(R.attr.mapCalloutIconBackgroundColor)
        fixedMarker = markerComponent

        disposables?.apply {
            addThrottledClick(requireBinding().parkHereButton) {
                submitParkingSelection()
            }
        }

        disposables?.let { disposables ->
            disposables.addThrottledClick(requireBinding().passesButton) {
                openPassSheet(
                    passes = selectedPasses.toList(),
                )
            }
        }
        // Stays until hideMapLoading runs.
        showMapLoading()
    }

    private fun onEdgeConfirmed(chain: ConfirmationChain) {
        chain.proceed()
    }

    private fun collectContextTokens(): HashSet<String> {
        return positionGroups.map { it.position.token }.toHashSet()
    }

    private fun collectPositions(): List<ParkingPosition> {
        return positionGroups.map { it.position }
    }

    private fun openPassSheet(passes: List<ParkingProduct.Pass>) {
        (activity as ParkingMapSetupView).showDrawer(
            PassDrawerState(),
        )
        val title =
            getString(
                R.string.onstreet_map_setup_drawer_select_pass_title_label,
            )
        showProductSheet(title, passes) { bottomSheet, i ->
            selectedPassesHandler(bottomSheet, passes[i])
        }
    }

    private fun selectedPassesHandler(
        sheet: ListBottomSheet,
        pass: ParkingProduct.Pass,
    ) {
        presenter.onPassSelected(pass)
        sheet.dismiss()
    }

    private fun retryWithCount(block: () -> Unit) {
        retryCount++
        block()
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    internal fun getMapCenter(): LatLng? {
        return getMapComponent()?.map?.cameraPosition?.target
    }

    internal fun currentUserLatLng(): LatLng? {
        return getUserLatLng()
    }

    private fun showProductSheet(
        title: String,
        parkingProducts: List<ParkingProduct>,
        clickListener: (ListBottomSheet, Int) -> Unit,
    ) {
        ParkingProductsBottomSheet.newInstance(title, parkingProducts, clickListener).show(parentFragmentManager, "BOTTOM_SHEET_LIST_TAG")
    }

    /**
     * Flattens every group's areas in positionGroups order.
     */
    internal fun getMarkerModels(): List<PolygonArea> {
        return ArrayList<PolygonArea>().also { models ->
            positionGroups.forEach { group ->
                models.addAll(group.areas)
            }
        }
    }

    private fun refreshCenterGroups() {
        centerGroups = getMapCenter()?.let { center -> findGroupsAt(center) } ?: emptyList()
    }

    /**
     * Overlapping zones mean a point can fall in several groups; all of them are returned.
     */
    private fun findGroupsAt(center: LatLng): List<PositionGroup> =
        positionGroups
            .filter {
                center.isInside(it.areas)
            }

    private fun getSnackbarAnchor(): View {
        return (activity as TelparkBaseActivity).getSnackbarAnchorView()
    }

    private fun hideCalloutIcon() {
        calloutBinding?.markerIcon?.visibility = View.GONE
    }

    private fun hideCalloutText() {
        calloutBinding?.callout?.root?.visibility = View.GONE
    }

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private fun requireBinding(): FragmentParkingMapSetupBinding = binding!!

    companion object {
        @JvmStatic
        fun newInstance(coordinates: LatLngCoordinates?): ParkingMapSetupFragment {
            val fragment = ParkingMapSetupFragment()
            fragment.arguments =
                bundleOf(
                    ScreenArgumentKey.MAP_COORDINATES.key to coordinates,
                )
            return fragment
        }
    }
}
