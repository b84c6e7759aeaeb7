/*
 * Hosts the subscriptions map and acts as the presenter's park-plans view. Once the location
 * permission callback runs, it adds the map fragment, unless one survived a state restore.
 * Choosing a plan in the bottom sheet sends an action event and tells the presenter, which drives
 * navigation to plan setup or conditions through the show methods. Park search opens a search
 * screen for a result, and the returned intent goes to whatever search delegate is held weakly at
 * that moment. A flow-finished bus event closes the screen, and onDestroy tears down the bus and
 * drops the delegate.
 */
package com.solvezo.empark.presentation.subscriptions.map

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
import unnamed.ActivitySubscriptionsMapBinding
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BottomSheet
import unnamed.RxEventBus
import unnamed.FaqOpenedEvent
import unnamed.SearchResultDispatcher
import unnamed.SubscriptionPlanConditions
import unnamed.SubscriptionPurchaseDetailEvent
import unnamed.LocationPermissionRequester
import unnamed.MapSearchScreen
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ParkListView
import unnamed.ParkSelectionPresenterContract
import unnamed.ParkPlansView
import unnamed.PermissionGroup
import unnamed.PermissionHelper
import unnamed.ScreenArgumentKey
import unnamed.SearchDelegate
import unnamed.SubscriptionFlowFinishedEvent
import unnamed.SubscriptionParkMarker
import unnamed.SubscriptionPlanViewModel
import unnamed.SubscriptionSheets
import unnamed.SubscriptionsRoute
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.sortByDistanceThenTitle
import unnamed.toSubscriptionParkVso
import unnamed.toSubscriptionPark
import unnamed.toModel
import unnamed.toProductSelectionPayload
import unnamed.toPlaceSuggestion
import unnamed.toSubscriptionPlanVSO

class SubscriptionsMapActivity : BaseActivity(), ParkPlansView {

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var presenter: ParkSelectionPresenterContract
    private lateinit var binding: ActivitySubscriptionsMapBinding

    /**
     * Held weakly so this activity does not keep the delegate alive. It is replaced through
     * setSearchDelegate and set to null in onDestroy.
     */
    private var searchDelegateRef: WeakReference<SearchDelegate>? = null
    /**
     * True only when state is being restored and the container already holds a fragment. In that
     * case the fragment manager has recreated the map, so addMapFragment must not add a second
     * one.
     */
    private var wasRestored = false

    /** Top‑bar configuration */
    private var toolbarConfig: TopBarState? = TopBarState()
        .update(
            title = { stringProvider().getString(R.string.vc_title_subscriptions_map) },
            firstControl = AppBarControl(R.drawable.ic_help_s, action = { navigateToHelp() })
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView and observeFinishEvents, because both read
        // lateinit fields that would throw if still unset.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)

        observeFinishEvents()
        router.applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Set before the permission request because the grant callback reads it through
        // addMapFragment.
        wasRestored = savedInstanceState != null &&
            supportFragmentManager.findFragmentById(R.id.subscriptions_map_fragment) != null
        // locationPermission is a property initialised at construction, so it already exists here
        // even though it is declared further down.
        PermissionHelper.requestPermission(this, locationPermission)
    }

    // Permissions

    private val locationPermission = LocationPermissionRequester(this, PermissionGroup.LOCATION) {
        // This callback is the only shown place that adds the map.
        addMapFragment()
    }

    // Routes & Navigation

    private val resultLauncher = ActivityResultHelper.register(this) { intent ->
        SearchResultDispatcher.dispatch(intent, searchDelegateRef)
    }

    /**
     * Only dispatches an action event carrying a payload built from the plan and park name.
     * Navigation is left to the presenter's later callbacks.
     */
    private fun openPlanDetails(parkName: String, selectedPlan: SubscriptionPlanViewModel) {
        eventsFacade.dispatchActionEvent(
            SubscriptionPurchaseDetailEvent(selectedPlan.toProductSelectionPayload(parkName))
        )
    }

    // UI

    companion object {
        private const val BOTTOM_SHEET_TAG = "BOTTOM_SHEET_TAG"
    }

    /* ---------- Event subscription ---------- */

    private fun observeFinishEvents() {
        // Finishes this screen when the subscription flow reports completion. The subscription is
        // released by rxBus.onDestroy in onDestroy.
        rxBus.subscribe(SubscriptionFlowFinishedEvent::class.java) {
            finish()
        }
    }

    /* ---------- Navigation shortcut ---------- */

    private fun navigateToHelp() {
        // The navigation event is dispatched before the FAQ screen is opened.
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        router.navigate(this, ActivityRoutes.FaqRoute())
    }

    /* ---------- Map fragment injection ---------- */

    private fun addMapFragment() {
        if (!wasRestored) {
            supportFragmentManager.beginTransaction().apply {
                val key = ScreenArgumentKey.MAP_COORDINATES.key
                // API 33 and later use the typed overload; older versions use the untyped call
                // with a safe cast. In both cases a missing or mismatched extra gives null
                // coordinates, which are passed on to newInstance.
                val coordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(key, LatLngCoordinates::class.java)
                } else {
                    intent.getSerializableExtra(key) as? LatLngCoordinates
                }

                val fragment = SubscriptionsMapFragment.newInstance(coordinates)
                setReorderingAllowed(true)
                add(R.id.subscriptions_map_fragment, fragment)
                commit()
            }
        }
    }

    /* ---------- BaseActivity hooks ---------- */

    override fun applyInsets() {
    }

    override fun onActivityExit() {
        // Runs the base exit handling first, then plays the exit transition.
        super.onActivityExit(); router.applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }


    /**
     * Null is accepted and is what getToolbarConfig then reports.
     */
    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig
    /**
     * Assigns binding as a side effect, so binding is usable only after the base class has called
     * this.
     */
    protected override fun createContentView(): View =
        ActivitySubscriptionsMapBinding.inflate(layoutInflater).also { binding = it }.root

    /* ---------- Search delegate ---------- */

    fun setSearchDelegate(searchDelegate: SearchDelegate?) {
        // Clears the old reference before replacing it. Passing null leaves no delegate for later
        // search results.
        searchDelegateRef?.clear()
        searchDelegateRef = searchDelegate?.let { WeakReference(it) }
    }

    /* ---------- ParkPlansView implementation ---------- */

    override fun showParkPlans(
        selectedPark: SubscriptionParkMarker?,
        parkPlans: List<SubscriptionPlanViewModel>,
    ) {
        // With no selected park, no sheet is shown and a generic error is displayed instead.
        selectedPark?.let { park ->
            val bottomSheetFragment = SubscriptionSheets.createItemListSheet(
                title = park.name,
                subtitle = park.address,
                items = parkPlans
            ) { dialog, index ->
                val plan = parkPlans[index]
                // Order on selection: send the action event, notify the presenter with the park
                // and plan, then close the sheet.
                openPlanDetails(park.name, plan)
                presenter.onParkAndPlanSelected(park, plan)
                dialog.dismiss()
            }.apply {
                // When the sheet is dismissed, this looks up the current map fragment and, only if
                // it implements ParkListView, hides its loading state.
                setOnDismiss<BottomSheet> {
                    supportFragmentManager
                        .findFragmentById(R.id.subscriptions_map_fragment)
                        ?.let { it as? ParkListView }
                        ?.hideLoading()
                }
            }
            // The tag lets the fragment manager identify this sheet.
            bottomSheetFragment.show(supportFragmentManager, BOTTOM_SHEET_TAG)
        }
            ?: run { showGenericError() }
    }

    override fun showPlanDetails(
        park: SubscriptionParkMarker,
        plan: SubscriptionPlanViewModel,
    ) {
        // The marker is converted to a park and then to its view object before the setup route is
        // built.
        val route = SubscriptionsRoute.SetupRoute(
            park = park.toSubscriptionPark().toSubscriptionParkVso(),
            plan = plan.toSubscriptionPlanVSO()
        )
        router.navigate(this, route)
    }

    override fun showPlanConditions(
        park: SubscriptionParkMarker,
        plan: SubscriptionPlanViewModel,
        conditions: SubscriptionPlanConditions,
    ) {
        val route = SubscriptionsRoute.PlanConditionsRoute(
            park = park.toSubscriptionPark().toSubscriptionParkVso(),
            plan = plan.toSubscriptionPlanVSO(),
            conditions = conditions.toModel()
        )
        router.navigate(this, route)
    }

    /**
     * Not part of ParkPlansView. Each park becomes a place suggestion relative to the user
     * coordinates, which may be null, before the list is sorted.
     */
    fun showParkSearchResults(
        parks: List<SubscriptionParkMarker>,
        searchQuery: String?,
        userLatLngCoordinates: LatLngCoordinates?,
    ) {
        val sortedParks = parks
            .map { it.toPlaceSuggestion(userLatLngCoordinates) }
            .sortByDistanceThenTitle()

        val searchSectionTitle = stringProvider().getString(R.string.common_parks_search_section_header)
        val headerText = stringProvider().getString(R.string.common_parks_search_placeholder)
        val route = MapSearchScreen.DefaultMapSearchRoute(
            preloadedPointsOfInterest = sortedParks,
            searchQuery = searchQuery,
            userLatLngCoordinates = userLatLngCoordinates,
            pointsOfInterestHeader = searchSectionTitle,
            hintText = headerText,
        )

        // The result comes back through resultLauncher, which hands it to SearchResultDispatcher
        // along with the delegate reference current at that time.
        router.navigateForResult(
            this,
            route,
            resultLauncher
        )
    }

    /* ---------- Clean‑up ---------- */
    override fun onDestroy() {
        // The bus is torn down and the delegate reference dropped before the base class finishes
        // destruction.
        rxBus.onDestroy()
        searchDelegateRef = null
        super.onDestroy()
    }
}
