/*
 * Lists available parking places for the country taken from the device locale, and opens a
 * selected place either as a web page or on a map. onCreate attaches the presenter and, when the
 * locale maps to a known country, asks it for that country's data. The presenter then delivers
 * occupancy records and geo centers through separate view calls. The adapter is built from the geo
 * centers, while a click position indexes the occupancy list, so the two lists are expected to
 * share the same order.
 */
package com.solvezo.empark.presentation.available_places.list

import unnamed.GeoCenterViewModel
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyData
import com.solvezo.empark.data.models.EOSKeyValueModel
import com.solvezo.empark.presentation.shared.webviews.StandardWebViewActivity
import unnamed.ActivityRoutes
import unnamed.AppBarType
import unnamed.AvailablePlacesBinding
import unnamed.AvailablePlacesScreen
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.OccupancyPresenterContract
import unnamed.NavigationMode
import unnamed.OccupancyView
import unnamed.AvailablePlacesListAdapter
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import javax.inject.Inject

class AvailablePlacesListActivity : BaseActivity(), OccupancyView {

    @Inject
    lateinit var presenter: OccupancyPresenterContract

    private lateinit var binding: AvailablePlacesBinding
    private var adapter: AvailablePlacesListAdapter? = null
    private var selectedCountry: EOSKeyValueModel? = null
    /**
     * Refilled in place by showOccupancy, so clicks always read the latest report.
     */
    private val occupancyList: MutableList<EOSOccupancyData> = mutableListOf()

    private var toolbarConfig: TopBarState? = TopBarState().update({
        stringProvider().getString(R.string.vc_title_available_places_context_selection)
    })

    // Places with a web page open it; the others open the map at their geo center
    private fun onPlaceSelected(index: Int) {
        // Ignores a click that arrives before occupancy data, or one from a geo center list longer
        // than the occupancy list.
        if (index >= occupancyList.size) return
        val place = occupancyList[index]
        val placeUrl = place.url
        if (placeUrl != null) {
            openPlaceWebPage(placeUrl)
            return
        }
        navigator().navigate(this, AvailablePlacesScreen.MapScreen(place.geoCenterViewModel.id))
    }

    private fun openPlaceWebPage(url: String) {
        // The page opens with JavaScript enabled and navigationEnabled off, and it is pushed on
        // top of this screen.
        val destination = ActivityRoutes.WebViewDestination(
            url = url,
            titleResId = R.string.vc_title_plazas_libres,
            allowJavaScript = true,
            slideFromLeft = true,
            navigationEnabled = false,
            appBarType = AppBarType.STANDARD,
            activityClass = StandardWebViewActivity::class.java
        )
        navigator().navigate(this, destination, NavigationMode.PUSH)
    }

    override fun applyInsets() {
        // Pads only the list's bottom edge.
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun showOccupancy(occupancyReport: List<EOSOccupancyData>) {
        // Clearing before adding replaces the previous report rather than appending to it; an
        // empty report makes every click a no-op.
        occupancyList.clear()
        occupancyList.addAll(occupancyReport)
    }

    override fun showGeoCenters(geoCenters: List<GeoCenterViewModel>) {
        // A new adapter is built on every call from a copy of the list, so later changes to the
        // caller's list don't reach it.
        adapter = AvailablePlacesListAdapter(
            context = this,
            models = geoCenters.toMutableList(),
            actionClickListener = { _, position -> onPlaceSelected(position) }
        )
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@AvailablePlacesListActivity)
            adapter = this@AvailablePlacesListActivity.adapter
        }
    }

    override fun createContentView(): View {
        binding = AvailablePlacesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        presenter.attachView(this)
        // If the locale country has no matching item, no data is requested and the list stays
        // empty.
        selectedCountry = EOSKeyValueModel.countryItemForValue(localeManager.getCountry())
        selectedCountry?.let { presenter.selectCountry(it.value) }
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }
}
