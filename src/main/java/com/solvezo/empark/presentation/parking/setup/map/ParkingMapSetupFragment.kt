/*
 * Lets the user drag the map under a fixed centre marker to choose a parking position. It passes
 * camera, search and button events to the injected presenter, which answers through the map-view
 * methods to update the callout, zone header, park-here button, dialogs and bottom sheets. When
 * the camera stops, the centre, the centre tokens and the drawn positions go to the presenter. The
 * centre is also turned into an address on an IO thread, unless a search result has already filled
 * the search bar. In-range positions are drawn as polygons off the main thread and kept in
 * positionGroups, and the groups under the map centre are kept in centerGroups. Selected passes
 * and zone passes are held in a set and a map that the presenter adds to and prunes. The binding,
 * disposables and presenter attachment live from onViewCreated to onDestroyView, so view callbacks
 * that call requireBinding depend on the view existing.
 */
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

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import androidx.core.os.bundleOf
import unnamed.ReverseGeocoder
import unnamed.BaseActivity
import unnamed.ThemeColorResolver
import unnamed.DialogHelper
import unnamed.ExecutionChain
import unnamed.ExternalSearchResult
import unnamed.ActionEvent
import unnamed.FragmentParkingMapSetupBinding
import unnamed.GeoCenterViewModel
import unnamed.GeoPositionViewModel
import unnamed.GeoUtils
import unnamed.HexColorUtils
import unnamed.ListBottomSheet
import unnamed.LoadState
import unnamed.LocationAwareFragment
import unnamed.MapCallbacks
import unnamed.MapUpdateInput
import unnamed.MapViewState
import unnamed.MultiPolygonMapper
import unnamed.MunicipalContextRequirementsModel
import unnamed.OpenProductsAction
import unnamed.ParkingInterface
import unnamed.ParkingMapSetupMapView
import unnamed.ParkingMapSetupPresenter
import unnamed.ParkingProductsBottomSheet
import unnamed.ParkingSetupListener
import unnamed.ParkingV2MeterSetupDialogBinding
import unnamed.PassModel
import unnamed.PolygonArea
import unnamed.PolygonWithTag
import unnamed.RxUtils
import unnamed.ScreenArgumentKey
import unnamed.SearchDelegate
import unnamed.SessionKind
import unnamed.SnackbarHelper
import unnamed.UrlMessage
import unnamed.bindClick
import unnamed.getDrawableResId
import unnamed.isInAnyPolygon
import unnamed.toLatLngCoordinates
import unnamed.toPolygonAreas

class ParkingMapSetupFragment :
    LocationAwareFragment(),
    MapCallbacks,
    GoogleMap.OnCameraIdleListener,
    GoogleMap.OnCameraMoveStartedListener,
    SearchDelegate,
    ParkingMapSetupMapView {

    /**
     * Filled in onAttach; ProductSelectionListener also calls it directly through the fragment.
     */
    @Inject
    lateinit var presenter: ParkingMapSetupPresenter

    /**
     * Turns a Location into address text for the search bar; it is only called from the IO-thread
     * callable in reverseGeocode.
     */
    @Inject
    lateinit var addressDecoder: ReverseGeocoder

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: FragmentParkingMapSetupBinding? = null

    /**
     * The marker view from the layout; it receives the camera move and idle notifications and owns
     * the callout inflated in setUpViews.
     */
    private var fixedMarker: FixedMarkerComponent? = null
    /**
     * Stays null if inflateInfoDialog returns null, which is why every use of the callout goes
     * through safe calls.
     */
    private var calloutBinding: ParkingV2MeterSetupDialogBinding? = null

    /**
     * Created in onViewCreated, then disposed and nulled in onDestroyView, which cancels pending
     * geocoding and polygon work together with the click bindings.
     */
    private var disposables: CompositeDisposable? = null

    private var parentCallbackRef: WeakReference<SearchDelegate>? = null
    /**
     * Counts the retry taps made since the last onResume; showRetryableError compares it against
     * 2.
     */
    private var retryCount: Int = 0

    /**
     * Set by the presenter through setMapState, starts at INITIALIZING, and is sent back to the
     * presenter with each camera-idle update.
     */
    private var mapState: LoadState = LoadState.INITIALIZING
    /**
     * Holds each drawn in-range position with its map polygons and hit-test areas;
     * drawInRangePositions keeps one group per position id.
     */
    private var positionGroups: List<PositionGroup> = emptyList()
    /**
     * The subset of positionGroups whose areas contain the map centre; only updateCenterPositions
     * recomputes it.
     */
    private var centerGroups: List<PositionGroup> = emptyList()
    /**
     * Centre-wide passes added by the presenter and shown through the passes button; a pass is
     * dropped once none of its context tokens is in range.
     */
    private var selectedPasses: MutableSet<PassModel.CenterWidePass> = mutableSetOf()
    /**
     * Zone passes keyed by position token; addZonePasses merges entries in and
     * removeOutOfRangePositions removes them key by key.
     */
    private var zonePassesByPosition: MutableMap<String, List<PassModel.PassBase.Pass>> = mutableMapOf()

    // Set when the search bar already shows the address of the next camera position
    private var skipNextGeocode: Boolean = false

    /**
     * Hides the callout text and disables park-here as soon as a drag starts, so no stale zone can
     * be submitted while the camera moves.
     */
    override fun onCameraMoveStarted(reason: Int) {
        fixedMarker?.onCameraMoveStarted(reason)
        showMarkerMoving()
    }

    override fun onCameraIdle() {
        fixedMarker?.onCameraIdle()

        // If the map is not ready, nothing runs, and skipNextGeocode is left unchanged.
        getMapCenter()?.let { center ->
            presenter.onMapIdle(mapState, MapUpdateInput(center, collectContextTokens(), collectPositions()))

            val location = GeoUtils.latLngToLocation(center)
            if (!skipNextGeocode) {
                reverseGeocode(location)
            }
            // Cleared on every idle, so only the first idle after a search result skips the
            // address lookup.
            skipNextGeocode = false
        }
    }

    private fun reverseGeocode(location: Location) {
        val addressSubscription =
            Single
                .fromCallable {
                    // Runs off the main thread; any failure goes to the error handler, which
                    // blanks the search bar instead of leaving an old address there.
                    addressDecoder.formatAddress(requireActivity(), location)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { addressText -> requireBinding().searchBar.setInputText(addressText) },
                    { requireBinding().searchBar.setInputText("") },
                )
        disposables?.add(addressSubscription)
    }

    override fun onAttach(context: Context) {
        // Fills the @Inject fields. When hosted by ParkingMapSetupActivity, the fragment then
        // registers as its search delegate, and onDetach unregisters it.
        TelparkApplication.appComponent().inject(this)
        (activity as? ParkingMapSetupActivity)?.setSearchDelegate(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentParkingMapSetupBinding.inflate(inflater, container, false)
        return requireBinding().getRoot()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before the views and the map are set up, so onMapReady and
        // later callbacks can reach it.
        presenter.attachView(this)
        // A fresh container is needed for each view because onDestroyView disposes and nulls the
        // previous one.
        disposables = CompositeDisposable()
        setUpViews()
        // Needs mapViewComponent, which setUpViews assigns just above; the map view then calls
        // back onMapReady through mapReadyDelegate.
        mapViewComponent?.createMap(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground gives the user two retry offers again.
        resetRetryCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fixedMarker?.dismissInfoDialog()
        parentCallbackRef = null
        presenter.onDestroy()
        // Disposing on the main thread before the binding is nulled stops pending geocode or draw
        // results from reaching requireBinding afterwards.
        RxUtils.disposeAll(disposables)
        disposables = null
        binding = null
    }

    override fun onDetach() {
        (activity as? ParkingMapSetupActivity)?.setSearchDelegate(null)
        super.onDetach()
    }

    /**
     * Neutral state: the header shows "-", the button is disabled, the callout text is hidden and
     * the bare marker icon is shown until the presenter picks one of the show results.
     */
    override fun showMarkerMoving() {
        requireBinding().zoneHeader.setTitle("-")
        requireBinding().parkHereButton.isEnabled = false
        hideCalloutText()
        calloutBinding?.markerIcon?.visibility = View.VISIBLE
    }

    /**
     * The only state that shows the icon box and arrow and enables park-here; the header uses the
     * position summary and falls back to its name.
     */
    override fun showParkingAllowed(position: GeoPositionViewModel) {
        calloutBinding?.callout?.apply {
            calloutTitle.setText(
                getString(R.string.onstreet_map_setup_marker_parking_allowed_label),
            )
            calloutIconBox.visibility = View.VISIBLE
            calloutArrow.visibility = View.VISIBLE
            getRoot().visibility = View.VISIBLE
        }
        requireBinding().zoneHeader.setTitle(position.summary ?: position.name)
        requireBinding().parkHereButton.isEnabled = true
        hideCalloutIcon()
    }

    /**
     * Same "-" header and disabled button as showParkingNotAllowedForZone; the two differ only in
     * the callout label.
     */
    override fun showNoParkingZonesAvailable() {
        calloutBinding?.callout?.apply {
            calloutTitle.setText(
                getString(R.string.onstreet_map_setup_marker_no_parking_zones_available_label),
            )
            calloutIconBox.visibility = View.GONE
            calloutArrow.visibility = View.GONE
            getRoot().visibility = View.VISIBLE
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
            getRoot().visibility = View.VISIBLE
        }
        requireBinding().zoneHeader.setTitle("-")
        requireBinding().parkHereButton.isEnabled = false
        hideCalloutIcon()
    }

    /**
     * Example: a pass with tokens {A, B} stays when A is in range, while a pass with only {C} is
     * removed. The passes button is not refreshed here; updatePassesButton does that.
     */
    override fun removeUnavailablePasses(inRangeContextTokens: HashSet<String>) {
        val noLongerValidPasses = mutableSetOf<PassModel.CenterWidePass>()
        selectedPasses.forEach {
            val availableInCurrentZone = it.contextTokens.intersect(inRangeContextTokens)
            if (availableInCurrentZone.isEmpty()) {
                noLongerValidPasses.add(it)
            }
        }
        // drop the passes that are not valid for any context in range
        selectedPasses.removeAll(noLongerValidPasses)
    }

    /**
     * Groups are matched by their position's centerId, so every position of an out-of-range centre
     * goes. Their polygons are taken off the map before the list shrinks.
     */
    override fun removeOutOfRangeContexts(outOfRangeContextTokens: HashSet<String>) {
        val removed = positionGroups.filter { it.position.centerId in outOfRangeContextTokens }.toSet()
        // memory cleanup removing overlay
        removed.forEach { group ->
            group.polygons.forEach { it.remove() }
        }
        // update our state
        positionGroups = (positionGroups - removed).toList()
    }

    override fun removeOutOfRangePositions(outOfRangePositionTokens: Set<String>) {
        // Tokens that have no entry in zonePassesByPosition are ignored.
        outOfRangePositionTokens.forEach {
            zonePassesByPosition.remove(it)
        }
    }

    override fun startParkingSetup(
        parkingSetupType: SessionKind,
        productToken: String,
        productName: String,
        geoCenter: GeoCenterViewModel,
        geoPosition: GeoPositionViewModel?,
        eventKey: ActionEvent,
        promiseToken: String?,
    ) {
        // Does nothing unless both the user location and the map centre are known. The hosting
        // activity must implement ParkingSetupListener, and the search bar text is sent as the
        // selected address.
        val mapCenter = getMapCenter()
        val userLatLng = this.userLatLng
        if (userLatLng != null && mapCenter != null) {
            val userCoordinate = GeoUtils.toEosCoordinate(userLatLng)
            val selectedCoordinate = GeoUtils.toEosCoordinate(mapCenter)
            (activity as ParkingSetupListener).onParkingSetupRequested(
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

    /**
     * This and the next three methods forward to the hosting activity, which must be a
     * BaseActivity or the cast throws.
     */
    override fun showLoading() {
        (activity as BaseActivity).showLoading()
    }

    override fun hideLoading() {
        (activity as BaseActivity).hideLoading()
    }

    override fun showGenericError() {
        (activity as BaseActivity).showGenericError()
    }

    override fun showError(message: String?) {
        (activity as BaseActivity).showError(message)
    }

    override fun showEmptyFaresError() {
        showError(getString(R.string.onstreet_map_setup_empty_fares_error_label))
    }

    override fun showMapLoading() {
        mapViewComponent?.showStateFeedback(MapViewState.LOADING)
    }

    override fun hideMapLoading() {
        mapViewComponent?.showStateFeedback(MapViewState.NONE)
    }

    /**
     * Shows the map spinner and hands the last known location to the presenter; unlike
     * centerOnLastLocation, it does not move the camera itself.
     */
    override fun centerOnUserLocation() {
        mapViewComponent?.showStateFeedback(MapViewState.LOADING)

        getLastLatLng({ lastLatLng -> presenter.onLocationSelected(lastLatLng) })
    }

    /**
     * Moves the camera to zoom 19 without telling the presenter; the camera-idle event that
     * follows drives the usual update.
     */
    override fun centerOnLastLocation() {
        getLastLatLng({ lastLatLng ->
            mapViewComponent?.moveCameraTo(lastLatLng, zoom = 19.0f)
        })
    }

    override fun onMapReady() {
        val mapComponent = mapViewComponent
        // Without a map component there is nothing to wire up, so only the loading state set in
        // setUpViews is cleared.
        if (mapComponent != null) {
            mapComponent.map?.apply {
                setOnCameraIdleListener(this@ParkingMapSetupFragment)
                setOnCameraMoveStartedListener(this@ParkingMapSetupFragment)
                uiSettings.isMapToolbarEnabled = false
                uiSettings.isZoomControlsEnabled = false
            }
            eventsFacade.logMessage("mapReady | MapState = ${mapState.name}")
            // Coordinates passed to newInstance take priority over the device location. API 33 and
            // later use the typed getSerializable, and older versions use the untyped call with a
            // safe cast.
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
                getLastLatLng({ moveMapTo(it) })
            }
        } else {
            hideMapLoading()
        }
    }

    /**
     * Unlike centerOnLastLocation, this also reports the location to the presenter at once instead
     * of waiting for camera idle.
     */
    private fun moveMapTo(latLng: LatLng) {
        mapViewComponent?.moveCameraTo(latLng, zoom = 19.0f)
        presenter.onLocationSelected(latLng)
    }

    override fun addPasses(passes: List<PassModel.CenterWidePass>) {
        selectedPasses.addAll(passes)
    }

    /**
     * The button is visible only while at least one centre-wide pass is selected.
     */
    override fun updatePassesButton() {
        if (selectedPasses.isEmpty()) {
            requireBinding().passesButton.visibility = View.GONE
        } else {
            requireBinding().passesButton.visibility = View.VISIBLE
        }
    }

    override fun addZonePasses(zonePassesByPosition: Map<String, List<PassModel.PassBase.Pass>>) {
        // A later map overwrites earlier entries for the same position token.
        this.zonePassesByPosition.putAll(zonePassesByPosition)
    }

    override fun onSearchSuggestionSelected(
        searchQuery: String,
        result: ParkingInterface,
    ) {
        // No-op
    }

    override fun onSearchResultSelected(
        searchQuery: String,
        result: ExternalSearchResult,
    ) {
        // Set first so that the camera-idle after this move keeps result.title in the search bar.
        // If there are no coordinates, the camera does not move and the flag stays set until the
        // next idle.
        skipNextGeocode = true
        requireBinding().searchBar.setInputText(result.title)
        result.coordinates?.let { coordinate -> mapViewComponent?.moveCameraTo(coordinate.toLatLng(), zoom = 19.0f) }
    }

    override fun setMapState(state: LoadState) {
        mapState = state
    }

    override fun setSearchQuery(searchQuery: String) {
        requireBinding().searchBar.setInputText(searchQuery)
    }

    /**
     * Builds overlays off the already drawn tokens, then replaces positionGroups with the groups
     * current at completion plus the new groups not drawn meanwhile, and refreshes the centre.
     */
    override fun drawInRangePositions(newInRangePositions: List<GeoPositionViewModel>) {
        // Snapshot taken on the main thread before the background build; positions drawn while the
        // build runs are filtered again in the subscriber.
        val drawnContexts = positionGroups.map { it.position.id }.toSet()
        val drawSubscription = Single
            .fromCallable {
                buildPolygonOverlays(newInRangePositions, drawnContexts)
            }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ polygonOverlays ->
                val existingPositionGroups = positionGroups.toMutableList()
                val currentContexts = existingPositionGroups.map { it.position.id }.toSet()
                // Example: positionGroups holds A, the build returned B and C, and another call
                // added C meanwhile, so only B's polygons are added to the map here.
                polygonOverlays.filterKeys { it.id !in currentContexts }.forEach { (position, overlays) ->
                    val drawnPolygons =
                        overlays.mapNotNull { overlay ->
                            mapViewComponent?.map?.addPolygon(overlay.polygonOptions)?.apply {
                                tag = overlay.tag
                            }
                        }
                    existingPositionGroups.add(
                        PositionGroup(position, drawnPolygons, drawnPolygons.toPolygonAreas()),
                    )
                }
                positionGroups = existingPositionGroups
                updateCenterPositions()
            }, { })
        disposables?.add(drawSubscription)
    }

    /**
     * Skips positions already drawn and those without geometry or colour. The fill is the colour
     * at 0.25 alpha and the stroke is the original hex. Color.parseColor throws on a malformed
     * colour, which ends the whole build in the empty error handler.
     */
    private fun buildPolygonOverlays(
        newInRangePositions: List<GeoPositionViewModel>,
        drawnContexts: Set<String>,
    ): Map<GeoPositionViewModel, List<PolygonWithTag>> =
        newInRangePositions
            .filterNot { it.id in drawnContexts }
            .mapNotNull { position ->
                val polygonShape = position.geo ?: return@mapNotNull null
                val fillColorHex = position.color ?: return@mapNotNull null
                val adjustedFillColor = HexColorUtils.withAlpha(fillColorHex, 0.25)
                position to
                    MultiPolygonMapper.createPolygons(
                        polygonShape,
                        Color.parseColor(adjustedFillColor),
                        Color.parseColor(fillColorHex),
                        position.id,
                    )
            }.toMap()

    /**
     * Recomputes which drawn groups contain the map centre, then hands those positions and all
     * zone passes to the presenter.
     */
    override fun updateCenterPositions() {
        refreshCenterGroups()
        presenter.onCenterPositionsChanged(centerGroups.map { it.position }, zonePassesByPosition)
    }

    override fun showOnEdgeConfirmation(chain: ExecutionChain) {
        // Needs a context; if the fragment is detached, no dialog appears and the chain does not
        // advance.
        context?.let {
            val listener = DialogInterface.OnClickListener { _, _ -> onEdgeConfirmed(chain) }
            DialogHelper.showWarningDialog(
                it,
                listener,
                getString(R.string.onstreet_fares_map_zone_on_edge_confirmation_message_label),
            )
        }
    }

    override fun showZoneMismatch(
        userLatLng: LatLng,
        markerPosition: GeoPositionViewModel,
        chain: ExecutionChain,
    ) {
        context?.let {
            // Takes the first drawn group containing the user's location; first() throws if none
            // does, so a mismatch may only be reported while the user is inside a drawn zone.
            val userPosition = findGroupsAt(userLatLng).first()
            val message =
                String.format(
                    getString(R.string.onstreet_fares_map_user_zone_does_not_match_selected_zone),
                    markerPosition.name,
                    userPosition.position.name,
                )
            // Confirming advances the chain in the same way as the on-edge warning.
            DialogHelper.showMessageDialog(it, { _, _ -> onEdgeConfirmed(chain) }, message)
        }
    }

    override fun showUserTooFarFromMarker(contextName: String) {
        val message =
            String.format(
                getString(R.string.onstreet_fares_map_bsm_user_is_too_far_from_the_marker_location),
                contextName,
            )
        context?.let {
            DialogHelper.showAttentionDialog(it, message)
        }
    }

    /**
     * Shows the URL message together with the on-edge warning text; confirming dispatches the next
     * step of the chain.
     */
    override fun showOnEdgeMetadataMessage(
        metadataMessage: UrlMessage,
        chain: ExecutionChain,
    ) {
        context?.let {
            val alertMessage = getString(R.string.onstreet_fares_map_zone_on_edge_confirmation_message_label)
            DialogHelper.showMetadataDialog(
                it,
                { _, _ -> onFaresDialogConfirmed(chain) },
                metadataMessage,
                alertMessage,
            )
        }
    }

    override fun showMetadataMessage(
        metadataMessage: UrlMessage,
        chain: ExecutionChain,
    ) {
        context?.let { DialogHelper.showMetadataDialog(it, { _, _ -> onMetadataConfirmed(chain) }, metadataMessage) }
    }

    override fun showRetryableError(
        message: Int,
        retryAction: () -> Unit,
    ) {
        // retrying is offered twice, then only the max retries message is shown
        if (retryCount < 2) {
            // Example: at a count of 0 or 1, a Retry action is offered. Tapping it raises the
            // count before rerunning retryAction, so after two taps only the max-retries message
            // appears until onResume.
            val snackbarAnchor = getSnackbarAnchor()
            val snackbarMessage = getString(message)
            val retryMessage = getString(R.string.common_retry_button)
            val snackbarAction =
                SnackbarHelper.Action(retryMessage) {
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
     * Only runs while attached; the icon is looked up from the model's resource id and then shown.
     */
    override fun showMunicipalContextRequirements(municipalContextRequirementsModel: MunicipalContextRequirementsModel) {
        context?.let {
            val iconResId =
                getDrawableResId(
                    it,
                    municipalContextRequirementsModel.resource.id,
                )
            with(requireBinding().municipalRequirementIcon) {
                setImageResource(iconResId)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Dispatches OpenProductsAction first. A tap sends the chosen product, the possibly null user
     * position, the map centre and every drawn area to the presenter.
     */
    override fun showBsmZoneProducts(parkingProducts: List<PassModel.Bsm>) {
        (activity as ParkingSetupListener).dispatchActionEvent(OpenProductsAction())
        val title =
            getString(
                R.string.onstreet_map_setup_drawer_select_bsm_zone_title_label,
            )
        showProductSheet(title, parkingProducts) { bottomSheet, i ->
            presenter.onBsmZoneSelected(userLatLng, getMapCenter(), parkingProducts[i], getMarkerModels())
            bottomSheet.dismiss()
        }
    }

    override fun showZoneProducts(parkingProducts: List<PassModel.PassBase>) {
        (activity as ParkingSetupListener).dispatchActionEvent(OpenProductsAction())
        val title =
            getString(
                R.string.onstreet_map_setup_drawer_select_zone_title_label,
            )
        // ProductSelectionListener routes sessions and passes to different presenter calls.
        showProductSheet(title, parkingProducts, ProductSelectionListener(parkingProducts, this))
    }

    /**
     * Shared by the callout tap and the park-here button; does nothing until both the user
     * location and the map centre are known.
     */
    private fun submitParkingSelection() {
        val mapCenter = getMapCenter()
        val userLatLng = this.userLatLng
        if (userLatLng != null && mapCenter != null) {
            presenter.onParkHereClicked(userLatLng, mapCenter, centerGroups.toParkingSelection(), getMarkerModels(), zonePassesByPosition)
        }
    }

    /**
     * onMetadataConfirmed, onFaresDialogConfirmed and onEdgeConfirmed each only advance the chain.
     */
    private fun onMetadataConfirmed(chain: ExecutionChain) {
        chain.dispatchNext()
    }

    private fun onFaresDialogConfirmed(chain: ExecutionChain) {
        chain.dispatchNext()
    }

    // ------------------------------
    // Private Methods
    // ------------------------------

    private fun setUpViews() {
        // The map view is both the source of the ready callback and the mapViewComponent used
        // everywhere else, so this must run before createMap.
        requireBinding().mapView.apply {
            mapReadyDelegate = this@ParkingMapSetupFragment
            this@ParkingMapSetupFragment.mapViewComponent = this
        }

        // Tapping the search bar opens the search screen with the current text and the user
        // location, if known.
        disposables?.let { disposables ->
            disposables.bindClick(requireBinding().searchBar) {
                (activity as? ParkingMapSetupActivity)?.showSearchScreen(
                    requireBinding().searchBar.getInputText(),
                    userLatLng?.toLatLngCoordinates(),
                )
            }
        }

        val markerComponent = requireBinding().fixedMarker
        // The callout is inflated into the marker; tapping it submits the selection, as the
        // park-here button does.
        calloutBinding =
            markerComponent.inflateInfoDialog(R.layout.parking_v2_meter_setup_dialog)?.let { markerWidget ->
                disposables?.let { disposables ->
                    disposables.bindClick(markerWidget) {
                        submitParkingSelection()
                    }
                }
                ParkingV2MeterSetupDialogBinding.bind(markerWidget)
            }
        calloutBinding?.callout?.calloutIconBox?.setBackgroundColor(ThemeColorResolver.resolveColorAttribute(requireContext(), R.attr.mapCalloutIconBackgroundColor))
        fixedMarker = markerComponent

        disposables?.apply {
            bindClick(requireBinding().parkHereButton) {
                submitParkingSelection()
            }
        }

        disposables?.let { disposables ->
            disposables.bindClick(requireBinding().passesButton) {
                openPassSheet(
                    passes = selectedPasses.toList(),
                )
            }
        }
        // The map starts in the loading state until hideMapLoading clears it.
        showMapLoading()
    }

    private fun onEdgeConfirmed(chain: ExecutionChain) {
        chain.dispatchNext()
    }

    /**
     * Centre ids of all drawn positions with duplicates removed; for example, two positions of
     * centre X give {X}.
     */
    private fun collectContextTokens(): HashSet<String> {
        return positionGroups.map { it.position.centerId }.toHashSet()
    }

    private fun collectPositions(): List<GeoPositionViewModel> {
        return positionGroups.map { it.position }
    }

    private fun openPassSheet(passes: List<PassModel.CenterWidePass>) {
        (activity as ParkingSetupListener).dispatchActionEvent(OpenProductsAction())
        val title =
            getString(
                R.string.onstreet_map_setup_drawer_select_pass_title_label,
            )
        // Tapping a pass hands it to the presenter and closes the sheet.
        showProductSheet(title, passes) { bottomSheet, i ->
            selectedPassesHandler(bottomSheet, passes[i])
        }
    }

    private fun selectedPassesHandler(
        sheet: ListBottomSheet,
        pass: PassModel.CenterWidePass,
    ) {
        presenter.onPassSelected(pass)
        sheet.dismiss()
    }

    private fun retryWithCount(block: () -> Unit) {
        // Counted before the action runs, so a retry that fails again already sees the raised
        // count.
        retryCount++
        block()
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    /**
     * Null until the map exists; internal so ProductSelectionListener can call it.
     */
    internal fun getMapCenter(): LatLng? {
        return mapViewComponent?.map?.cameraPosition?.target
    }

    internal fun currentUserLatLng(): LatLng? {
        return userLatLng
    }

    private fun showProductSheet(
        title: String,
        parkingProducts: List<PassModel>,
        clickListener: (ListBottomSheet, Int) -> Unit,
    ) {
        ParkingProductsBottomSheet.newInstance(title, parkingProducts, clickListener).show(parentFragmentManager, "BOTTOM_SHEET_LIST_TAG")
    }

    /**
     * Collects the areas of every drawn group, not only the groups under the map centre.
     */
    internal fun getMarkerModels(): List<PolygonArea> {
        return ArrayList<PolygonArea>().also { models ->
            positionGroups.forEach { group ->
                models.addAll(group.areas)
            }
        }
    }

    private fun refreshCenterGroups() {
        // Empty while the map is not ready.
        centerGroups = getMapCenter()?.let { center -> findGroupsAt(center) } ?: emptyList()
    }

    /**
     * A group matches when the point lies in any of its areas, so overlapping zones can all match.
     */
    private fun findGroupsAt(center: LatLng): List<PositionGroup> =
        positionGroups
            .filter {
                center.isInAnyPolygon(it.areas)
            }

    private fun getSnackbarAnchor(): View {
        return (activity as BaseActivity).getRootView()
    }

    private fun hideCalloutIcon() {
        calloutBinding?.markerIcon?.visibility = View.GONE
    }

    private fun hideCalloutText() {
        calloutBinding?.callout?.getRoot()?.visibility = View.GONE
    }

    private fun requireBinding(): FragmentParkingMapSetupBinding = binding!!

    companion object {
        @JvmStatic
        fun newInstance(coordinates: LatLngCoordinates?): ParkingMapSetupFragment {
            val fragment = ParkingMapSetupFragment()
            // A null coordinate is stored as well; onMapReady then falls back to the last known
            // location.
            fragment.arguments =
                bundleOf(
                    ScreenArgumentKey.MAP_COORDINATES.key to coordinates,
                )
            return fragment
        }
    }
}
