/*
 * Shows a map of parking zones built from the list passed to setPositionData, with a fixed centre
 * marker and an address search bar. Each time the camera stops, the centre point is
 * reverse-geocoded into the search bar and looked up against the zone polygons; the pin dialog and
 * footer then show whether parking is allowed there. Tapping the footer or the dialog can show a
 * zone-mismatch dialog and then an edge or metadata dialog before the selected zone is reported to
 * the delegate. setPositionData has to run before the map is ready, because loadZonePolygons reads
 * the stored list at that point.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.coremaps.map.components.AddressSearchBarComponent
import com.solvezo.empark.common.coremaps.map.components.FixedMarkerComponent
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent
import com.solvezo.empark.data.models.EOSCoordinate
import com.solvezo.empark.presentation.shared.maps.MapSearchObserver
import com.solvezo.empark.presentation.shared.model.ParkingFaresProductsListModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Map view with that allows the user to select a parking area.
 *
 */
class ParkingFaresMapFragment : LocationAwareFragment(R.layout.menu_parking_fares_map), MapCallbacks, LocationSelectionListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {

    /**
     * Called in updateAddressFromLocation on an io thread to turn the camera centre into an
     * address for the search bar.
     */
    @Inject
    lateinit var decoder: ReverseGeocoder

    @Inject
    lateinit var mapSearchContract: MapSearchContract

    /**
     * Only onLocationSelected sets this to true, and onCameraMoveStarted resets it once, so the
     * pin dialog is not hidden for that one move.
     */
    private var cameraMovedByCode = false
    private lateinit var mapSearchObserver: MapSearchObserver
    private var addressSearchBar: AddressSearchBarComponent? = null
    private var fixedMarker: FixedMarkerComponent? = null
    private var pinDialog: MapPinInfoWindow? = null
    private var footerButton: View? = null
    /**
     * Each model's geoPositionViewModel id is matched against polygon tags in findModelForLatLng.
     */
    private var positionInfoList: List<ParkingFaresProductsListModel>? = null
    /**
     * Held weakly, so once the delegate is collected, get() returns null and the selection is
     * silently dropped.
     */
    private var delegateRef: WeakReference<PositionDelegate>? = null
    /**
     * updateSelectedZone sets this field and selectedLatLng together and clears them together, so
     * they always describe the same selection.
     */
    private var currentGeoPosition: GeoPositionViewModel? = null
    private var selectedLatLng: LatLng? = null
    /**
     * When this is null, the search is limited to the companion's default countryCodes.
     */
    private var countryCode: String? = null
    private var addressSubscription: Disposable? = null
    private var searchSubscription: Disposable? = null
    /**
     * Each polygon is tagged with its zone id by buildZonePolygons. The list order decides which
     * zone wins where polygons overlap.
     */
    private var zonePolygons: MutableList<Polygon> = mutableListOf()

    companion object {
        // Default country restriction for the place search when no countryCode has been set.
        private val countryCodes: List<String> = listOf(LocaleUtils.SupportedLanguage.PT.code, LocaleUtils.SupportedLanguage.ES.code)

        @JvmStatic
        fun newInstance(): ParkingFaresMapFragment = ParkingFaresMapFragment()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields exist before any lifecycle code
        // uses them.
        TelparkApplication.appComponent().inject(this)
        super.onAttach(context)
    }

    /**
     * Runs after every camera move, whether the user or the code moved it. It refreshes the
     * address and the zone for the new centre.
     */
    override fun onCameraIdle() {
        fixedMarker?.onCameraIdle()
        mapViewComponent?.map?.let { map ->
            map.cameraPosition.let { cameraPosition ->
                val currentLatLng = EOSCoordinate(
                        cameraPosition.target.latitude,
                        cameraPosition.target.longitude
                )
                updateAddressFromLocation(GeoUtils.eosCoordinateToLocation(currentLatLng))
                updateSelectedZone(cameraPosition.target)
            }
        }
    }

    /**
     * Disables the footer while the camera is moving, so a stale zone can't be confirmed mid-move.
     * updateSelectedZone enables it again if needed.
     */
    override fun onCameraMoveStarted(reason: Int) {
        setFooterEnabled(false)
        fixedMarker?.onCameraMoveStarted(reason)
        if (cameraMovedByCode) {
            cameraMovedByCode = false
        } else {
            pinDialog?.hideWithAnimation()
        }
        // Drops any pending geocode so an address for the old position can't overwrite the bar
        // after the move.
        cancelAddressSubscription()
    }

    override fun onDestroy() {
        cancelSearchSubscription()
        fixedMarker?.dismissInfoDialog()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        cancelAddressSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        // setupViews must assign mapViewComponent first, or createMap would run on null and do
        // nothing.
        mapViewComponent?.createMap(savedInstanceState)
    }

    /**
     * With a map, loadZonePolygons later hides the loading indicator or shows an error. Without a
     * map, only the loading indicator is hidden.
     */
    override fun onMapReady() {
        mapViewComponent?.map?.let { googleMap ->
            googleMap.setOnCameraIdleListener(this)
            googleMap.setOnCameraMoveStartedListener(this)
            googleMap.uiSettings.isMapToolbarEnabled = false
            loadZonePolygons()
        } ?: notifyHostReady()
        mapViewComponent?.setDefaultZoomControlState(true)
        // Asks for the last known user position; getLastLatLngSuccess only recentres if that
        // position is near a zone.
        getLastLatLng(::getLastLatLngSuccess)
    }

    override fun onLocationActivated() {
        // Clears the map, and onMapReady then rebuilds the polygons; loadZonePolygons empties
        // zonePolygons before rebuilding it.
        mapViewComponent?.clearMap()
        onMapReady()
    }

    override fun onLocationSelected(position: LatLng) {
        mapViewComponent?.let { mc ->
            mc.map?.let { gm ->
                cameraMovedByCode = true
                // Keeps the current zoom so that only the centre changes.
                mc.moveCameraTo(position, zoom = gm.cameraPosition.zoom)
            }
        }
    }

    /**
     * A null list keeps the previously stored positionInfoList. The country code and delegate are
     * always replaced.
     */
    fun setPositionData(
            basePositionInfoDataList: List<ParkingFaresProductsListModel>?,
            positionDelegate: PositionDelegate,
            countryCode: String
    ) {
        basePositionInfoDataList?.let { positionInfoList = it }
        this.countryCode = countryCode
        delegateRef = WeakReference(positionDelegate)
    }

    private fun setupViews(view: View) {
        // The hard casts assume the layout holds these component types and throw if it does not.
        val mapView = view.findViewById<View>(R.id.parking_fares_map_component) as MapViewComponent
        mapView.mapReadyDelegate = this
        mapView.mapEventDelegate = this
        mapView.hideMyLocationButton()
        mapViewComponent = mapView
        addressSearchBar = (view.findViewById<View>(R.id.parking_fares_map_address_component) as AddressSearchBarComponent).apply {
            setup(MapDisplayMode.SEARCH)
            setBackgroundColor(ThemeColorResolver.resolveColorAttribute(requireContext(), R.attr.mapSearchBarLegacyColor))
            setupSearchBar(this)
        }
        fixedMarker = view.findViewById<View>(R.id.parking_fares_map_marker_component) as FixedMarkerComponent
        // The info window both shows the zone and acts as a second confirm button, routed through
        // onFooterClicked like the footer.
        pinDialog = (fixedMarker?.getInfoDialog() as MapPinInfoWindow).apply {
            setStatus(true)
            setTopLabel(getString(R.string.onstreet_fares_map_zone_dialog_title_label))
            setDialogClickListener { onFooterClicked() }
        }
        footerButton = view.findViewById(R.id.map_view_footer_button)
        footerButton?.applyMarginInsets(BoundKind.BOTTOM)
        footerButton?.setOnClickListener { onFooterClicked() }
        // The footer starts disabled until the camera settles on a zone where parking is allowed.
        setFooterEnabled(false)
    }

    private fun setFooterEnabled(enabled: Boolean) {
        footerButton?.isEnabled = enabled
        footerButton?.alpha = if (enabled) 1f else 0.5f
    }

    private fun setupSearchBar(component: AddressSearchBarComponent) {
        // Registered as a lifecycle observer on the activity's result registry. A chosen place
        // moves the camera, and the following idle event updates the address and zone.
        val launcher = MapSearchObserver(
                requireActivity().activityResultRegistry,
                mapSearchContract,
                { selection -> mapViewComponent?.moveCameraTo(selection.latLng) },
                onSearchError = { showGenericError() }
        )
        lifecycle.addObserver(launcher)
        mapSearchObserver = launcher
        // Throttled so repeated taps don't open several searches; the subscription is disposed in
        // onDestroy.
        searchSubscription = RxUtils.setThrottledClickListener(component) {
            mapSearchObserver.launchSearch(PlacesMapSearchBundle(
                    AutocompleteActivityMode.OVERLAY,
                    countryCode?.let { listOf(it) } ?: countryCodes
            ))
        }
    }

    /**
     * Geocodes on the io scheduler and delivers on the main thread. A null address is ignored and
     * errors are swallowed, so the bar keeps its last text.
     */
    private fun updateAddressFromLocation(location: Location) {
        cancelAddressSubscription()
        addressSubscription = Observable
                .fromCallable { decoder.formatAddress(requireActivity(), location) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it?.let { addressSearchBar?.setAddress(it) } }, { })
    }

    private fun cancelAddressSubscription() {
        addressSubscription?.let { RxUtils.disposeSafely(it) }
        addressSubscription = null
    }

    private fun cancelSearchSubscription() {
        searchSubscription?.let { RxUtils.disposeSafely(it) }
        searchSubscription = null
    }

    /**
     * Looks up the zone names of the selected point and the user's point and puts them, in that
     * order, into the format string. onConfirmed is passed as the dialog's click listener.
     */
    private fun confirmZoneMismatch(userLatLng: LatLng?, location: Location?, onConfirmed: () -> Unit) {
        context?.let { c ->
            val selectedZoneModel = findModelForLocation(location)
            val selectedZone = selectedZoneModel?.geoPositionViewModel?.name
            val userLocation = userLatLng?.let(GeoUtils::latLngToLocation)
            val userZone = findModelForLocation(userLocation)?.geoPositionViewModel?.name
            val message = getString(R.string.onstreet_fares_map_user_zone_does_not_match_selected_zone)
                    .format(selectedZone, userZone)
            DialogHelper.showMessageDialog(
                    c,
                    { _, _ -> onConfirmed.invoke() },
                    message
            )
        }
    }

    /**
     * Uses the metadata dialog when metadata exists, adding the edge text only if isEdge.
     * Otherwise it uses a warning dialog with the edge text, which onFooterClicked only reaches
     * when isEdge is true.
     */
    private fun showEdgeConfirmation(isEdge: Boolean, metadataMessage: UrlMessage?, onConfirmed: () -> Unit) {
        context?.let { c ->
            if (metadataMessage != null) {
                DialogHelper.showMetadataDialog(
                        c,
                        { _, _ -> onConfirmed.invoke() },
                        metadataMessage,
                        if (isEdge) getString(R.string.onstreet_fares_map_zone_on_edge_confirmation_message_label)
                        else null
                )
            } else {
                DialogHelper.showWarningDialog(
                        c,
                        { _, _ -> onConfirmed.invoke() },
                        getString(R.string.onstreet_fares_map_zone_on_edge_confirmation_message_label)
                )
            }
        }
    }

    private fun notifyHostReady() {
        (activity as BaseActivity).hideLoading()
    }

    /**
     * The fill is the zone colour at 0.25 alpha and the stroke is the plain colour. A missing geo
     * or colour gives no polygons, so the zone is neither drawn nor selectable.
     */
    private fun buildZonePolygons(geoPositionViewModel: GeoPositionViewModel?): List<Polygon> {
        val geo = geoPositionViewModel?.geo
        val color = geoPositionViewModel?.color
        if (geoPositionViewModel == null || geo == null || color == null) return emptyList()
        val fillColor = HexColorUtils.withAlpha(color, 0.25)
        return GeoPolygonFactory.createPolygons(
                mapViewComponent?.map,
                geo,
                Color.parseColor(fillColor),
                Color.parseColor(color),
                geoPositionViewModel.id
        )
    }

    /**
     * True if any polygon contains the point or isOnEdgeOrInsidePolygon accepts it with the wider
     * 300.0 tolerance. Only used to decide whether to recentre on the user.
     */
    private fun isInsideAnyZone(latLng: LatLng): Boolean {
        return zonePolygons.any { polygon ->
            PolygonGeometry.containsLocationWithHoles(
                    latLng,
                    polygon.points,
                    polygon.holes,
                    polygon.isGeodesic
            ) || PolygonGeometry.isOnEdgeOrInsidePolygon(
                    latLng,
                    polygon.points,
                    polygon.holes,
                    polygon.isGeodesic,
                    300.0
            )
        }
    }

    /**
     * Takes the first polygon that contains the point and tests it with the tighter 100.0
     * tolerance. A point outside every polygon gives false.
     */
    private fun isNearZoneEdge(latLng: LatLng): Boolean {
        val polygon = zonePolygons.firstOrNull { PolygonGeometry.containsLocationWithHoles(latLng, it.points, it.holes, it.isGeodesic) }
        return polygon?.let {
            PolygonGeometry.isOnEdgeOrInsidePolygon(
                    latLng,
                    it.points,
                    it.holes,
                    it.isGeodesic,
                    100.0
            )
        }
                ?: false
    }

    /**
     * Compares polygon by polygon, so two points in different polygons built for the same zone
     * count as different zones.
     */
    private fun isSameZone(location1: Location, location2: Location): Boolean {
        val latLng1 = LatLng(location1.latitude, location1.longitude)
        val latLng2 = LatLng(location2.latitude, location2.longitude)
        return zonePolygons.any { polygon ->
            PolygonGeometry.containsLocationWithHoles(
                    latLng1,
                    polygon.points,
                    polygon.holes,
                    polygon.isGeodesic
            ) &&
                    PolygonGeometry.containsLocationWithHoles(
                            latLng2,
                            polygon.points,
                            polygon.holes,
                            polygon.isGeodesic
                    )
        }
    }

    private fun isLocationInZone(location: Location): Boolean {
        // Any of the zonePolygons contains the location
        return zonePolygons.any { polygon ->
            val historyPoint = LatLng(location.latitude, location.longitude)
            PolygonGeometry.containsLocationWithHoles(
                    historyPoint,
                    polygon.points,
                    polygon.holes,
                    true
            )
        }
    }

    /**
     * Returns false if either point is missing or lies outside all zones. It returns true only
     * when both lie in zones but no single polygon contains both.
     */
    private fun isUserZoneMismatch(currentSelectedLocation: Location?, userLatLng: LatLng?): Boolean {
        if (currentSelectedLocation == null || userLatLng == null) return false
        val userLocation = GeoUtils.latLngToLocation(userLatLng)
        if (!isLocationInZone(userLocation) || !isLocationInZone(currentSelectedLocation)) return false
        return !isSameZone(currentSelectedLocation, userLocation)
    }

    /**
     * Example: centre inside a zone with isParkingAllowed false gives the not-allowed label with
     * the zone name, a disabled footer, and a dialog still shown. A centre outside all zones
     * clears the selection.
     */
    private fun updateSelectedZone(latLng: LatLng) {
        val model = findModelForLatLng(latLng)
        val geoPosition = model?.geoPositionViewModel
        if (geoPosition != null) {
            currentGeoPosition = geoPosition
            selectedLatLng = latLng
            if (geoPosition.isParkingAllowed) {
                pinDialog?.setArrowImageState(true)
                pinDialog?.setTopLabel(getString(R.string.onstreet_fares_map_zone_dialog_title_label))
                pinDialog?.setBottomLabel(geoPosition.name)
                setFooterEnabled(true)
            } else {
                pinDialog?.setArrowImageState(false)
                pinDialog?.setTopLabel(getString(R.string.onstreet_map_setup_marker_parking_not_allowed_for_zone_label))
                pinDialog?.setBottomLabel(geoPosition.name)
                setFooterEnabled(false)
            }
            // Without a pin dialog the selection is reset below
            pinDialog?.let {
                it.showWithAnimation()
                return
            }
        }
        pinDialog?.hideWithAnimation()
        setFooterEnabled(false)
        currentGeoPosition = null
        selectedLatLng = null
    }

    /**
     * Zoom 16f is applied only when the user is near a zone; otherwise the camera stays framed on
     * all polygons from loadZonePolygons.
     */
    private fun getLastLatLngSuccess(userLatLng: LatLng) {
        if (isInsideAnyZone(userLatLng)) {
            mapViewComponent?.moveCameraTo(userLatLng, zoom = 16f)
        }
    }

    /**
     * Models without a geoPositionViewModel are skipped. The camera fits all polygons only when at
     * least one was built; otherwise the error is shown and notifyHostReady is not called here.
     */
    private fun loadZonePolygons() {
        zonePolygons.clear()
        positionInfoList?.let { posInfo ->
            posInfo.filter { it.geoPositionViewModel != null }
                    .forEach { item -> zonePolygons.addAll(buildZonePolygons(item.geoPositionViewModel)) }
        }
        if (zonePolygons.isNotEmpty()) {
            mapViewComponent?.moveCameraToPolygons(zonePolygons, false)
            notifyHostReady()
        } else {
            showErrorMessage(getString(R.string.onstreet_fares_map_parking_zones_not_available_android))
        }
    }

    private fun findModelForLocation(location: Location?): ParkingFaresProductsListModel? {
        return location?.let { loc ->
            findModelForLatLng(loc.let(GeoUtils::locationToLatLng))
        }
    }

    /**
     * Filters all polygons first, then keeps the first one, so with overlapping zones the earlier
     * polygon in zonePolygons wins. first throws unless some model id equals the polygon tag,
     * which holds while the polygons come from the current positionInfoList.
     */
    private fun findModelForLatLng(latLng: LatLng): ParkingFaresProductsListModel? {
        return zonePolygons.filter {
            PolygonGeometry.containsLocationWithHoles(latLng, it.points, it.holes, it.isGeodesic)
        }
                .map { polygon -> positionInfoList?.first { it.geoPositionViewModel?.id == polygon.tag } }
                .firstOrNull()
    }

    /**
     * Example: user in zone A, centre near an edge of zone B. The mismatch dialog comes first, its
     * confirm opens the edge dialog, and that confirm notifies the delegate. With no mismatch and
     * no warning, the delegate is notified at once.
     */
    private fun onFooterClicked() {
        val geoPosition = currentGeoPosition ?: return
        if (!geoPosition.isParkingAllowed) return

        val isEdgeWarning = selectedLatLng?.let { isNearZoneEdge(it) } ?: false
        val metadata = geoPosition.metadataMessage
        var selectedLocation: Location? = selectedLatLng?.let(GeoUtils::latLngToLocation)

        // geoPosition is captured now, but selectedLatLng is read as a property only when the
        // lambda runs after the dialogs.
        val notifyDelegate = {
            delegateRef?.get()?.onPositionSelectedOnMap(geoPosition, selectedLatLng)
            Unit
        }

        val hasEdgeWarning = isEdgeWarning || metadata != null

        if (isUserZoneMismatch(selectedLocation, userLatLng)) {
            confirmZoneMismatch(userLatLng, selectedLocation) {
                if (hasEdgeWarning) {
                    showEdgeConfirmation(isEdgeWarning, metadata, notifyDelegate)
                } else {
                    notifyDelegate()
                }
            }
        } else if (hasEdgeWarning) {
            showEdgeConfirmation(isEdgeWarning, metadata, notifyDelegate)
        } else {
            notifyDelegate()
        }
    }

    /**
     * Assumes the host activity is a BaseActivity; the cast throws otherwise.
     */
    private fun showErrorMessage(message: String) {
        (activity as BaseActivity).showError(message)
    }

    private fun showGenericError() {
        val message = getString(R.string.common_generic_error)
        showErrorMessage(message)
    }
}
