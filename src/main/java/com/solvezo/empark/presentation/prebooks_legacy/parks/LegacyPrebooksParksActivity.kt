/*
 * Shows a list of prebook parks in two tabs of a view pager, a map tab and a search tab, and lets
 * the user pick one. onCreate injects dependencies, finishes the screen when a ParksClosedEvent
 * arrives on the bus, attaches the presenter and asks for location permission. Each showParks call
 * stores the parks, rebuilds both fragments and the adapter, and queues tab setup for later on the
 * UI thread. The parks list is the shared state: the fragments read it through getParks, and the
 * presenter receives it with location updates. Tapping a park goes to the presenter, and
 * showParkInfoPanel opens a panel whose button navigates to that park.
 */
package com.solvezo.empark.presentation.prebooks_legacy.parks

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout

import javax.inject.Inject

import unnamed.ActionBarConfig
import unnamed.BaseActivity
import unnamed.InfoPanelActions
import unnamed.ScreenArgumentKey
import unnamed.LegacyPrebooksParksBinding
import unnamed.MapFragment
import unnamed.Park
import unnamed.ParkMetadata
import unnamed.ParksMapCallbacks
import unnamed.PrebookParkExtra
import unnamed.PrebooksParksPresenter
import unnamed.PrebooksParksView
import unnamed.RxEventBus
import unnamed.SearchFragment
import unnamed.SimulateMetadataInfoPanelFactory
import unnamed.TabItem
import unnamed.TabsAdapter
import unnamed.ParksClosedEvent
import unnamed.ParksSearchScreen
import unnamed.ParksMapScreen
import unnamed.ScreenTransition
import unnamed.NavigationMode
import unnamed.TrackingEvent
import unnamed.PermissionType
import unnamed.LocationPermission
import unnamed.PermissionHelper
import unnamed.ParkRoute

/**
 *  Shows the prebook parks in a map tab and a search tab.
 */
class LegacyPrebooksParksActivity : BaseActivity(), PrebooksParksView, ParksMapCallbacks {

    @Inject
    lateinit var presenter: PrebooksParksPresenter
    @Inject
    lateinit var rxBus: RxEventBus
    private lateinit var binding: LegacyPrebooksParksBinding

    /**
     * Set when a tab is selected and pushed into the pager's current item, so the tab strip and
     * the pager stay on the same page.
     */
    private var selectedTabIndex = 0

    private var mapFragment: MapFragment? = null
    private var searchFragment: SearchFragment? = null

    /**
     * Both listeners are kept so setupTabListeners can remove the previous pair first. setupTabs
     * runs again after every showParks, and without the removal onTabShown would fire once per
     * earlier call.
     */
    private var pageChangeListener: TabLayout.TabLayoutOnPageChangeListener? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Stays empty until showParks runs, so getParks and the location callback see an empty list
     * before then.
     */
    private var parks: List<Park> = emptyList()

    override var actionBarConfig: ActionBarConfig? = ActionBarConfig().copy({
        resourceProvider.getString(R.string.vc_title_bookings)
    })

    /**
     * The lambda reads the presenter, which is only injected in onCreate, so it must not run
     * before injection.
     */
    private val locationPermission = LocationPermission(this, PermissionType.LOCATION) {
        presenter.onLocationPermissionGranted()
    }

    private fun requestLocationPermission() {
        PermissionHelper.requestPermission(this, locationPermission)
    }

    private fun isLocationGranted() = PermissionHelper.isGranted(this, PermissionType.LOCATION)

    private fun setupTabs(tabLayout: TabLayout) {
        tabLayout.setupWithViewPager(binding.viewPager)
        setupTabListeners()

        // Without location permission the search tab is opened and refresh is called. The search
        // tab is index 1 because showParks adds the map first and search second.
        if (! isLocationGranted()) {
            tabLayout.getTabAt(1)?.run {
                select()
                binding.viewPager.currentItem = 1
            }

            refresh()
        }

        // The tab shown at start is tracked directly as well, for example position 0, the map,
        // when location is granted.
        tabLayout.getTabAt(tabLayout.selectedTabPosition)?.let { onTabShown(it) }
    }

    private fun onTabShown(tab: TabLayout.Tab) {
        // Tabs are matched by their label, not by position. A tab with no text, or with a label
        // that matches neither title, tracks nothing.
        val tabTitle = tab.text ?: return
        val searchTabTitle = getString(R.string.common_search_tab_label)
        val mapTabTitle = getString(R.string.common_map_tab_label)

        when (tabTitle.toString()) {
            searchTabTitle -> tracker.trackScreen(
                ParksSearchScreen(),
                ScreenTransition.NONE
            )
            mapTabTitle -> tracker.trackScreen(
                ParksMapScreen(),
                ScreenTransition.NONE
            )
        }
    }

    private fun setupTabListeners() = with(binding) {
        val viewPager = viewPager
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        // This listener moves the tab indicator when the user swipes the pager.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout).also { pageChangeListener = it })
        tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // noop
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabShown(tab)
                selectedTabIndex = tab.position
                binding.viewPager.currentItem = selectedTabIndex
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // noop
            }
        }.also { tabSelectedListener = it })
    }

    override fun getParks(): List<Park> = parks

    override fun onParkClicked(parkModel: Park) {
        presenter.onParkSelected(parkModel)
    }

    override fun onUserLocationChanged(userLatLng: LatLng) {
        presenter.onUserLocationChanged(userLatLng, parks)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigator.animateTransition(this, TrackingEvent.ACTIVITY_ENTER)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // Injection must come before observeClose and attachView. Both use lateinit fields, which
        // throw if read before they are set.
        TelparkApplication.appComponent().inject(this)
        observeClose()
        presenter.attachView(this)
        requestLocationPermission()
    }

    override fun onExit() {
        super.onExit()
        navigator.animateTransition(this, TrackingEvent.ACTIVITY_EXIT)
    }

    private fun observeClose() {
        rxBus.subscribe(ParksClosedEvent::class.java) {
            finish()
        }
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun showParks(offstreetParks: List<Park>) {
        parks = offstreetParks
        val items = ArrayList<TabItem>(2)

        // The old fragments are destroyed and replaced on every call, so the new adapter never
        // holds fragments from an earlier list.
        mapFragment?.run {
            onDestroy()
            mapFragment = null
        }

        items.add(TabItem(MapFragment.newInstance().also { mapFragment = it }, getString(R.string.common_map_tab_label)))

        searchFragment?.run {
            onDestroy()
            searchFragment = null
        }

        items.add(TabItem(SearchFragment.newInstance().also { searchFragment = it }, getString(R.string.common_search_tab_label)))

        val adapter = TabsAdapter(supportFragmentManager, items)
        binding.viewPager.adapter = adapter

        val tabLayout = binding.tabLayout
        tabLayout.visibility = View.VISIBLE
        // setupTabs is queued rather than run now, so handleIntentPark below runs before the tabs
        // are set up.
        tabLayout.post {
            setupTabs(tabLayout)
        }

        handleIntentPark()
    }

    private fun handleIntentPark() {
        val intentPark = intent?.let {
            val key = ScreenArgumentKey.PREBOOKS_PARK.key
            // From TIRAMISU on, the typed getSerializableExtra overload is used. Older versions
            // use the untyped call with a safe cast, so an extra of the wrong type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(key, PrebookParkExtra::class.java)
            } else {
                it.getSerializableExtra(key) as? PrebookParkExtra
            }
        }
        intentPark ?: return

        // The park is matched by contextToken against the extra's id. Only the first match is
        // selected, and no match does nothing.
        parks.firstOrNull { it.contextToken == intentPark.id }?.let {
            presenter.onParkSelected(it)
        }
    }

    override fun showParkInfoPanel(
        parkModel: Park,
        parkMetadata: ParkMetadata
    ) {
        // The button label fills the format string with the park's formattedPrice. Pressing it
        // closes the panel, then pushes the selected park route.
        SimulateMetadataInfoPanelFactory.create(
            parkModel.name,
            parkModel.description,
            parkMetadata.items,
            InfoPanelActions.Action(
                getString(R.string.prebooks_parks_info_panel_action_button).format(parkModel.formattedPrice)
            ) { panel ->
                panel.dismiss()
                navigator.navigate(
                    this,
                    ParkRoute.SelectedPark(parkModel),
                    NavigationMode.PUSH
                )
            }
        ).show(supportFragmentManager, PREBOOK_PARK_FEATURES_INFO_PANEL_TAG)
    }

    /**
     * Both fragments are updated from the stored parks before refresh is called.
     */
    override fun onDataRefresh() {
        searchFragment?.updateParks(parks)
        mapFragment?.refreshParks()

        refresh()
    }

    override fun createContentView(): View {
        // Every use of binding elsewhere depends on this assignment having already run.
        binding = LegacyPrebooksParksBinding.inflate(layoutInflater)
        return binding.root
    }

    companion object {

        private const val PREBOOK_PARK_FEATURES_INFO_PANEL_TAG = "PREBOOK_PARK_FEATURES_INFO_PANEL_TAG"
    }
}
