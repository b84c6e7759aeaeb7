package com.solvezo.empark.common.coremaps.map.components

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.OverlayButtonComponent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapColorScheme
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import java.lang.ref.WeakReference
import unnamed.BaseScreenView
import unnamed.BoundKind
import unnamed.LocationSelectionListener
import unnamed.MapCallbacks
import unnamed.MapViewState
import unnamed.MarkerEventDelegate
import unnamed.OnMyLocationButtonClickListener
import unnamed.ViewLifecycleCallbacks
import unnamed.applyMarginInsets
import unnamed.bindClick
import io.reactivex.disposables.CompositeDisposable
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.graphics.Insets
import unnamed.disposeSafely
import unnamed.isNotEmpty
import unnamed.setOnApplyContentInsets

class MapViewComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs),
    OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnMapClickListener {

    /**
     * Weak references to the delegates.
     *
     * They are cleared in [destroy]. Check out the documentation of [clearDelegates].
     */
    private var mapReadyDelegateRef: WeakReference<MapCallbacks>? = null
    private var mapEventDelegateRef: WeakReference<LocationSelectionListener>? = null
    private var markerEventDelegateRef: WeakReference<MarkerEventDelegate>? = null
    private var myLocationButtonDelegate: WeakReference<OnMyLocationButtonClickListener>? = null

    /**
     * Google map object
     */
    var map: GoogleMap? = null
        private set

    /**
     * This map is used to keep track of all the markers added to the map.
     */
    private val markerPositions = mutableMapOf<Marker, LatLng>()

    /**
     * Holds the click subscriptions of the buttons of this component
     */
    private var scope: CompositeDisposable? = CompositeDisposable()

    /**
     * Google Map View
     */
    private var mapView: MapView? = null

    /**
     * Controls Layout, where controls should be added
     */
    private var controlsLayout: LinearLayout? = null

    /**
     * Button to update the location
     */
    private var myLocationButton: OverlayButtonComponent? = null

    /**
     * Map state feedback
     */
    private var stateFeedback: MapStateFeedbackComponent? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.map_component_layout, this, true)
        mapView = findViewById<MapView>(R.id.map_view)
        controlsLayout = findViewById<LinearLayout>(R.id.controls)
        myLocationButton = findViewById<OverlayButtonComponent>(R.id.my_location_button)
        stateFeedback = findViewById<MapStateFeedbackComponent>(R.id.state_feedback)
    }

    /**
     * Removes the references to the delegates, including the delegate of the state feedback view.
     */
    private fun clearDelegates() {
        markerEventDelegate = null
        mapEventDelegate = null
        mapReadyDelegate = null
        myLocationButtonDelegate = null
        // The state feedback delegate is stored on that view, so it is cleared there as well.
        stateFeedback?.setDelegate(null)
    }

    /**
     * Apply a translation on the Xaxis and/or Yaxis of the controls layout. Useful to keep the
     * layout within the translated root container
     */
    fun setTranslation(
        translationX: Float? = null,
        translationY: Float? = null
    ) {
        // A null value leaves that axis unchanged. Only the controls move; the map itself does
        // not.
        translationX?.let { controlsLayout?.translationX = translationX }
        translationY?.let { controlsLayout?.translationY = translationY }
    }

    /**
     * Returns true if the app already has Fine and Coarse Location permissions, false otherwise
     */
    private fun hasLocationPermission(): Boolean = listOf(
        ACCESS_FINE_LOCATION,
        ACCESS_COARSE_LOCATION
    ).all {
        // all requires every listed permission to be granted; coarse alone returns false.
        ContextCompat.checkSelfPermission(
            context,
            it
        ) == PERMISSION_GRANTED
    }

    /**
     * Configure the map, setting the markers, clicks settings, etc.
     */
    @SuppressLint("PotentialBehaviorOverride")
    private fun configureMap() {
        map?.apply {
            setOnMarkerClickListener(this@MapViewComponent)
            setOnMapClickListener(this@MapViewComponent)
            mapColorScheme = MapColorScheme.FOLLOW_SYSTEM
            // The built-in button is turned off because myLocationButton, bound in createMap, is
            // used instead.
            uiSettings.isMyLocationButtonEnabled = false
            // Both fine and coarse permission are required (see hasLocationPermission). Enabling
            // the my-location layer without permission would throw SecurityException.
            isMyLocationEnabled = hasLocationPermission()
        }
    }

    /**
     * Calculates the distance between two LatLng
     *
     * @param from: from coordinates
     * @param to: to coordinates
     * @return distance between the two coordinates
     */
    private fun distanceBetween(from: LatLng, to: LatLng): Double {
        // The provider strings only label these temporary Location objects.
        val startLoc = Location("start").apply {
            latitude = from.latitude
            longitude = from.longitude
        }
        val endLoc = Location("end").apply {
            latitude = to.latitude
            longitude = to.longitude
        }

        return startLoc.distanceTo(endLoc).toDouble()
    }

    /**
     * Invokes the callback with true if the coordinate received is visible in the current camera
     * bounds of the visual screen, false otherwise
     */
    private fun checkCoordinateVisible(position: LatLng, callback: (Boolean) -> Unit) {
        // The map is read through getMapAsync rather than the map field, so the callback runs only
        // once a GoogleMap is available. If mapView is null, the callback is never invoked.
        mapView?.getMapAsync { googleMap ->
            val bounds = googleMap.projection.visibleRegion.latLngBounds
            callback(bounds.contains(position))
        }
    }

    /**
     * Handle a low memory event in the Map
     */
    fun handleLowMemory() {
        mapView?.onLowMemory()
    }

    /**
     * Forwards the pause event to the MapView. This should be called every time the rendering is
     * stopped (screen on the background, etc.)
     */
    fun pauseMap() {
        mapView?.onPause()
    }

    /**
     * Forwards the resume event to the MapView. This should be called when the rendering is
     * resumed (screen is back from the background, etc.)
     */
    fun resumeMap() {
        mapView?.onResume()
    }

    /**
     * Update the icon of a marker
     */
    fun updateMarkerIcon(marker: Marker, icon: BitmapDescriptor?) {
        if (icon != null) {
            // Only markers tracked in markerPositions get the new icon; an untracked marker or a
            // null icon leaves everything unchanged. The entry is put back with its original
            // coordinate, so onMarkerClick keeps handling the marker.
            markerPositions.remove(marker)?.let { oldCoordinate ->
                marker.setIcon(icon)
                markerPositions[marker] = oldCoordinate
            }
        }
    }

    /**
     * Reset the status of the view that reports the state of the map (loading, error, etc.)
     */
    fun refreshStateFeedback() {
        stateFeedback?.resetRetryCount()
    }

    /**
     * Show a state feedback view over the MapView
     *
     * @param stateFeedback: type of state to show
     * @param delayMillis: time before the state change the visibility. @default 0
     */
    fun showStateFeedback(
        stateFeedback: MapViewState,
        delayMillis: Long = 0L
    ) {
        this.stateFeedback?.setState(stateFeedback, delayMillis)
    }

    /**
     * Add an overlay button to the MapView, with a config and action to execute once the button
     * is successfully tapped
     *
     * @param config: text and background to use for the button
     * @param onClick: action to execute once the button is pressed
     */
    fun addOverlayButton(
        config: OverlayButtonComponent.OverlayConfig,
        onClick: () -> Unit
    ) {
        val button = OverlayButtonComponent(context)
        button.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin =
                resources
                    .getDimensionPixelSize(R.dimen.spacing_S)
        }
        button.setup(config)
        // If scope is null (after destroy), the button is still added but has no click action.
        scope?.bindClick(button, action = onClick)
        // Index 0 puts the new button before all existing children of controlsLayout.
        controlsLayout?.addView(button, 0)
    }

    /**
     * Move the current map camera to a specific location
     *
     * @param position: new lat lng to move
     * @param animated: flag that indicates if we want to animate the camera transition or not
     * @param zoom: new zoom to apply. Can be null, if that's the case, the previous zoom is used instead.
     */
    fun moveCameraTo(position: LatLng, animated: Boolean = false, zoom: Float? = null) {
        // A null zoom keeps the current zoom and only recentres the camera.
        val movement = zoom?.let { newZoom ->
            CameraUpdateFactory.newLatLngZoom(position, newZoom)
        } ?: CameraUpdateFactory.newLatLng(position)
        if (animated) {
            map?.animateCamera(movement)
        } else {
            map?.moveCamera(movement)
        }
    }

    /**
     * Move the camera to fit the bounds received
     */
    fun moveCameraToBounds(
        bounds: LatLngBounds,
        animated: Boolean,
        padding: Int?
    ) {
        // padding is a dimension resource id, not pixels. It is converted to pixels here, and null
        // means no padding.
        val paddingPx = padding?.let { resources?.getDimensionPixelSize(it) } ?: 0

        // Check if view has valid dimensions first
        val viewWidth = this.measuredWidth
        val viewHeight = this.measuredHeight

        // measuredWidth and measuredHeight are 0 until the view has been laid out. The size is
        // passed explicitly because the padding-only newLatLngBounds variant throws if the map has
        // not been laid out yet.
        val newLatLngBounds = if (viewWidth > 0 && viewHeight > 0)
            CameraUpdateFactory.newLatLngBounds(bounds, viewWidth, viewHeight, paddingPx)
        else {
            // Fallback: use the display size if the view has not been measured yet
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                resources.displayMetrics.widthPixels,
                resources.displayMetrics.heightPixels,
                paddingPx
            )
        }

        if (animated)
            map?.animateCamera(newLatLngBounds)
        else
            map?.moveCamera(newLatLngBounds)
    }

    /**
     * Move the map camera to fit a list of positions
     *
     * @param positions: locations to include in the bounds
     * @param animated: should animate the camera movement
     * @param padding: space to use
     */
    fun moveCameraToPositions(
        positions: List<LatLng>,
        animated: Boolean = true,
        @DimenRes padding: Int? = R.dimen.spacing_L
    ) {
        // This does nothing until onMapReady has assigned map, nor for an empty positions list (or
        // polygons with no points), which has no bounds to fit.
        if (positions.isEmpty()) return
        map?.let {
            val boundsBuilder = LatLngBounds.Builder()
            positions.forEach { position ->
                boundsBuilder.include(position)
            }
            val bounds = boundsBuilder.build()
            moveCameraToBounds(bounds, animated, padding)
        }
    }

    /**
     * Move the camera to fit the default map bounds
     */
    fun moveCameraToDefaultBounds(animated: Boolean) =
        moveCameraToBounds(
            LatLngBounds(
                LatLng(36.092788, -9.415054),
                LatLng(43.065934, 3.266498)
            ),
            animated,
            R.dimen.spacing_S
        )

    /**
     * Adjust the map camera to focus the area covered by the polygons received. The camera will be
     * animated if specified.
     *
     * @param polygons: list of polygons to fit into the map area
     * @param animated: flag to animate the camera adjustment
     */
    fun moveCameraToPolygons(polygons: List<Polygon>, animated: Boolean) {
        val positions = mutableListOf<LatLng>()
        polygons.onEach {
            positions.addAll(it.points)
        }
        moveCameraToPositions(positions, animated)
    }

    /**
     * Clean the map by removing all the markers and clear the object that holds the markers
     */
    fun clearMap() {
        map?.clear()
        // The tracking map is cleared together with the map, so removed markers are no longer
        // treated as tracked.
        markerPositions.clear()
    }

    /**
     * It gives the nearest position to the user position
     *
     * @param positions: list of positions where we will calculate the nearest
     * @param userPosition: user position to calculate the distance to each position in (positions)
     */
    fun findNearestPosition(
        positions: List<LatLng>,
        userPosition: LatLng
    ): LatLng? {
        // Distances are in metres from Location.distanceTo. The strict comparison keeps the first
        // of equally near positions, and an empty list returns null.
        var minDistance = Double.MAX_VALUE
        var selectedPosition: LatLng? = null
        positions.onEach { position ->
            distanceBetween(userPosition, position).let { newDistance ->
                if (newDistance < minDistance) {
                    minDistance = newDistance
                    selectedPosition = position
                }
            }
        }
        return selectedPosition
    }

    /**
     * Map interactions
     */
    override fun onMapClick(position: LatLng) {
        mapEventDelegate?.onLocationSelected(position)
    }

    /**
     * Configure the map here.
     */
    override fun onMapReady(gMap: GoogleMap) {
        // map must be assigned before configureMap and the camera move, because both act only
        // through map. The delegate is notified last, so it sees a configured map already framed
        // on the default bounds.
        map = gMap
        configureMap()
        // This is non-animated and usually runs before layout, so the display-size fallback in
        // moveCameraToBounds may apply.
        moveCameraToDefaultBounds(animated = false)

        // Notify the delegate that the map is ready
        mapReadyDelegate?.onMapReady()
    }

    /**
     * Marker interactions
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // Markers not added through addMarker return false, so GoogleMap applies its default click
        // behaviour. Tracked markers return true, which consumes the click even when no delegate
        // is set.
        markerPositions[marker] ?: return false
        markerEventDelegate?.onMarkerClick(marker)
        return true
    }

    /**
     * Shows the message on the given view when the position nearest to the user is not visible in
     * the current camera bounds
     *
     * @param baseView BaseScreenView to show the message in
     * @param positions positions among which the nearest one is searched
     * @param userPosition user position
     * @param message message to show when the nearest position is not visible
     */
    fun moveToNearestPosition(baseView: BaseScreenView, positions: List<LatLng>, userPosition: LatLng, message: String) {
        // The view is held weakly so the pending visibility check does not keep it alive. If it
        // has been collected, no message is shown. An empty positions list shows nothing.
        val weakView = WeakReference(baseView)
        findNearestPosition(positions, userPosition)?.let { nearestPosition ->
            checkCoordinateVisible(nearestPosition) { visible ->
                if (visible.not())
                    weakView.get()?.showError(message)
            }
        }
    }

    /**
     * Adds a marker to the map and keeps track of its position
     */
    fun addMarker(
        position: LatLng,
        icon: BitmapDescriptor?,
        title: String?,
        description: String?,
        anchor: Pair<Float, Float>? = Pair(0.5f, 0.5f)
    ): Marker? = map?.let { googleMap ->
        MarkerOptions().position(position).zIndex(1f).apply {
            // A null anchor leaves the library's default anchor. The default argument centres the
            // icon on the position.
            anchor?.let { anchor(it.first, it.second) }
            icon?.let {
                icon(it)
            }
            title.takeIf { it.isNotEmpty() }?.let {
                title(it)
            }
            description.takeIf { it.isNotEmpty() }?.let {
                snippet(it)
            }
        }.let { markerOptions ->
            googleMap.addMarker(markerOptions)?.apply {
                // Only markers created here are tracked. The stored position is the one requested,
                // and onMarkerClick and updateMarkerIcon rely on it.
                markerPositions[this] = position
            }
        }
    }

    /**
     * Allow / Prevent the potential changes in rotation
     */
    fun setDefaultRotateState(enable: Boolean) {
        map?.uiSettings?.isRotateGesturesEnabled = enable
    }

    /**
     * Show / Hide the default MapView controls
     */
    fun setDefaultZoomControlState(enable: Boolean) {
        map?.uiSettings?.isZoomControlsEnabled = enable
    }

    /**
     * Zoom gestures enabled or not
     */
    fun setDefaultZoomGesturesState(enable: Boolean) {
        map?.uiSettings?.isZoomGesturesEnabled = enable
    }

    /**
     * Delegate for location map events
     */
    var mapEventDelegate: LocationSelectionListener?
        get() = mapEventDelegateRef?.get()
        set(value) { mapEventDelegateRef = value?.let { WeakReference(it) } }

    /**
     * Delegate for map ready events
     */
    var mapReadyDelegate: MapCallbacks?
        get() = mapReadyDelegateRef?.get()
        set(value) { mapReadyDelegateRef = value?.let { WeakReference(it) } }

    /**
     * Delegate for marker interaction
     */
    var markerEventDelegate: MarkerEventDelegate?
        get() = markerEventDelegateRef?.get()
        set(value) { markerEventDelegateRef = value?.let { WeakReference(it) } }

    /**
     * Set delegate for My Location button interaction
     */
    fun setMyLocationButtonDelegate(myLocationButtonDelegate: OnMyLocationButtonClickListener) {
        this.myLocationButtonDelegate = WeakReference(myLocationButtonDelegate)
    }

    /**
     * Set delegate for the state feedback view
     */
    fun setStateFeedbackDelegate(stateFeedbackDelegate: ViewLifecycleCallbacks) {
        this.stateFeedback?.setDelegate(stateFeedbackDelegate)
    }

    /**
     * Insets settings
     */
    fun applyInsets() {
        controlsLayout?.let {
            it.applyMarginInsets(BoundKind.BOTTOM)
        }
        mapView?.setOnApplyContentInsets { insets: Insets ->
            map?.setPadding(0, 0, 0, insets.bottom)
        }
        ViewCompat.requestApplyInsets(this)
    }

    /**
     * Hides my location button
     */
    fun hideMyLocationButton() {
        myLocationButton?.visibility = View.GONE
    }

    /**
     * Create the MapView inside the map component.
     * Call this in the `onCreate` lifecycle method.
     */
    fun createMap(saveInstance: Bundle?) {
        // onCreate is forwarded before anything else uses the MapView. getMapAsync then registers
        // this component, so onMapReady runs later.
        mapView?.onCreate(saveInstance)
        MapsInitializer.initialize(context)
        mapView?.getMapAsync(this)
        myLocationButton?.let {
            // After destroy, scope is null, so calling createMap again binds no click to the
            // location button.
            scope?.let { disposable ->
                disposable.bindClick(it) {
                    myLocationButtonDelegate?.get()?.onMyLocationButtonClick()
                }
            }
        }
    }

    /**
     * Destroy the MapView and remove reference to delegates.
     * Call this method in every `onDestroy` method of the activities, fragments, views, etc. which
     * make use of the map. Otherwise, you might encounter memory leak issues.
     */
    fun destroy() {
        // Subscriptions are disposed before scope is dropped, so button clicks stop reaching
        // delegates. Clearing the delegates makes any late map or marker callbacks do nothing. The
        // MapView is destroyed last.
        scope.disposeSafely()
        scope = null
        clearDelegates()
        mapView?.onDestroy()
    }
}
