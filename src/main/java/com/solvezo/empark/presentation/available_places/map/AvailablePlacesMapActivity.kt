/*
 * Draws parking areas as translucent polygons on a map, with a marker for each polygon ring that
 * shows how many spots are free. Tapping a marker swaps in a highlighted icon, opens a bottom
 * sheet with the count and an address the presenter looks up, and either sheet button passes the
 * position to an external maps navigator. On create, the activity injects its dependencies,
 * attaches the presenter, builds the views and registers itself as the map's delegates. It then
 * reads a center id from the intent to request the plazas, which come back through showPlazas or
 * refreshPlazas. Selection state, the count-by-position map and two reusable marker templates are
 * shared by every method.
 */
package com.solvezo.empark.presentation.available_places.map

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent
import com.solvezo.empark.common.coremaps.map.components.NavigationBottomSheetComponent
import com.solvezo.empark.data.api.occupancy.models.EOSPositionOccupancyDetails
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import unnamed.ActivityAvailablePlacesMapBinding
import unnamed.BaseActivity
import unnamed.ThemeColorResolver
import unnamed.FontName
import unnamed.GeoPolygonFactory
import unnamed.GeoPositionViewModel
import unnamed.LocationSelectionListener
import unnamed.MapCallbacks
import unnamed.ExternalMapNavigator
import unnamed.MapPresenter
import unnamed.ParkingOccupancyView
import unnamed.MarkerEventDelegate
import unnamed.PolygonGeometry
import unnamed.ScreenArgumentKey
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.loadTypeface
import unnamed.viewToBitmap

class AvailablePlacesMapActivity : BaseActivity(), MapCallbacks, LocationSelectionListener, MarkerEventDelegate, ParkingOccupancyView {

    @Inject
    lateinit var presenter: MapPresenter

    @Inject
    lateinit var navigator: ExternalMapNavigator

    /**
     * Built when the field is initialised, with the title from stringProvider; setToolbarConfig
     * can replace it, and getToolbarConfig returns it.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update({ stringProvider().getString(R.string.vc_title_plazas_libres) })

    /**
     * Last address shown in the sheet; null while the placeholder is displayed, and passed as-is
     * to the navigator.
     */
    private var address: String? = null

    private var bottomSheet: NavigationBottomSheetComponent? = null

    private var mapView: MapViewComponent? = null

    /**
     * Template for an unselected marker, inflated once. Its label is rewritten and rendered to a
     * bitmap for each icon, so it holds whichever count was written last.
     */
    private var markerView: View? = null

    private var selectedMarker: Marker? = null

    private var selectedMarkerView: View? = null

    private var selectedPosition: LatLng? = null

    /**
     * Keyed by the exact center passed to addMarker, so lookups with marker.position depend on
     * LatLng equality with that center.
     */
    private val spotsByPosition = mutableMapOf<LatLng, String>()

    /**
     * Puts the stored count back into the unselected template and renders it onto the current
     * marker, so the highlight goes away before the selection is forgotten. Before initViews has
     * inflated the template, it returns without changing anything.
     */
    private fun clearSelection() {
        val view = markerView ?: return
        selectedPosition?.let { position ->
            view.findViewById<TextView>(R.id.label_number_free_spots)?.text = spotsByPosition[position]
        }
        selectedMarker?.let { marker ->
            mapView?.updateMarkerIcon(marker, BitmapDescriptorFactory.fromBitmap(viewToBitmap(view)))
        }
        selectedMarker = null
        selectedPosition = null
    }

    /**
     * The alpha is (0.25f * 255).toInt() = 63, so the fill is about a quarter opaque and the
     * border keeps its own colour.
     */
    private fun createPlazaPolygons(plaza: GeoPositionViewModel, viewConfig: EOSPositionOccupancyDetails): List<Polygon> =
            GeoPolygonFactory.createPolygons(
                    map = mapView?.map,
                    multiPolygon = plaza.geo,
                    fillColor = ColorUtils.setAlphaComponent(viewConfig.fillColor, (0.25f * 255).toInt()),
                    strokeColor = viewConfig.borderColor,
                    tag = plaza.centerId
            )

    /**
     * Without a freeParkingSpots value, no markers are placed, but the polygons are still drawn
     * and returned.
     */
    private fun drawPlaza(viewConfig: EOSPositionOccupancyDetails, plaza: GeoPositionViewModel): List<Polygon> {
        viewConfig.freeParkingSpots?.let { availableSpots ->
            updateSpotMarkers(plaza, availableSpots.toInt().toString())
        }
        return createPlazaPolygons(plaza, viewConfig)
    }

    /**
     * Fallback for plazas with no occupancy entry: both fill and border use the theme background,
     * and the null spot count means no markers are drawn.
     */
    private fun defaultViewConfig(): EOSPositionOccupancyDetails {
        val background = ThemeColorResolver.resolveColorAttribute(this, R.attr.primaryBackgroundColor)
        return EOSPositionOccupancyDetails(null, background, background)
    }

    /**
     * A missing or empty id triggers no load, so the map stays empty.
     */
    private fun handleGeoCenter(intent: Intent) {
        val centerId = intent.getStringExtra(ScreenArgumentKey.GEO_CENTER_ID.key).orEmpty()
        if (centerId.isNotEmpty()) {
            presenter.loadPlazas(centerId)
        }
    }

    /**
     * The map is created with the saved state before anything uses it, and listeners are attached
     * only after the bottom sheet is styled.
     */
    private fun initViews(savedInstanceState: Bundle?) {
        mapView = findViewById<View>(R.id.plazas_base_map_component) as? MapViewComponent
        mapView?.createMap(savedInstanceState)

        markerView = View.inflate(this, R.layout.plazas_marker_layout, null)
        selectedMarkerView = View.inflate(this, R.layout.plazas_marker_selected_layout, null)

        // The sheet starts hidden and appears only when a marker is tapped.
        bottomSheet = (findViewById<View>(R.id.navigation_bottom_sheet) as? NavigationBottomSheetComponent)?.apply {
            setupBottomSheet(BottomSheetBehavior.STATE_HIDDEN, true, 0)
            setCustomLabelIconVisibility(false)
            setCustomLabelTextStyle(this@AvailablePlacesMapActivity.loadTypeface(FontName.POPPINS_SEMIBOLD), 21f,
                    ThemeColorResolver.resolveColorAttribute(this@AvailablePlacesMapActivity, R.attr.cellPrimaryTextColor))
            setAddressLabelIconVisibility(false)
            setAddressTextStyle(this@AvailablePlacesMapActivity.loadTypeface(FontName.POPPINS_REGULAR), 15f,
                    ThemeColorResolver.resolveColorAttribute(this@AvailablePlacesMapActivity, R.attr.cellSecondaryTextColor))
            resetVisibility()
            setNavigationActionImage(R.drawable.legacy_ic_navigation_inverse, R.color.content_accent)
            setFooterButtonBackground(R.drawable.bg_legacy_generic_filled_button)
            setFooterButtonTextStyle(this@AvailablePlacesMapActivity.loadTypeface(FontName.POPPINS_SEMIBOLD), 21f,
                    ThemeColorResolver.resolveColorAttribute(this@AvailablePlacesMapActivity,
                            R.attr.buttonPrimaryAccentForegroundColor))
            setFooterButtonText(getString(R.string.navigation_action_button_label))
        }
        setupListeners()
    }

    /**
     * Does nothing until a marker is selected; the address may still be null if the lookup hasn't
     * answered yet.
     */
    private fun navigateToSelectedPlaza() {
        val position = selectedPosition
        if (position != null) {
            navigator.openInMaps(this, address, position)
        }
    }

    private fun onFooterClick(view: View) {
        navigateToSelectedPlaza()
    }

    private fun onNavigationActionClick(view: View) {
        navigateToSelectedPlaza()
    }

    /**
     * Matches configs by plaza.id; a plaza with no entry gets defaultViewConfig.
     */
    private fun pairPlazasWithConfigs(plazas: List<GeoPositionViewModel>, viewConfigs: Map<String, EOSPositionOccupancyDetails>): List<Pair<GeoPositionViewModel, EOSPositionOccupancyDetails>> =
            plazas.map { plaza ->
                plaza to (viewConfigs[plaza.id] ?: defaultViewConfig())
            }

    private fun sendUserLocation(location: Location) {
        presenter.loadAddress(location)
    }

    private fun setupListeners() {
        bottomSheet?.run {
            setNavigationActionClickListener(::onNavigationActionClick)
            setFooterClickListener(::onFooterClick)
            setOnStateChangedListener(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Hiding the sheet, including by swiping it away, drops the selection and
                        // restores the marker's normal icon.
                        BottomSheetBehavior.STATE_HIDDEN -> clearSelection()
                    }
                }
            })
        }
    }

    /**
     * Adds one marker for every ring of every polygon, at the ring's centroid. For example, a
     * plaza with two polygons of one ring each gets two markers showing the same count.
     */
    private fun updateSpotMarkers(plaza: GeoPositionViewModel, availableSpots: String) {
        val positions = ArrayList<LatLng>()
        for (polygon in plaza.geo?.geometry?.polygons.orEmpty()) {
            polygon.rings.forEach { ring ->
                positions.clear()
                positions.addAll(ring.points.map { LatLng(it.latitude, it.longitude) })
                var center = PolygonGeometry.computeCentroid(positions)
                // Keep the label inside the shape when the centroid falls outside it
                if (!PolygonGeometry.isInsidePolygon(center, positions)) {
                    center = PolygonGeometry.findClosestPoint(center, positions) as LatLng
                }
                // The count goes into the template before it is rendered, so the bitmap shows it.
                markerView?.apply {
                    findViewById<TextView>(R.id.label_number_free_spots)?.text = availableSpots
                }
                spotsByPosition[center] = availableSpots
                // When the selected marker sits at this center, the highlighted template is drawn
                // instead. Its label keeps the text set by the last marker tap.
                if (selectedMarker != null && selectedMarker!!.position == center)
                    selectedMarkerView?.let { view ->
                        mapView?.addMarker(center, BitmapDescriptorFactory.fromBitmap(viewToBitmap(view)), "", "")
                    }
                else markerView?.let { view ->
                    mapView?.addMarker(center, BitmapDescriptorFactory.fromBitmap(viewToBitmap(view)), "", "")
                }
            }
        }
    }

    override fun createContentView(): View = ActivityAvailablePlacesMapBinding.inflate(layoutInflater).root

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    // The map exists only after initViews, so its insets are applied in handleIntent.
    override fun applyInsets() {
    }

    /**
     * Runs after initViews, because the map's insets can only be applied once the map exists.
     */
    private fun handleIntent() {
        mapView?.applyInsets()
        intent?.run {
            handleGeoCenter(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so that presenter and navigator are set before
        // the base class and the steps below use them.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        presenter.attachView(this)
        initViews(savedInstanceState)
        mapView?.run {
            mapEventDelegate = this@AvailablePlacesMapActivity
            mapReadyDelegate = this@AvailablePlacesMapActivity
            markerEventDelegate = this@AvailablePlacesMapActivity
        }
        // Runs last, so the map and its delegates are ready before any plazas arrive.
        handleIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter before the map is destroyed.
        presenter.onDestroy()
        mapView?.destroy()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onMapReady() {
    }

    override fun onLocationSelected(position: LatLng) {
        // A tap elsewhere on the map closes the sheet and clears any highlight.
        bottomSheet?.setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
        clearSelection()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.handleLowMemory()
    }

    /**
     * The previous selection is cleared before the new marker is stored, so the old marker gets
     * its normal icon back.
     */
    override fun onMarkerClick(marker: Marker) {
        markerView ?: return
        mapView?.moveCameraTo(marker.position, true)
        bottomSheet?.run {
            // The sheet is shown collapsed.
            setPeekHeight(null)
            setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        }
        clearSelection()

        (selectedMarkerView?.findViewById<View>(R.id.label_number_free_spots) as TextView).text = spotsByPosition[marker.position]
        bottomSheet?.setCustomLabel(String.format(getString(R.string.plazas_available_spots_label),
            spotsByPosition[marker.position]))
        selectedPosition = marker.position
        selectedMarker = marker
        // Shows the placeholder until the presenter answers the address request sent below.
        showAddress(null)

        selectedMarkerView?.let { view ->
            mapView?.updateMarkerIcon(marker, BitmapDescriptorFactory.fromBitmap(viewToBitmap(view)))
        }

        selectedPosition?.let { position ->
            val location = Location("").apply {
                latitude = position.latitude
                longitude = position.longitude
            }
            sendUserLocation(location)
        }
    }

    override fun onPause() {
        super.onPause()
        mapView?.pauseMap()
    }

    override fun onResume() {
        super.onResume()
        mapView?.resumeMap()
    }

    /**
     * Unlike showPlazas, it wipes the map and selection first and redraws without moving the
     * camera.
     */
    override fun refreshPlazas(plazas: List<GeoPositionViewModel>, viewConfigs: Map<String, EOSPositionOccupancyDetails>) {
        bottomSheet?.setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
        clearSelection()
        mapView?.clearMap()
        pairPlazasWithConfigs(plazas, viewConfigs).forEach { (plaza, viewConfig) ->
            drawPlaza(viewConfig, plaza)
        }
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun showAddress(address: String?) {
        this.address = address
        // A null address shows the placeholder text, but the stored value stays null.
        bottomSheet?.setAddress((address ?: getString(R.string.navigation_address_placeholder_label)))
    }

    /**
     * Adds to whatever is already on the map, and fits the camera only when at least one polygon
     * was created.
     */
    override fun showPlazas(plazas: List<GeoPositionViewModel>, viewConfigs: Map<String, EOSPositionOccupancyDetails>) {
        val polygons = mutableListOf<Polygon>()
        pairPlazasWithConfigs(plazas, viewConfigs).forEach { (plaza, viewConfig) ->
            polygons.addAll(drawPlaza(viewConfig, plaza))
        }
        if (polygons.isNotEmpty()) mapView?.moveCameraToPolygons(polygons, false)
    }
}
