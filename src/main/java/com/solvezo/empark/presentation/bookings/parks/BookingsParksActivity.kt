/*
 * Shows parking locations for bookings in two tabs, a map at index 0 and a search list at index 1,
 * and acts as the view for a ParksPresenter it attaches in onCreate. showFeatures stores the list
 * that initViews later hands to both fragments, so features must arrive before initViews runs to
 * reach them. Selecting a park decodes an address and opens booking setup. A selection comes
 * either from the search fragment, which gets this activity as its listener, or from a park passed
 * in the intent. A location-permission grant reloads both fragments and switches to the map tab.
 */
package com.solvezo.empark.presentation.bookings.parks

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.geo.features.models.EOSGeoFeature
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.data.models.EOSMunicipalContextData
import com.solvezo.empark.presentation.bookings.setup.BookingsSetupNavigator
import com.solvezo.empark.presentation.shared.activities.BaseActivity
import com.solvezo.empark.presentation.shared.model.ParkFeatureListModel
import com.solvezo.empark.utils.LocationUtils
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import unnamed.AddressDecoder
import unnamed.AnalyticsEvent
import unnamed.ScreenArgumentKey
import unnamed.NavigationMode
import unnamed.ParksMapFragment
import unnamed.ParksSearchFragment
import unnamed.PermissionType
import unnamed.ScreenTransition
import unnamed.Screens
import unnamed.TabFragmentItem
import unnamed.TabsPagerAdapter
import unnamed.hasPermission
import unnamed.requestPermission

class BookingsParksActivity : BaseActivity(), ParksView, ParkSelectionListener {

    //region Component
    companion object {
        /**
         * Request code whose result onActivityResult hands to the presenter after a delay; any
         * other code falls through to the base class.
         */
        private const val REQUEST_CODE_DURATIONS_SCREEN = 1
    }
    //endregion

    //region Views
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    //endregion

    //region UI State
    private var currentTabPosition: Int = 0
    private var listFragment: ParksMapFragment? = null
    private var searchFragment: ParksSearchFragment? = null
    /**
     * Starts empty and is replaced only by showFeatures with a non-empty list. initViews reads it
     * when building the fragments, so a later showFeatures call does not reach fragments already
     * created.
     */
    private var features: List<ParkFeatureListModel>? = emptyList()
    /**
     * Park passed in the intent; when set, initViews looks up the matching feature and opens
     * booking setup for it straight away.
     */
    private var municipalContextData: EOSMunicipalContextData? = null
    //endregion

    //region Event Callbacks
    override fun getScreenTitle(): String = getString(R.string.vc_title_bookings)

    override fun onBackPressed() {
        super.onBackPressed()

        // The transition override comes after super so it applies to the back navigation just
        // triggered.
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        screenRouter.enterActivity(this, ScreenTransition.ACTIVITY_ENTER)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Injection must run before the presenter is used below, because parksPresenter is a
        // lateinit field set by it and reading it earlier would throw.
        TelparkApplication.appComponent().inject(this)

        // A missing extra leaves this null and skips the preselection in initViews.
        municipalContextData = intent?.getSerializableExtra(ScreenArgumentKey.BOOKING_DURATION_PARK.key) as EOSMunicipalContextData?

        parksPresenter.apply {
            attachView(this@BookingsParksActivity)
            start()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 10 is the request code passed in requestLocationPermission, so the two must stay in
        // step; denials and empty results change nothing.
        if (requestCode == 10 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            searchFragment?.refresh()
            listFragment?.reloadData()
            // On grant the view jumps to the map tab at index 0, the reverse of initViews, which
            // opens the search tab when permission is missing.
            tabLayout?.getTabAt(0)?.let {
                it.select()
                viewPager?.currentItem = 0
                trackTabOpened(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_DURATIONS_SCREEN -> {
                // Loading is shown at once and the presenter receives the result 400 ms later
                // through a Handler on the main looper; the posted block holds the activity, so it
                // still runs if the screen closes in the meantime.
                showLoading()
                android.os.Handler().postDelayed({
                    parksPresenter.handleActivityResult(this, requestCode, resultCode, data)
                }, 400)
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
    //endregion

    //region ParksView
    override fun initViews() {
        viewPager = findViewById<View>(R.id.park_location_viewPager) as ViewPager
        tabLayout = findViewById<View>(R.id.park_location_tab_layout) as TabLayout

        val fragments = ArrayList<TabFragmentItem>(2)

        // Any previous fragments are destroyed and replaced, so calling initViews again rebuilds
        // both tabs from the current features.
        listFragment?.onDestroy()
        listFragment = null
        // Added first, so the map is tab 0 and the search list tab 1; the tab indices used in the
        // permission handling depend on this order.
        listFragment = ParksMapFragment.Companion.newInstance(features).apply {
            fragments.add(TabFragmentItem(this, this@BookingsParksActivity.getString(R.string.common_map_tab_label)))
        }

        searchFragment?.onDestroy()
        searchFragment = null
        searchFragment = ParksSearchFragment.Companion.newInstance().apply {
            // The search fragment gets its own mutable copy of the list and this activity as the
            // selection listener.
            setData(features?.toMutableList(), this@BookingsParksActivity)
            fragments.add(TabFragmentItem(this, this@BookingsParksActivity.getString(R.string.common_search_tab_label)))
        }

        viewPager?.setAdapter(TabsPagerAdapter(supportFragmentManager, fragments))
        tabLayout?.run {
            visibility = View.VISIBLE

            // Tab wiring is posted, so it runs after initViews returns, that is after hideLoading
            // and any preselection below; without location permission the search tab is opened
            // instead of the map.
            post {
                setupWithViewPager(viewPager)
                setupTabListeners()

                if (!hasLocationPermission()) {
                    getTabAt(1)?.let {
                        it.select()
                        viewPager?.currentItem = 1
                    }
                }

                // Records the opening of whichever tab is selected once setup is done.
                getTabAt(selectedTabPosition)?.let(::trackTabOpened)
            }
        }
        hideLoading()

        // Matches by equality of EOSMunicipalContextData: the first feature whose data equals the
        // intent's is opened, and no match means nothing happens.
        municipalContextData?.let { selectedMunicipalContextData ->
            val feature = features?.firstNotNullOfOrNull { feature ->
                if (feature.feature?.municipalContextData == selectedMunicipalContextData) {
                    return@firstNotNullOfOrNull feature.feature
                }
                null
            }

            feature?.let(::onParkFeatureSelected)
        }
    }

    /**
     * Prepends a TAB-type header row, changing the caller's list, then keeps it. For example,
     * three parks arrive and features becomes four items with the header at index 0. Null or empty
     * input keeps the previous value.
     */
    override fun showFeatures(features: MutableList<ParkFeatureListModel>?) {
        features?.let {
            if (it.isNotEmpty()) {
                it.apply {
                    add(0, ParkFeatureListModel(getString(R.string.offstreet_locateparks_parks_label),
                            ParkFeatureListModel.MODEL_TYPE.TAB))
                }.also {model ->
                    this.features = model
                }
            }
        }
    }

    override fun onParkFeatureSelected(feature: EOSGeoFeature) {
        // Features without geometry cannot be located and are ignored.
        if (feature.geometry == null) return

        // The address is decoded from the coordinates before the context check, so a feature with
        // no municipalContextData is decoded but opens nothing.
        LocationUtils.Companion.toLocation(feature.geometry.coordinates)
                .let { location ->
                    decoder.decode(this, location)
                }
                .let {address ->
                    feature.municipalContextData?.let { data ->
                        navigator.openBookingSetup(this, data, address, null)
                    }
                }
    }

    fun hasLocationPermission(): Boolean = hasPermission(this, PermissionType.LOCATION)
    override fun requestLocationPermission() {
        // Request code 10 is what onRequestPermissionsResult checks for.
        requestPermission(this, PermissionType.LOCATION, 10)
    }

    override fun openDurationsScreen(municipalContextData: EOSMunicipalContextData?, startingProduct: EOSParkingProductTemplateResponse?, address: String?) {
        val intent = Screens.BookingDurations(municipalContextData, startingProduct, address)
        screenRouter.pushScreen(this, intent, NavigationMode.PUSH)
    }
    //endregion

    //region Tab Configuration
    private fun setupTabListeners() {
        // Pager swipes update the selected tab, and tab taps go through the listener below.
        viewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout?.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            // Overriding without calling super replaces the base class's pager sync, so the page
            // change is done here after tracking.
            override fun onTabSelected(tab: TabLayout.Tab) {
                trackTabOpened(tab)

                currentTabPosition = tab.position
                viewPager?.currentItem = currentTabPosition
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Do nothing.
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Do nothing.
            }
        })
    }

    private fun trackTabOpened(tab: TabLayout.Tab) {
        // Tabs are identified by their displayed text, compared with the same string resources
        // passed as labels in initViews; a tab with no text or another label is not tracked.
        tab.text?.let { selectedTabLabel ->
            val searchLabel = getString(R.string.common_search_tab_label)
            val mapLabel = getString(R.string.common_map_tab_label)

            when (selectedTabLabel.toString()) {
                searchLabel -> {
                    getAnalyticsTracker().trackEvent(AnalyticsEvent.OpenedParkingBookingList, OpenedThroughType.NONE)
                }
                mapLabel -> {
                    getAnalyticsTracker().trackEvent(AnalyticsEvent.OpenedParkingBookingMap, OpenedThroughType.NONE)
                }
            }
        }
    }
    //endregion

    //region Injection
    @Inject
    lateinit var parksPresenter: ParksPresenter

    @Inject
    lateinit var decoder: AddressDecoder

    @Inject
    lateinit var navigator: BookingsSetupNavigator
    //endregion

    override fun getLayoutResId(): Int = R.layout.menu_park_locations
}
