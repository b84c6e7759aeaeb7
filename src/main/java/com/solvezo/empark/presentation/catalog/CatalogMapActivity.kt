/*
 * Hosts the catalog map screen. After injection it subscribes to bus events that close the screen
 * and asks for location permission; when permission is granted it adds a CatalogMapFragment,
 * unless a restored one is already present. As CatalogMapCallbacks it turns the fragment's
 * requests into router navigation, an external maps launch or a legend bottom sheet. Search runs
 * as a launch-for-result whose answer goes to the delegate the fragment registered, which is held
 * weakly. The bus is torn down in onDestroy.
 */
package com.solvezo.empark.presentation.catalog

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.lang.ref.WeakReference
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.CatalogMapBinding
import unnamed.CatalogMapCallbacks
import unnamed.CatalogRouteArgs
import unnamed.ElectricVehicleRoute
import unnamed.RxEventBus
import unnamed.LegendOpenedEvent
import unnamed.LocationPermissionRequester
import unnamed.LogoutEvent
import unnamed.ExternalMapNavigator
import unnamed.MultipassRoutes
import unnamed.ParkMapSheets
import unnamed.ParkingFilter
import unnamed.PermissionGroup
import unnamed.PermissionHelper
import unnamed.Placeholder
import unnamed.PrebookScreen
import unnamed.Processor
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.SearchDelegate
import unnamed.SearchResultDispatcher
import unnamed.TimeoutEvent
import unnamed.TopBarState
import unnamed.TransitionType

class CatalogMapActivity : BaseActivity(), CatalogMapCallbacks {

    private lateinit var binding: CatalogMapBinding

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var navigator: ExternalMapNavigator

    /**
     * The title is a lambda, so the string is resolved when the bar reads it; the single control
     * opens the FAQ at its default path, and setToolbarConfig can replace or null the whole state.
     */
    private var toolbarConfig: TopBarState? = TopBarState()
        .update(
            title = { stringsManager.getString(R.string.vc_title_catalog_map) },
            firstControl = AppBarControl(
                R.drawable.ic_help_s, { openDefaultScreen() }
            )
        )

    /**
     * True only when there is saved state and the container already holds a fragment, which means
     * the fragment manager recreated the map and adding another would duplicate it.
     */
    private var isRestored = false
    /**
     * Held weakly so this activity does not keep the fragment's delegate alive; it is null until a
     * delegate is set.
     */
    private var searchDelegateRef: WeakReference<SearchDelegate>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Injection has to happen before bindDataEvents, because rxBus is lateinit and reading it
        // earlier throws.
        TelparkApplication.appComponent().inject(this)

        bindDataEvents()

        // This is computed before the permission request because the grant callback,
        // showMapFragment, reads it.
        isRestored = savedInstanceState != null &&
            supportFragmentManager.findFragmentById(R.id.catalog_map_fragment) != null
        PermissionHelper.requestPermission(this, locationPermission)
    }

    /**
     * This is a property initializer, so it runs at construction, before onCreate uses it, even
     * though it appears later in the class.
     */
    private val locationPermission = LocationPermissionRequester(
        this, PermissionGroup.LOCATION
    ) { showMapFragment() }

    private fun bindDataEvents() {
        // Each of the three event types simply finishes this activity.
        rxBus.subscribe(
            Placeholder::class.java
        ) { this.finish() }
        rxBus.subscribe(
            LogoutEvent::class.java
        ) { this.finish() }
        rxBus.subscribe(TimeoutEvent::class.java) { this.finish() }
    }

    private fun openDefaultScreen() {
        router.navigate(this, ActivityRoutes.FaqRoute(ScreenPath.DEFAULT_PATH))
    }

    private fun showMapFragment() {
        if (isRestored) return

        var userCoordinates: LatLngCoordinates? = null
        intent?.let {
            val key = ScreenArgumentKey.DEEP_LINK_PARK_LOCATIONS_MAP_COORDINATES.key
            // API 33 and later use the typed getSerializableExtra; older versions use the
            // deprecated overload with a safe cast, so a missing or wrongly typed extra yields
            // null coordinates.
            userCoordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(key, LatLngCoordinates::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra(key) as? LatLngCoordinates
            }
        }

        val mapFragment = CatalogMapFragment.newInstance(userCoordinates)
        // The fragment is added rather than replaced, so the isRestored check above is what
        // prevents a second map.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.catalog_map_fragment, mapFragment)
            .commit()
    }

    /**
     * Both localized strings and the filters, which may be null or contain nulls, go into the
     * Search args, and the result comes back through intentLauncher.
     */
    fun openSearch(searchQuery: String, userLatLngCoordinates: LatLngCoordinates?, filters: List<ParkingFilter?>?) {
        val searchResultTitle = stringsManager.getString(R.string.catalog_map_search_poi_results_header)
        val searchPlaceholderText = stringsManager.getString(R.string.catalog_map_search_placeholder)

        val routerParams = CatalogRouteArgs.Search(
            filters, searchQuery, userLatLngCoordinates, searchResultTitle, searchPlaceholderText
        )
        router.navigateForResult(this, routerParams, intentLauncher)
    }

    private val intentLauncher: Processor<Intent> = ActivityResultHelper.register(this) {
        // Whatever reference is current at result time is passed on; if no delegate was ever set,
        // it is null.
        SearchResultDispatcher.dispatch(it, searchDelegateRef)
    }

    /**
     * Left empty, so this screen applies no inset handling of its own.
     */
    override fun applyInsets() {}


    override fun getToolbarConfig(): TopBarState? = toolbarConfig
    override fun setToolbarConfig(configuration: TopBarState?) {
        this.toolbarConfig = configuration
    }

    override fun createContentView(): View {
        // The binding is assigned here, so it is only usable after the base class has asked for
        // the content view.
        binding = CatalogMapBinding.inflate(getLayoutInflater())
        return binding.getRoot()
    }

    override fun showLegend() {
        eventsFacade.dispatchNavigationEvent(LegendOpenedEvent())

        val legendBottomSheet = ParkMapSheets.createLegendSheet(stringsManager)
        legendBottomSheet.show(supportFragmentManager, "CATALOG_MAP_LEGEND_TAG")
    }

    override fun navigateToParkingLocation(name: String, coordinates: LatLngCoordinates) {
        navigator.openInMaps(this, name, coordinates.toLatLng())
    }

    override fun openChargingStationDetails(chargingStationId: String, chargingStationContext: String) {
        // The route is built from chargingStationContext.
        router.navigate(this, ElectricVehicleRoute.StationDetailRoute(chargingStationContext))
    }

    override fun openCenter(centerManagedId: String) {
        // The same id leads to the prebook setup here, but to the multipass managed-center route
        // in openManagedCenter.
        router.navigate(this, PrebookScreen.PrebookSetupScreen(centerManagedId))
    }

    override fun setSearchDelegate(searchDelegate: SearchDelegate?) {
        // The old reference is cleared before it is replaced; passing null leaves no delegate.
        searchDelegateRef?.clear() // Clear previous reference
        searchDelegateRef = searchDelegate?.let { WeakReference(it) }
    }

    override fun openManagedCenter(centerManagedId: String) {
        router.navigate(this, MultipassRoutes.ManagedCenterRoute(centerManagedId))
    }

    override fun onActivityExit() {
        super.onActivityExit()
        // The exit transition runs after the base exit handling.
        router.applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onDestroy() {
        // The bus is torn down before super.onDestroy, so its finish handlers stop being attached
        // to this screen.
        rxBus.onDestroy()
        super.onDestroy()
    }

    companion object
}
