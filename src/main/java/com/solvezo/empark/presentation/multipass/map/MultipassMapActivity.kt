/*
 * Shows a map of multipass balances and routes the user to balance detail, product selection,
 * search, an info panel and the FAQ. In onCreate the activity injects and attaches the presenter
 * and records whether a map fragment survived recreation. It then asks for location permission,
 * and the permission callback adds the map fragment if needed and refreshes the presenter. The
 * presenter calls back through the listener methods. Search results open a search screen, and its
 * result is forwarded to the search delegate, which is held only weakly.
 */
package com.solvezo.empark.presentation.multipass.map

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.io.Serializable
import java.lang.ref.WeakReference
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BalanceEvent
import unnamed.BaseActivity
import unnamed.LocationPermissionRequester
import unnamed.MapSearchScreen
import unnamed.MultipassBalanceViewModel
import unnamed.MultipassInfoPanel
import unnamed.MultipassMapBinding
import unnamed.MultipassMapListener
import unnamed.MultipassMapPresenter
import unnamed.MultipassMarker
import unnamed.MultipassProductSelectionViewModel
import unnamed.MultipassRoutes
import unnamed.NavigationMode
import unnamed.PermissionGroup
import unnamed.PermissionHelper
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.SearchDelegate
import unnamed.SearchResultDispatcher
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.toDtoRecord
import unnamed.toDtoResult
import unnamed.sortByDistanceThenTitle
import unnamed.toPlaceSuggestion
import unnamed.toProductSelectionEvent

class MultipassMapActivity : BaseActivity(), MultipassMapListener {

    @Inject
    lateinit var presenter: MultipassMapPresenter

    /**
     * Held weakly so this activity does not keep the delegate alive. It is replaced in
     * setSearchDelegate and dropped in onDestroy, after which search results are dispatched with a
     * null reference.
     */
    private var searchDelegateRef: WeakReference<SearchDelegate>? = null

    /**
     * True only when there is saved state and a MultipassMapFragment was already restored.
     * ensureMapFragment then skips adding a second fragment.
     */
    private var restored = false

    private lateinit var binding: MultipassMapBinding

    /**
     * The info control opens the same panel as showMultipassInfoPanel. setToolbarConfig may later
     * replace or null this state.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_consumable_usage) },
        firstControl = AppBarControl(R.drawable.ic_info_s, ::showMultipassInfoPanel)
    )

    /**
     * The callback runs refreshMap, so the map fragment is created and refreshed only from here.
     */
    private val locationPermission = LocationPermissionRequester(this, PermissionGroup.LOCATION) {
        refreshMap()
    }

    // Forwards the search screen result to the currently registered search delegate
    private val searchLauncher = ActivityResultHelper.register(this) { intent: Intent? ->
        SearchResultDispatcher.dispatch(intent, searchDelegateRef)
    }

    override fun onBalanceSelected(balance: MultipassBalanceViewModel) {
        // The analytics event is sent before navigation, using the same balance that is converted
        // to a record for the detail route.
        showBalance(balance)
        navigator().navigate(this, MultipassRoutes.BalanceDetail(balance.toDtoRecord()))
    }

    override fun showMultipassInfoPanel() {
        // The first callback only dismisses the sheet. The second pushes the FAQ and then
        // dismisses. The third reports the dismissal to the presenter.
        val infoPanel = MultipassInfoPanel.create(
            localizedContext,
            { bottomSheet ->
                bottomSheet.dismiss()
            },
            { bottomSheet ->
                navigator().navigate(this, ActivityRoutes.FaqRoute(ScreenPath.CONSUMABLE_USAGE), NavigationMode.PUSH)
                bottomSheet.dismiss()
            },
            {
                presenter.onInfoPanelDismissed()
            }
        )
        infoPanel.show(supportFragmentManager, "MULTIPASS_INFO_PANEL_FRAGMENT_TAG")
    }

    override fun setSearchDelegate(searchDelegate: SearchDelegate?) {
        // The old reference is cleared before it is replaced. A null argument leaves no delegate
        // registered.
        searchDelegateRef?.clear()
        searchDelegateRef = if (searchDelegate != null) WeakReference(searchDelegate) else null
    }

    override fun showSearchResults(
        markers: List<MultipassMarker>,
        searchQuery: String?,
        userLatLngCoordinates: LatLngCoordinates?
    ) {
        // Each marker becomes a suggestion measured from the user's coordinates, which may be
        // null. The list is ordered by distance, and ties are ordered by title.
        val places = markers.map { it.toPlaceSuggestion(userLatLngCoordinates) }.sortByDistanceThenTitle()
        val sectionHeader = localizedContext.getString(R.string.common_parks_search_section_header)
        val placeholder = localizedContext.getString(R.string.common_parks_search_placeholder)
        val searchScreen = MapSearchScreen.DefaultMapSearchRoute(places, searchQuery, userLatLngCoordinates, sectionHeader, placeholder)
        // The result comes back through searchLauncher, which hands it to whichever delegate is
        // registered at that moment.
        navigator().navigateForResult(this, searchScreen, searchLauncher)
    }

    // Adds the map fragment unless the activity was restored or it is already attached
    private fun ensureMapFragment() {
        if (!restored) {
            // This second check stops a duplicate fragment if refreshMap runs more than once while
            // the activity is alive.
            val mapFragments = supportFragmentManager.fragments.filterIsInstance<MultipassMapFragment>()
            if (mapFragments.isEmpty()) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setReorderingAllowed(true)
                val coordinatesKey = ScreenArgumentKey.MULTIPASS_MAP_COORDINATES.key
                val serializableExtra: Serializable?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    serializableExtra = intent.getSerializableExtra(coordinatesKey, LatLngCoordinates::class.java)
                } else {
                    serializableExtra = intent.getSerializableExtra(coordinatesKey) as? LatLngCoordinates
                }
                val coordinates = serializableExtra as? LatLngCoordinates
                // Both string extras may be null and are passed to the fragment unchanged.
                val centerManagedId = intent.getStringExtra(ScreenArgumentKey.MULTIPASS_MAP_CENTER_MANAGED_ID.key)
                val walletId = intent.getStringExtra(ScreenArgumentKey.MULTIPASS_WALLET_ID.key)
                transaction.add(
                    R.id.multipass_map_fragment,
                    MultipassMapFragment.newInstance(coordinates, centerManagedId, walletId),
                    MultipassMapFragment.getTag()
                )
                transaction.commit()
            }
        }
    }

    private fun refreshMap() {
        ensureMapFragment()
        presenter.refresh()
    }

    private fun showBalance(balance: MultipassBalanceViewModel) {
        // The event carries the park's centerManagedId and the vehicle plate id.
        eventsFacade.dispatchActionEvent(BalanceEvent(balance.park.centerManagedId, balance.vehicle.plate.id))
    }

    override fun onProductSelected(productSelection: MultipassProductSelectionViewModel) {
        eventsFacade.dispatchActionEvent(productSelection.toProductSelectionEvent(stringProvider()))
        navigator().navigate(this, MultipassRoutes.ProductSelection(productSelection.toDtoResult()))
    }

    override fun createContentView(): View {
        binding = MultipassMapBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
    }

    override fun setToolbarConfig(state: TopBarState?) {
        toolbarConfig = state
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so presenter is set before attach is called below.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        presenter.attach(this)
        // This must be computed before the permission request, because the request's callback
        // reads it through ensureMapFragment.
        restored = savedInstanceState != null &&
            supportFragmentManager.fragments.any { it is MultipassMapFragment }
        PermissionHelper.requestPermission(this, locationPermission)
    }

    override fun onDestroy() {
        // The presenter is released before the base teardown, and the delegate reference is
        // dropped.
        presenter.onDestroy()
        searchDelegateRef = null
        super.onDestroy()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    companion object
}
