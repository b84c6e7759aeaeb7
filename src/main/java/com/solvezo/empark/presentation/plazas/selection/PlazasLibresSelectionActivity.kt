/*
 * Shows the free-parking-places geo-center selector and decides where a picked geo center leads.
 * The activity injects its dependencies, attaches itself to the presenter and shows a disclaimer
 * in place of the info view. Occupancy entries arrive through showOccupancyData into a local list.
 * That list is later read on each item click to choose between a web page and the detail screen.
 * The selected key value is forwarded to the presenter through applyKeyValue.
 */
package com.solvezo.empark.presentation.plazas.selection

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyData
import com.solvezo.empark.presentation.geo_centers.MunicipalContextActivity
import com.solvezo.empark.presentation.shared.webviews.StandardWebViewActivity
import javax.inject.Inject
import unnamed.AppScreen
import unnamed.GeoCenterSelectionAdapter
import unnamed.GeoCenterViewModel
import unnamed.NavigationMode
import unnamed.PlazasPresenter
import unnamed.PlazasScreen
import unnamed.PlazasView
import unnamed.TopBarState
import unnamed.ToolbarMode
import unnamed.navigateTo

class PlazasLibresSelectionActivity : MunicipalContextActivity(), PlazasView {

    @Inject lateinit var plazasPresenter: PlazasPresenter

    /**
     * The same list instance is cleared and refilled rather than replaced. If a click happens
     * before any data arrives, no entry matches and navigation goes to the detail screen.
     */
    private var occupancyData: MutableList<EOSOccupancyData> = mutableListOf()

    private var toolbarConfig: TopBarState? =
        TopBarState().update({ getResourcesProvider().getString(R.string.vc_title_available_places_context_selection) })

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so plazasPresenter is already set when the base
        // class sets itself up and when attachView is called below.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
        plazasPresenter.attachView(this)
        showDisclaimer()
    }

    override fun showOccupancyData(occupancyData: List<EOSOccupancyData>) {
        this.occupancyData.clear()
        this.occupancyData.addAll(occupancyData)
    }

    override fun openGeoCenterSelector(geoCenter: GeoCenterViewModel?) {
        setSelectionAdapter(
            GeoCenterSelectionAdapter(
                this,
                getGeoCenters(),
                geoCenter,
                ::handleItemClick
            )
        )
    }

    // Opens the occupancy web page when the geo center has one, otherwise its detail screen
    private fun handleItemClick(geoCenter: GeoCenterViewModel) {
        // When ids repeat, firstOrNull keeps the first entry. The elvis branch runs both when no
        // entry matches and when the matching entry has a null url.
        occupancyData
            .firstOrNull { it.geoCenterViewModel.id == geoCenter.id }
            ?.url
            ?.let {
                openWebView(it)
            } ?: getNavigator().navigate(
            this,
            PlazasScreen.GeoCenterDetail(geoCenter.id)
        )
    }

    private fun openWebView(url: String) {
        val intent = AppScreen.WebView(
            url = url,
            title = R.string.vc_title_plazas_libres,
            cookies = true,
            cache = true,
            hideBottomTabs = false,
            toolbarMode = ToolbarMode.STANDARD,
            clazz = StandardWebViewActivity::class.java
        )

        // PUSH mode stacks the web view on top of this selector rather than replacing it.
        getNavigator().navigate(this, intent, NavigationMode.PUSH)
    }

    private fun showDisclaimer() {
        // The disclaimer takes the info view's place in the shared context layout.
        getContextBinding().infoView.visibility = View.GONE
        getContextBinding().disclaimerView.apply {
            visibility = View.VISIBLE
            text = getString(R.string.plazas_disclaimer_label)
        }
    }

    override fun applyKeyValue() {
        // A null selection leaves the presenter untouched.
        getSelectedKeyValue()?.let { plazasPresenter.setKeyValue(it.value) }
    }
}
