/*
 * Shows parking zones on a map as tinted polygons, each ring labelled by a marker whose bitmap
 * shows the zone's free-spot count. A bottom sheet shows the count and address of the tapped
 * marker and can start navigation to it. showPlazas and drawAllPlazas pair each zone with its
 * occupancy config; drawPlaza draws the polygons and labels. Labels come from two inflated
 * template views, rendered to bitmaps and reused for every marker, with spotsByPosition keyed by
 * label point. onMarkerClick and resetSelection swap icons between the templates and keep
 * selectedMarker and selectedPosition in step.
 */
package com.solvezo.empark.presentation.plazas.map

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView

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

import unnamed.ViewBitmapUtils
import unnamed.FontType
import unnamed.FontUtils
import unnamed.MapEventDelegate
import unnamed.ThemeColorUtils
import unnamed.TopBarState
import unnamed.Plaza
import unnamed.ActivityPlazasLibresMapBinding
import unnamed.PlazasLibresMapPresenter
import unnamed.PlazasLibresMapView
import unnamed.MapReadyDelegate
import unnamed.BaseActivity
import unnamed.TransitionType
import unnamed.PolygonDrawer
import unnamed.MarkerEventDelegate
import unnamed.IntentUtils
import unnamed.PlazasLibresMapNavigator
import unnamed.PolygonUtils
import unnamed.ScreenArgumentKey
/**
 * The activity is its own delegate for map clicks, map readiness and marker clicks, and implements
 * the view contract the presenter is attached to.
 */
class PlazasLibresMapActivity :
    BaseActivity(),
    MapEventDelegate,
    MapReadyDelegate,
    MarkerEventDelegate,
    PlazasLibresMapView {

    /**
     * Obtained by a safe cast in setupViews, so it stays null if the layout lacks the component;
     * every use is null-safe.
     */
    private var mapView: MapViewComponent? = null

    /**
     * A detached template, not shown on screen: its count text is overwritten and the view is
     * rendered to a bitmap for each plain marker, so it holds whatever label was drawn last.
     */
    private var markerView: View? = null
    /**
     * Template for the highlighted marker; onMarkerClick writes the chosen count into it before
     * rendering.
     */
    private var selectedMarkerView: View? = null
    private var bottomSheet: NavigationBottomSheetComponent? = null

    @Inject
    lateinit var presenter: PlazasLibresMapPresenter

    @Inject
    lateinit var navigator: PlazasLibresMapNavigator

    /**
     * Set together with selectedMarker in onMarkerClick and cleared together in resetSelection.
     */
    private var selectedPosition: LatLng? = null
    private var selectedMarker: Marker? = null
    /**
     * resetSelection does not clear this, so it keeps the last address until showAddress replaces
     * it.
     */
    private var selectedAddress: String? = null

    override var toolbarConfig: TopBarState? =
        TopBarState().update({ resourceProvider().getString(R.string.vc_title_plazas_libres) })
    /**
     * Maps each label point to its count text; marker clicks look it up by marker.position, so
     * keys must be the exact points the markers were added at. Redrawing a ring at the same point
     * overwrites its entry.
     */
    private var spotsByPosition: MutableMap<LatLng, String> = mutableMapOf()


    /**
     * An empty geo center id means no centering is requested.
     */
    private fun handleCenterIntent(intent: Intent) {
        val centeringGeoId = IntentUtils.getStringExtraOrEmpty(intent, ScreenArgumentKey.GEO_CENTER_ID.key)
        if (centeringGeoId.isNotEmpty()) {
            presenter.centerOnGeoCenter(centeringGeoId)
        }
    }

    /**
     * Fill uses the occupancy fill color at 0.25 alpha and the border its border color; the
     * polygons are tagged with the plaza id and returned so callers can zoom to them.
     */
    private fun addPlazaPolygons(
        position: Plaza,
        selectedOccupancy: EOSPositionOccupancyDetails
    ): List<Polygon> {
        return PolygonDrawer.drawPolygons(
            mapView?.getMap(),
            position.geometry(),
            ThemeColorUtils.withAlpha(selectedOccupancy.fillColor, 0.25),
            selectedOccupancy.borderColor,
            position.id
        )
    }

    private fun reportUserLocation(currentLocation: Location) {
        presenter.requestAddress(currentLocation)
    }

    /**
     * Fallback for plazas without a config entry; the two color arguments both take the theme's
     * primary background color.
     */
    private fun createDefaultOccupancy(): EOSPositionOccupancyDetails {
        val defaultBorderColor =
            ThemeColorUtils.getColorFromAttr(this, R.attr.primaryBackgroundColor)
        return EOSPositionOccupancyDetails(
            null,
            defaultBorderColor,
            defaultBorderColor
        )
    }

    /**
     * Keeps the input order; a plaza whose id is missing from viewConfigs gets a freshly built
     * default occupancy.
     */
    private fun pairPlazasWithConfigs(
        plazas: List<Plaza>,
        viewConfigs: Map<String, EOSPositionOccupancyDetails>
    ): List<Pair<Plaza, EOSPositionOccupancyDetails>> =
        plazas.map { position ->
            val occupancy =
                viewConfigs[position.id] ?: createDefaultOccupancy()
            Pair(position, occupancy)
        }

    /**
     * Unlike showPlazas this neither clears the map nor resets the selection, so repeated calls
     * draw on top. The camera is fitted to all drawn polygons, and only if at least one was drawn.
     */
    override fun drawAllPlazas(
        plazas: List<Plaza>,
        viewConfigs: Map<String, EOSPositionOccupancyDetails>
    ) {
        val polygons = mutableListOf<Polygon>()
        pairPlazasWithConfigs(plazas, viewConfigs).forEach { (position, occupancyDetails) ->
            val drawnPolygons = drawPlaza(occupancyDetails, position)
            polygons.addAll(drawnPolygons)
        }
        if (polygons.isNotEmpty()) {
            mapView?.zoomToPolygons(
                polygons,
                false
            )
        }
    }

    private fun drawPlaza(
        occupancy: EOSPositionOccupancyDetails,
        plaza: Plaza
    ): List<Polygon> {
        // No free-spot count means the plaza gets polygons but no label marker.
        occupancy.freeParkingSpots?.let { freeSpots ->
            val availableSpotsLabel = "${freeSpots.toInt()}"
            updatePlazaLabels(plaza, availableSpotsLabel)
        }
        return addPlazaPolygons(plaza, occupancy)
    }

    /**
     * Adds one marker per ring of every polygon in the plaza geometry. labelPositions is reused
     * and cleared per ring so each centroid sees only that ring's points.
     */
    private fun updatePlazaLabels(
        position: Plaza,
        availableSpotsLabel: String
    ) {
        val labelPositions = mutableListOf<LatLng>()
        position.geometry()?.polygons?.forEach { polygon ->
            polygon.rings?.forEach { linearRing ->
                labelPositions.clear()
                linearRing.positions.forEach {
                    labelPositions.add(
                        LatLng(it.latitude, it.longitude)
                    )
                }
                var center =
                    PolygonUtils.centroid(labelPositions)
                // Keep the label inside the ring when its centroid falls outside of it
                if (!PolygonUtils.containsLocation(center, labelPositions)) {
                    center =
                        PolygonUtils.nearestPointInside(center, labelPositions) as LatLng
                }
                (markerView?.findViewById<View>(R.id.label_number_free_spots) as? TextView)?.apply {
                    text = availableSpotsLabel
                }
                spotsByPosition[center] = availableSpotsLabel
                val currentSelectedMarker = selectedMarker
                // If the selected marker sits exactly at this ring's label point, the label is
                // redrawn with the selected template so the highlight survives a redraw.
                if (currentSelectedMarker != null && currentSelectedMarker.position == center) {
                    selectedMarkerView?.let { selectedView ->
                        mapView?.addMarker(
                            center,
                            BitmapDescriptorFactory.fromBitmap(
                                ViewBitmapUtils.toBitmap(
                                    selectedView
                                )
                            ),
                            "",
                            ""
                        )
                    }
                    // Returns from the rings lambda only, so this ring skips the plain marker and
                    // the loop moves on to the next ring.
                    return@forEach
                }
                markerView?.let {
                    mapView?.addMarker(
                        center,
                        BitmapDescriptorFactory.fromBitmap(
                            ViewBitmapUtils.toBitmap(
                                it
                            )
                        ),
                        "",
                        ""
                    )
                }
            }
        }
    }

    /**
     * Does nothing without a selection; the address passed may be null if no address has arrived
     * yet.
     */
    private fun navigateToSelected() {
        selectedPosition?.apply {
            navigator.navigateTo(this@PlazasLibresMapActivity, selectedAddress, this)
        }
    }

    /**
     * Requires the plain template; without it the selection is left untouched. The old count is
     * written back before rendering, so the restored icon shows the right number. A second call is
     * harmless: both fields are already null, so both branches are skipped.
     */
    private fun resetSelection() {
        val currentMarkerView = markerView ?: return
        selectedPosition?.let { selectedPosition ->
            (currentMarkerView.findViewById<View>(R.id.label_number_free_spots) as? TextView)
                ?.apply {
                    text = spotsByPosition[selectedPosition]
                }
        }
        selectedMarker?.let { currentSelectedMarker ->
            mapView?.updateMarkerIcon(
                currentSelectedMarker,
                BitmapDescriptorFactory.fromBitmap(
                    ViewBitmapUtils.toBitmap(
                        currentMarkerView
                    )
                )
            )
        }
        selectedMarker = null
        selectedPosition = null
    }

    /**
     * Looks up components in the content view, so it runs after super.onCreate in onCreate.
     */
    private fun setupViews(savedInstanceState: Bundle?) {
        mapView = findViewById<View>(R.id.plazas_base_map_component) as? MapViewComponent
        mapView?.onCreate(savedInstanceState)

        // Inflated with no parent, so these views are only ever rendered to bitmaps.
        markerView =
            View.inflate(this, R.layout.plazas_marker_layout, null)
        selectedMarkerView =
            View.inflate(this, R.layout.plazas_marker_selected_layout, null)

        bottomSheet = findViewById<View>(R.id.navigation_bottom_sheet) as? NavigationBottomSheetComponent
        bottomSheet?.setupBehavior(BottomSheetBehavior.STATE_HIDDEN, true, 0)
        bottomSheet?.setCustomLabelIconVisibility(false)
        bottomSheet?.setTitleStyle(
            FontUtils.getTypeface(this, FontType.POPPINS_SEMIBOLD),
            INTERNAL_AND_FOOTER_BUTTONS_FONT_SIZE,
            ThemeColorUtils.getColorFromAttr(this, R.attr.cellPrimaryTextColor)
        )
        bottomSheet?.setAddressLabelIconVisibility(false)
        bottomSheet?.setAddressStyle(
            FontUtils.getTypeface(this, FontType.POPPINS_REGULAR),
            15f,
            ThemeColorUtils.getColorFromAttr(this, R.attr.cellSecondaryTextColor)
        )
        bottomSheet?.setupLayout()
        bottomSheet?.setNavigateActionButtonImage(R.drawable.legacy_ic_navigation_inverse)
        bottomSheet?.setFooterButtonBackground(R.drawable.bg_legacy_generic_filled_button)
        val footerColor =
            ThemeColorUtils.getColorFromAttr(this, R.attr.buttonPrimarySuccessForegroundColor)
        bottomSheet?.setFooterButtonStyle(
            FontUtils.getTypeface(this, FontType.POPPINS_SEMIBOLD),
            INTERNAL_AND_FOOTER_BUTTONS_FONT_SIZE,
            footerColor
        )
        bottomSheet?.setFooterButtonText(getString(R.string.navigation_action_button_label))
        setupBottomSheetListeners()
    }

    /**
     * The navigate button and the footer both lead to the same navigation.
     */
    private fun setupBottomSheetListeners() {
        bottomSheet?.setNavigationActionClickListener {
            navigateToSelected()
        }
        bottomSheet?.setFooterClickListener {
            navigateToSelected()
        }
        bottomSheet?.setOnStateChangedListener(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
                ) {
                }

                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    // Any way the sheet becomes hidden, by swipe or by code, clears the selection.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) this@PlazasLibresMapActivity.apply { resetSelection() }
                }
            }
        )
    }

    override fun createContentView(): View {
        val binding = ActivityPlazasLibresMapBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Injection comes before anything else so presenter and navigator are set before use. The
     * delegates are registered after setupViews, because mapView is null until then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
        transitionHandler().runTransition(this, TransitionType.ACTIVITY_ENTER)
        presenter.attachView(this)
        setupViews(savedInstanceState)
        mapView?.setMapEventDelegate(this)
        mapView?.setMapReadyDelegate(this)
        mapView?.setMarkerEventDelegate(this)
    }

    /**
     * The presenter is released before the map component is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        mapView?.onDestroy()
    }

    /**
     * Hiding the sheet may also trigger resetSelection through the state listener; the repeated
     * call then finds nothing to reset.
     */
    override fun onMapClicked(position: LatLng) {
        bottomSheet?.setBottomSheetState(
            BottomSheetBehavior.STATE_HIDDEN
        )
        resetSelection()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Order matters: resetSelection restores the previous marker before the new one is stored.
     * Otherwise the old marker would keep the highlighted icon.
     */
    override fun onMarkerClick(marker: Marker) {
        markerView ?: return

        mapView?.moveCameraTo(
            marker.position,
            true
        )
        bottomSheet?.setPeekHeight(null)
        bottomSheet?.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        resetSelection()
        selectedMarkerView?.findViewById<TextView>(R.id.label_number_free_spots).let {
            it!!.text = spotsByPosition[marker.position]
        }
        // If the marker has no entry in spotsByPosition, null is what gets formatted into the
        // title.
        bottomSheet?.setTitle(
            String.format(
                getString(R.string.plazas_available_spots_label),
                spotsByPosition[marker.position]
            )
        )
        selectedPosition = marker.position
        selectedMarker = marker

        selectedMarkerView?.let {
            mapView?.updateMarkerIcon(
                marker,
                BitmapDescriptorFactory.fromBitmap(ViewBitmapUtils.toBitmap(it))
            )
        }

        // The LatLng is wrapped in a Location only to carry its coordinates to requestAddress.
        selectedPosition?.let { position ->
            val location = Location("")
            location.latitude = position.latitude
            location.longitude = position.longitude
            reportUserLocation(location)
        }
    }

    override fun onActivityExit() {
        super.onActivityExit()
        transitionHandler().runTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * Clears the selection before clearMap so updateMarkerIcon still targets a live marker. After
     * that, selectedMarker is null, so every label is redrawn with the plain template and the
     * camera does not move.
     */
    override fun showPlazas(
        plazas: List<Plaza>,
        viewConfigs: Map<String, EOSPositionOccupancyDetails>
    ) {
        bottomSheet?.setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
        resetSelection()
        mapView?.clearMap()
        pairPlazasWithConfigs(plazas, viewConfigs).forEach { (position, occupancyDetails) ->
            drawPlaza(occupancyDetails, position)
        }
    }

    override fun processIntent() {
        intent?.let { handleCenterIntent(it) }
    }

    /**
     * A null address shows a placeholder in the sheet, while selectedAddress stays null for
     * navigation.
     */
    override fun showAddress(address: String?) {
        selectedAddress = address
        bottomSheet?.setAddress(
            address
                ?: getString(R.string.navigation_address_placeholder_label)
        )
    }

    private companion object {
        /**
         * Shared by the sheet title and the footer button.
         */
        const val INTERNAL_AND_FOOTER_BUTTONS_FONT_SIZE = 21f
    }
}
