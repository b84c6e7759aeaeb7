package com.solvezo.empark.presentation.prebooks.parks

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.data.models.EOSMunicipalContextData
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import unnamed.ActivityBinding
import unnamed.TransitionType
import unnamed.BaseActivity
import unnamed.BookingScreen
import unnamed.FinishEvent
import unnamed.InfoPanelArgs
import unnamed.ScreenArgumentKey
import unnamed.MapFragment
import unnamed.NavigationMode
import unnamed.ParkAction
import unnamed.ParkInfoPanelFactory
import unnamed.ParkMetadata
import unnamed.ParkModel
import unnamed.ParkSelectionListener
import unnamed.ParksPresenter
import unnamed.ParksView
import unnamed.PermissionHelper
import unnamed.Permission
import unnamed.SearchFragment
import unnamed.TabItem
import unnamed.TabsAdapter
import unnamed.TopBarState
import unnamed.v95
import unnamed.w25

/**
 * Screen listing parks for pre-booking in two tabs, a map and a search list, driven by presenter
 * callbacks through the ParksView methods. onCreate injects and attaches the presenter, then asks
 * for location permission. Both permission outcomes and the permission result end in
 * presenter.loadData. showParks rebuilds both tab fragments from the given list. Park selection
 * from the intent, the map or the list is forwarded to presenter.selectPark, and showParkInfoPanel
 * opens the panel that leads on to the park.
 */
class PrebooksParksActivity : BaseActivity(), ParksView, ParkSelectionListener {

    @Inject
    lateinit var presenter: ParksPresenter

    private lateinit var binding: ActivityBinding

    private var mapFragment: MapFragment? = null
    private var searchFragment: SearchFragment? = null
    /**
     * Written by the tab listener on each selection and used to move the pager to that page.
     */
    private var selectedTabPosition = 0
    private var pageChangeListener: TabLayout.TabLayoutOnPageChangeListener? = null
    private var tabSelectedListener: TabLayout.ViewPagerOnTabSelectedListener? = null
    /**
     * Last list passed to showParks; empty until then, so location updates and refreshes before
     * the first load see no parks.
     */
    private var parks: List<ParkModel> = emptyList()
    /**
     * Starts with the bookings title; updateToolbarConfig can replace it, including with null, and
     * provideToolbarConfig returns whatever is stored.
     */
    private var toolbarConfig: TopBarState? =
        TopBarState().update(title = { stringProvider().getString(R.string.vc_title_bookings) })

    companion object {
        // Lets onRequestPermissionsResult recognise the location request; results for any other
        // code only reach super.
        const val LOCATION_PERMISSION_REQUEST_CODE = 10
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router().onActivityEvent(this, TransitionType.ACTIVITY_ENTER)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Must run before presenter.attachView below, because presenter is lateinit and reading it
        // before injection throws.
        TelparkApplication.appComponent().inject(this)
        // Paired with the unregister in onDestroy, so registration lasts for the activity's
        // lifetime.
        v95.a.register(this)
        presenter.attachView(this)
        requestLocationPermission()
    }

    private fun requestLocationPermission() {
        // The same loadData reference is passed for both outcomes, so parks load whether or not
        // location is granted; onRequestPermissionsResult also calls loadData, so a load can
        // happen more than once.
        PermissionHelper.requestPermission(
            this,
            Permission.LOCATION,
            LOCATION_PERMISSION_REQUEST_CODE,
            presenter::loadData,
            presenter::loadData
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit transition is reported after super has started finishing the activity.
        router().onActivityEvent(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, mirroring the registration in onCreate.
        v95.a.unregister(this)
        super.onDestroy()
    }

    override fun createContentView(): View {
        binding = ActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onUserLocationChanged(userLatLng: LatLng) {
        presenter.updateUserLocation(
            userLatLng,
            parks
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                presenter.loadData()
            }
        }
    }

    override fun showParks(offstreetParks: List<ParkModel>) {
        // Cached first, because the fragments, the intent lookup and later refreshes all read this
        // field.
        this.parks = offstreetParks

        val adapterData = ArrayList<TabItem>(2)

        // Set Map
        mapFragment?.run {
            // The old fragment's onDestroy is called directly and the reference cleared, so every
            // call builds a fresh map tab from the new list.
            onDestroy()
            mapFragment = null
        }

        mapFragment = MapFragment.newInstance(parks)
        // Tab order matters: map is index 0 and search is index 1, which setupTabsWithViewPager
        // relies on when it falls back to the search tab.
        adapterData.add(TabItem(mapFragment!!, getString(R.string.common_map_tab_label)))

        // Set Search
        searchFragment?.run {
            onDestroy()
            searchFragment = null
        }

        searchFragment = SearchFragment.newInstance(parks)
        adapterData.add(TabItem(searchFragment!!, getString(R.string.common_search_tab_label)))

        // Set ViewPager
        val adapter = TabsAdapter(supportFragmentManager, adapterData)
        binding.viewPager.adapter = adapter
        binding.tabLayout.visibility = View.VISIBLE

        // Setup TabLayout
        activity@this.binding.tabLayout.post {
            setupTabsWithViewPager(binding.tabLayout, this)
        }

        // Select the park passed in the intent, if any
        selectParkFromIntent()
    }

    /**
     * Runs on every showParks call, so a park given in the intent is selected again after each
     * reload. A missing extra or one of another type makes the safe cast null and selects nothing.
     * Otherwise the first park whose contextToken equals the extra's token is selected, and no
     * match selects nothing.
     */
    private fun selectParkFromIntent() {
        val serializable = intent?.getSerializableExtra(ScreenArgumentKey.PREBOOKS_PARK.key) as? EOSMunicipalContextData

        serializable?.let { parkSerializable ->
            parks.find { it.contextToken == parkSerializable.getToken() }?.run {
                presenter.selectPark(this)
            }
        }
    }

    override fun onParkSelected(parkModel: ParkModel) {
        presenter.selectPark(parkModel)
    }

    private fun setupTabsWithViewPager(tabLayout: TabLayout, activity: PrebooksParksActivity) {
        // Creates the tabs from the adapter's page titles, so the tab text equals the labels that
        // handleTabSelected compares.
        tabLayout.setupWithViewPager(activity.binding.viewPager)

        // Called on every rebuild; setupTabs removes the previous listeners first, so they do not
        // pile up.
        activity.setupTabs()

        // If user has'nt given location permission then select the search tab
        if (!activity.hasLocationPermission()) {
            // Index 1 is the search tab, so without location permission the user starts on the
            // list instead of the map.
            val searchTab = tabLayout.getTabAt(1)
            searchTab?.let {
                it.select()
                activity.binding.viewPager.currentItem = 1
            }

            activity.refreshLocationState()
        }

        // Track the currently selected tab
        tabLayout.getTabAt(tabLayout.selectedTabPosition)?.run {
            activity.handleTabSelected(this)
        }
    }

    override fun refreshParkViews() {
        // Both calls are skipped while the fragments are null, that is, before the first
        // showParks.
        searchFragment?.updateParks(parks)
        mapFragment?.refresh()

        refreshLocationState()
    }

    private fun hasLocationPermission(): Boolean {
        return PermissionHelper.hasPermission(
            this, Permission.LOCATION
        )
    }

    override fun showParkInfoPanel(parkModel: ParkModel, parkMetadata: ParkMetadata) {
        // The button text fills the format string with parkModel.displayValue; tapping it
        // dismisses the panel before pushing the park screen.
        val dialog = ParkInfoPanelFactory.create(
            title = parkModel.title,
            address = parkModel.address,
            features = parkMetadata.features,
            args = InfoPanelArgs.ActionButton(
                actionMessage = String.format(
                    getString(R.string.prebooks_parks_info_panel_action_button),
                    parkModel.displayValue
                ),
                onActionClickListener = {
                    it.dismiss()
                    router().navigate(this, ParkAction.OpenPark(parkModel), NavigationMode.PUSH)
                }
            )
        )
        dialog.show(supportFragmentManager, "PREBOOK_PARK_FEATURES_INFO_PANEL_TAG")
    }

    override fun updateToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun provideToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    @w25
    fun destroyOnEvent(event: FinishEvent) {
        // Closes this screen when a FinishEvent arrives through the w25-annotated handler.
        finish()
    }

    private fun setupTabs() {
        // Detaches the listeners from the previous setup before new ones are created.
        pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        tabSelectedListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }

        pageChangeListener = TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout)
        binding.viewPager.addOnPageChangeListener(pageChangeListener!!)

        // onTabSelected is overridden without calling super, so the explicit currentItem
        // assignment below is what moves the pager.
        tabSelectedListener = object : TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                handleTabSelected(tab)
                selectedTabPosition = tab.position
                binding.viewPager.currentItem = selectedTabPosition
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // NO-OP
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // NO-OP
            }
        }
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener!!)
    }

    private fun handleTabSelected(tab: TabLayout.Tab) {
        // Tabs are matched by their visible label; a tab with null text or any other label is not
        // tracked.
        tab.text?.let { tabText ->
            val list = getString(R.string.common_search_tab_label)
            val map = getString(R.string.common_map_tab_label)

            when (tabText.toString()) {
                list -> {
                    analytics().trackEvent(BookingScreen.OpenedParkingBookingList, OpenedThroughType.NONE)
                }
                map -> {
                    analytics().trackEvent(BookingScreen.OpenedParkingBookingMap, OpenedThroughType.NONE)
                }
            }
        }
    }
}
