/*
 * Lets the user pick a city and then routes to the offense search flow that matches that city's
 * payment type. The injected presenter drives the screen through the CitySearchScreen callbacks.
 * showCities stores the full city list, showModelList builds the adapter, and onModelsUpdated
 * swaps its items. Each search-bar text change sends the stored cities and the query back to the
 * presenter. Injection has to come first in onCreate, because registerBusEvents and attachView
 * touch the lateinit fields.
 */
package com.solvezo.empark.presentation.offenses.city_search

import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.CityListAdapter
import unnamed.CitySearchScreen
import unnamed.CitySearchPresenterContract
import io.reactivex.disposables.CompositeDisposable
import unnamed.FaqOpenedEvent
import unnamed.GeoCenterModel
import unnamed.GeoCenterModel.GeoCenter
import unnamed.OffenseRoute
import unnamed.OffensesCitySearchBinding
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.PlaceholderView
import unnamed.RxEventBus
import unnamed.RxUtils
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleRoutes
import unnamed.applyPaddingInsets
import unnamed.bindTouches

class OffensesCitySearchActivity : BaseActivity(), CitySearchScreen {

    @Inject lateinit var presenter: CitySearchPresenterContract
    @Inject lateinit var rxBus: RxEventBus

    private var disposables: CompositeDisposable? = null
    private lateinit var binding: OffensesCitySearchBinding
    private var adapter: CityListAdapter? = null
    /**
     * Starts empty, so a query typed before the presenter calls showCities is searched against no
     * cities.
     */
    private var cities: List<GeoCenter> = listOf()
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_offenses_city_search) },
        firstControl = AppBarControl(R.drawable.ic_help_s, ::navigateToHelp),
    )

    override fun setToolbarConfig(config: TopBarState?) { toolbarConfig = config }
    override fun getToolbarConfig() = toolbarConfig

    override fun createContentView(): View {
        binding = OffensesCitySearchBinding.inflate(layoutInflater)
        return binding.rootLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before any use of presenter or rxBus. Otherwise the lateinit access throws.
        TelparkApplication.appComponent().inject(this)
        registerBusEvents()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        presenter.attachView(this)
        disposables = CompositeDisposable()

        setupViews()
    }

    override fun onDestroy() {
        // The presenter, the bus and the subscriptions are released before super.onDestroy.
        presenter.onDestroy()
        rxBus.onDestroy()

        RxUtils.disposeSafely(disposables)
        disposables = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Moves focus to the container, so the search field does not hold focus when the screen
        // resumes.
        binding.mainLayout.requestFocus()
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun onActivityExit() {
        super.onActivityExit()

        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * Only stores the list for later searches; nothing on screen changes here.
     */
    override fun showCities(cities: List<GeoCenter>) { this.cities = cities }

    /**
     * Does nothing until showModelList has created the adapter.
     */
    override fun onModelsUpdated(models: List<GeoCenterModel>) { adapter?.replaceItems(models) }

    override fun setListHeaderVisible(isVisible: Boolean) { binding.listHeader.isVisible = isVisible }

    override fun showModelList(models: List<GeoCenterModel>) {
        // A new adapter is built on each call, replacing any earlier one along with its items.
        adapter = CityListAdapter(models.toMutableList(), localizedContext, ::handleItemClick)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun handleItemClick(position: Int) {
        // getOrNull ignores positions out of range, and the cast skips items that are not a
        // GeoCenter.
        adapter?.items?.getOrNull(position)?.let { model ->
            (model as? GeoCenter)?.also {
                // Any payment type not listed, including ones added later to the enum, shows the
                // generic error instead of navigating.
                when (it.type) {
                    OffensePaymentType.BY_REFERENCE -> navigateByReference(it)
                    OffensePaymentType.BY_REFERENCE_AND_PLATE -> navigateByReferenceAndPlate(it)
                    OffensePaymentType.BY_PLATE -> navigateByPlate(it)
                    OffensePaymentType.BY_QRCODE_OR_PLATE -> navigateByQrCodeOrPlate(it)
                    else -> showGenericError()
                }
            }
        }
    }

    private fun registerBusEvents() {
        // Any PlaceholderView event posted on the bus closes this screen.
        rxBus.subscribe(PlaceholderView::class.java) { finish() }
    }

    private fun navigateToHelp() {
        // Records the FAQ-opened event before opening the FAQ with the offenses path.
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        navigator().navigate(this, ActivityRoutes.FaqRoute(ScreenPath.OFFENSES_DETAIL))
    }

    /**
     * Each navigate helper builds a request from the selected city's id; only the route differs.
     */
    private fun navigateByQrCodeOrPlate(it: GeoCenter) {
        OffenseExploreRequest(it.id).also { request ->
            navigator().navigate(this, OffenseRoute.QrCodeOrPlateSearchRoute(request))
        }
    }

    private fun navigateByReferenceAndPlate(it: GeoCenter) {
        OffenseExploreRequest(it.id).also { request ->
            navigator().navigate(this, OffenseRoute.ReferenceAndPlateSearchRoute(request))
        }
    }

    private fun navigateByReference(it: GeoCenter) {
        OffenseExploreRequest(it.id).also { request ->
            navigator().navigate(this, OffenseRoute.ReferenceSearchRoute(request))
        }
    }

    private fun navigateByPlate(it: GeoCenter) {
        OffenseExploreRequest(it.id).also { request ->
            navigator().navigate(
                this,
                VehicleRoutes.VehicleSetupArgs({ vehicle, _ ->
                    request.plate = vehicle.plate
                    // The callback runs after a vehicle is chosen. It writes that vehicle's plate
                    // into the captured request and then returns the by-plate list route.
                    OffenseRoute.ListRoute(request, OffensePaymentType.BY_PLATE)
                })
            )
        }
    }

    private fun setupViews() {
        binding.searchBar.setupSearchBar(onTextChangeAction = {
            presenter.showCitySearchResults(cities, query = it)
        })

        disposables?.also {
            // When a touch on the main layout ends (ACTION_UP), focus moves off the search field
            // and the keyboard closes.
            it.bindTouches(binding.mainLayout) { event ->
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    binding.mainLayout.requestFocus()
                    hideKeyboard()
                }
            }
        }

        // Called after the search-bar listener is attached, so the presenter starts from empty
        // results.
        presenter.clearResults()
    }
}
