/*
 * Hosts a map of parking locations and a search flow over those locations. onCreate injects
 * dependencies, records whether a map fragment survived recreation, and requests location
 * permission. The permission callback adds the map fragment, seeded with coordinates from the
 * launching intent, unless one was restored. showParkingLocations maps the locations to list
 * items, sorts them, and opens a search screen for a result; the registered launcher hands that
 * result to whichever search delegate is attached. The delegate is held weakly and replaced on
 * each attach, and openInMaps forwards to the injected navigator.
 */
package com.solvezo.empark.presentation.parking_lot_locations

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.commit
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.google.android.gms.maps.model.LatLng
import java.lang.ref.WeakReference
import javax.inject.Inject
import unnamed.ActivityParkLocationsBinding
import unnamed.ActivityResultHelper
import unnamed.BaseActivity
import unnamed.LocationPermissionRequester
import unnamed.ExternalMapNavigator
import unnamed.MapSearchScreen
import unnamed.ParkingHost
import unnamed.ParkingLocation
import unnamed.ParkingLocationMappers
import unnamed.PermissionGroup
import unnamed.PermissionHelper
import unnamed.ScreenArgumentKey
import unnamed.SearchDelegate
import unnamed.SearchResultDispatcher
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.sortByDistanceThenTitle

class ParkLocationsActivity : BaseActivity(), ParkingHost {

    @Inject lateinit var navigator: ExternalMapNavigator

    private lateinit var binding: ActivityParkLocationsBinding

    /**
     * A WeakReference, so this activity does not keep the delegate alive; the dispatcher receives
     * the reference itself, which may be null or already cleared.
     */
    private var searchDelegate: WeakReference<SearchDelegate>? = null
    /**
     * True only when saved state exists and the map fragment is already in its container; in that
     * case showParkLocationsMap adds nothing.
     */
    private var restored: Boolean = false
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringsManager.getString(R.string.vc_title_offstreet_locateparks) }
    )

    private val locationPermission = LocationPermissionRequester(
        this,
        PermissionGroup.LOCATION
    ) {
        showParkLocationsMap()
    }

    /**
     * The callback reads searchDelegate when a result arrives, so the result goes to the delegate
     * attached at that time, not the one attached when the search was launched.
     */
    private val activityLauncher = ActivityResultHelper.register(
        this
    ) { result ->
        SearchResultDispatcher.dispatch(result, searchDelegate)
    }

    override fun attachSearchDelegate(searchDelegate: SearchDelegate?) {
        // Clears the old reference before replacing it; passing null leaves no delegate attached.
        this.searchDelegate?.clear()
        this.searchDelegate = searchDelegate?.let(::WeakReference)
    }

    override fun applyInsets() { }

    override fun showParkingLocations(
        parkingLocations: ArrayList<ParkingLocation>,
        searchQuery: String?,
        userLatLngCoordinates: LatLngCoordinates?
    ) {
        // Each location is mapped together with the user coordinates, which may be null, and then
        // sorted with sortByDistanceThenTitle.
        val items = parkingLocations.map { parkingLocation ->
            ParkingLocationMappers.toLocationItem(parkingLocation, userLatLngCoordinates)
        }.sortByDistanceThenTitle()
        val route = MapSearchScreen.DefaultMapSearchRoute(
            preloadedPointsOfInterest = items,
            searchQuery = searchQuery,
            userLatLngCoordinates = userLatLngCoordinates,
            pointsOfInterestHeader = stringsManager.getString(R.string.common_parks_search_section_header),
            hintText = stringsManager.getString(R.string.common_parks_search_placeholder)
        )
        // Launched through activityLauncher, so the search screen's result comes back to the
        // callback registered above.
        router.navigateForResult(
            this,
            route,
            activityLauncher
        )
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun openInMaps(name: String, position: LatLng) {
        navigator.openInMaps(this, name, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Keep the layout unchanged when the soft keyboard opens ('adjustNothing').
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )

        // Must run before openInMaps, which reads the lateinit navigator and would throw if it
        // were never injected.
        TelparkApplication.appComponent().inject(this)

        // Saved state alone is not enough; the fragment must also be found, so if recreation
        // restored no map fragment, a new one is still added.
        restored = savedInstanceState != null &&
            supportFragmentManager.findFragmentById(R.id.park_locations_map_fragment) != null

        // The map is added only from the permission callback, so the container stays empty until
        // that callback runs.
        PermissionHelper.requestPermission(
            this,
            locationPermission
        )
    }

    override fun onActivityExit() {
        super.onActivityExit()
        router.applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun createContentView(): View {
        binding = ActivityParkLocationsBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun showParkLocationsMap() {
        if (!restored) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(
                    R.id.park_locations_map_fragment,
                    ParkingLotLocationsFragment.newInstance(
                        coordinates = intent?.let { startIntent ->
                            val key = ScreenArgumentKey.DEEP_LINK_PARK_LOCATIONS_MAP_COORDINATES.key
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                startIntent.getSerializableExtra(key, LatLngCoordinates::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                startIntent.getSerializableExtra(key) as? LatLngCoordinates
                            }
                        }
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        // Drops the weak reference on destruction, so any later dispatch receives null instead of
        // a stale delegate.
        searchDelegate = null
        super.onDestroy()
    }
}
