/*
 * Hosts the bookings map. onCreate injects dependencies, subscribes to FinishEvent on the bus, and
 * records whether saved state already holds the map fragment. It then requests location
 * permission. The requester's callback adds a PrebooksMapFragment built from the intent's geo
 * center id and coordinates, unless the fragment was restored. Tapping a marker shows an info
 * panel; its action button logs a booking-start event and opens booking setup for the park's
 * center. showMarkers opens a map search screen for a result, and mapLauncher hands that result to
 * the search delegate, which is held only weakly.
 */
package com.solvezo.empark.presentation.prebooks.map

import unnamed.GeoCenterViewModel
import android.os.Build
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.lang.ref.WeakReference
import javax.inject.Inject
import unnamed.ScreenArgumentKey
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BlockingBottomSheetFragment
import unnamed.BottomSheet
import unnamed.BookingStartEvent
import unnamed.FaqOpenedEvent
import unnamed.ActivityRoutes
import unnamed.ActivityResultHelper
import unnamed.FinishEvent
import unnamed.LocationPermissionRequester
import unnamed.MapSearchScreen
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.PermissionGroup
import unnamed.PrebookParkInfoPanel
import unnamed.PrebookParkMarker
import unnamed.PrebookScreen
import unnamed.PrebooksMapBinding
import unnamed.PrebooksMapView
import unnamed.PermissionHelper
import unnamed.ScreenPath
import unnamed.SearchResultDispatcher
import unnamed.RxEventBus
import unnamed.SearchDelegate
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.sortByDistanceThenTitle
import unnamed.toCoordinateItem

class PrebooksMapActivity : BaseActivity(), PrebooksMapView {
    /**
     * Carries the FinishEvent that closes this screen. Its onDestroy is called when this activity
     * is destroyed.
     */
    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * This is true only after recreation from saved state when the map fragment is still attached.
     * showMapFragment reads it, so it must be set before the permission request.
     */
    private var restored: Boolean = false
    private lateinit var binding: PrebooksMapBinding
    /**
     * As a property initialiser, this is created with the activity, before onCreate. Its callback
     * is the only path shown that adds the map fragment.
     */
    private val locationPermission = LocationPermissionRequester(
        this, PermissionGroup.LOCATION
    ) { showMapFragment() }

    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_bookings) },
        firstControl = AppBarControl(R.drawable.ic_help_s, { openPrebookDetail() }),
    )

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig() = toolbarConfig

    override fun applyInsets() = Unit

    override fun createContentView(): View {
        binding = PrebooksMapBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // ADJUST_NOTHING keeps the map window from resizing or panning when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        TelparkApplication.appComponent().inject(this)

        listenForFinish()

        // Example: on a fresh launch savedInstanceState is null, so restored is false and the
        // fragment gets added. After recreation, with a fragment already in prebooks_map_fragment,
        // restored is true and nothing is added.
        restored = savedInstanceState != null &&
            supportFragmentManager.findFragmentById(R.id.prebooks_map_fragment) != null
        // This must follow the restored check, because the requester's callback calls
        // showMapFragment.
        PermissionHelper.requestPermission(this, locationPermission)
    }

    override fun onDestroy() {
        rxBus.onDestroy()

        // Drops the delegate reference so later search results are not forwarded from a destroyed
        // screen.
        searchDelegateRef = null
        super.onDestroy()
    }

    /**
     * Held weakly, so this activity does not keep the delegate alive. Search results go to
     * whatever object it still refers to.
     */
    private var searchDelegateRef: WeakReference<SearchDelegate>? = null

    override fun setSearchDelegate(searchDelegate: SearchDelegate?) {
        // The previous reference is cleared before it is replaced. Passing null leaves no delegate
        // at all.
        searchDelegateRef?.clear()
        searchDelegateRef = if (searchDelegate !== null) WeakReference(searchDelegate) else null
    }

    private fun showMapFragment() {
        // A restored activity already holds its map fragment
        if (!restored) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = PrebooksMapFragment.newInstance(geoCenter, mapCoordinates)
            // Reordering lets the fragment manager optimise this add together with other pending
            // operations.
            transaction.setReorderingAllowed(true)
            transaction.add(R.id.prebooks_map_fragment, fragment)
            transaction.commit()
        }
    }

    override fun showMarkerDetails(marker: PrebookParkMarker, dismissAction: () -> Unit) {
        // The panel's button label is a format string filled in with the marker's minimum price.
        val actionLabel = stringProvider().getString(R.string.prebooks_parks_info_panel_action_button)
            .format(marker.minimumPrice)
        // The action dismisses the panel first, then logs the booking start, then opens setup for
        // the park's managed center.
        val panel = PrebookParkInfoPanel.createParkInfoSheet(marker, actionLabel) { bottomSheet: BottomSheet ->
            bottomSheet.dismiss()
            openMarkerRoute(marker)
            openCenterDetail(marker.park.centerManagedId)
        }
        // dismissAction runs whenever the panel closes, including after the action button
        // dismisses it.
        panel.setOnDismiss<BlockingBottomSheetFragment>(dismissAction)
        panel.show(supportFragmentManager, "PREBOOK_PARK_INFO_PANEL_TAG")
    }

    private fun openMarkerRoute(marker: PrebookParkMarker) {
        // The event carries the park name and its minimum price.
        eventsFacade.dispatchActionEvent(
            BookingStartEvent(marker.park.name, marker.minimumPrice)
        )
    }

    private fun openPrebookDetail() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(
                ScreenPath.PREBOOK_DETAIL,
                TopBarState.typeOf(getToolbarConfig())
            )
        )
    }

    /**
     * Registered as a property initialiser, so it exists before the activity starts. It forwards
     * the search result, possibly null, together with the weak delegate reference.
     */
    private val mapLauncher = ActivityResultHelper.register(this) { result: Intent? ->
        SearchResultDispatcher.dispatch(result, searchDelegateRef)
    }

    private fun openCenterDetail(centerManagedId: String) {
        navigator().navigate(this, PrebookScreen.PrebookSetupScreen(centerManagedId))
    }

    /**
     * Lets other screens close this map by posting FinishEvent on the bus.
     */
    private fun listenForFinish() {
        rxBus.subscribe(FinishEvent::class.java) {
            finish()
        }
    }

    override fun showMarkers(
        markers: List<PrebookParkMarker>,
        searchQuery: String?,
        userLatLngCoordinates: LatLngCoordinates?
    ) {
        // Each park becomes a coordinate item relative to the user's position, which may be null.
        // The items are then sorted by distance and, on ties, by title.
        val items = markers
            .map { it.park.toCoordinateItem(userLatLngCoordinates) }
            .sortByDistanceThenTitle()

        val sectionTitle = stringProvider().getString(R.string.common_parks_search_section_header)

        val inputHint = stringProvider().getString(R.string.common_parks_search_placeholder)

        // The search screen receives the sorted items, the current query and the user's position.
        // Its result returns through mapLauncher.
        navigator().navigateForResult(
            this@PrebooksMapActivity,
            MapSearchScreen.DefaultMapSearchRoute(
                items,
                searchQuery,
                userLatLngCoordinates,
                sectionTitle,
                inputHint
            ),
            mapLauncher
        )
    }

    private val geoCenter: String?
        get() {
            // With no intent there is no center. Otherwise this is the id of the GEO_CENTER extra,
            // or null when that extra is missing or not a GeoCenterViewModel.
            val startIntent = intent ?: return null
            val key = ScreenArgumentKey.GEO_CENTER.key
            // The typed getSerializableExtra overload only exists from API 33 on
            val center = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                startIntent.getSerializableExtra(key, GeoCenterViewModel::class.java)
            } else {
                startIntent.getSerializableExtra(key) as? GeoCenterViewModel
            }
            return center?.id
        }

    private val mapCoordinates: LatLngCoordinates?
        get() {
            val startIntent = intent ?: return null
            val key = ScreenArgumentKey.MAP_COORDINATES.key
            // Uses the same API 33 split as geoCenter. A missing extra, or one of another type,
            // gives null coordinates for the fragment.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                startIntent.getSerializableExtra(key, LatLngCoordinates::class.java)
            } else {
                startIntent.getSerializableExtra(key) as? LatLngCoordinates
            }
        }

    companion object
}
