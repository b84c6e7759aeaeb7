/*
 * Shows one charging station's detail as a list: onCreate reads the station id from the intent and
 * asks the presenter to load it, and the presenter answers through showStationDetail, then sends
 * later changes as diffs through updateState. Row clicks are routed by item type to presenter
 * calls that receive the current detail, the adapter's items and the clicked position, and
 * tracking events are dispatched along the way. Injection must happen before attachView and the
 * bus subscription, since both use lateinit fields. An ActivityExitEvent on the bus finishes the
 * screen, and onDestroy releases the presenter and the bus before the base teardown.
 */
package com.solvezo.empark.presentation.electric_vehicle.station_detail

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BlockItemAnimator
import unnamed.BoundKind
import unnamed.ElectricVehicleSetup
import unnamed.SelectedChargingConnector
import unnamed.ChargingStationDetailViewModel
import unnamed.ActivityExitEvent
import unnamed.DiffOperation
import unnamed.DirectionsEvent
import unnamed.ElectricVehicleAvailabilityButton
import unnamed.ElectricVehicleChargeItem
import unnamed.ElectricVehicleRoute
import unnamed.RxEventBus
import unnamed.FaqOpenedEvent
import unnamed.ExternalMapNavigator
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ScreenArgumentKey
import unnamed.StationDetailBinding
import unnamed.StationDetailListView
import unnamed.StationDetailViewEvent
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.toChargingPointVso

class ElectricVehicleStationDetailActivity : BaseActivity(), StationDetailListView {
    @Inject
    lateinit var presenter: StationDetailActions

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var mapNavigator: ExternalMapNavigator

    private lateinit var binding: StationDetailBinding
    private var adapter: StationDetailAdapter? = null
    private var stationId: String? = null
    private var detail: ChargingStationDetailViewModel? = null

    /**
     * The title is a lambda, so it is resolved from localizedContext when read, not at
     * construction; the single toolbar button opens help, and setToolbarConfig can replace the
     * whole config.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        { localizedContext.getString(R.string.vc_title_ev_charging_station_detail) },
        firstControl = AppBarControl(R.drawable.ic_help_s, { showHelp() })
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        observeCloseEvent()

        val key = ScreenArgumentKey.CHARGING_STATION_CONTEXT.key
        // The typed getSerializableExtra overload is only available from API 33
        stationId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, String::class.java)
        } else {
            intent.getSerializableExtra(key) as? String
        }
        // stationId is null when the extra is missing or is not a String, and it is passed to the
        // presenter unchanged in that case.
        presenter.loadStation(stationId)
    }

    override fun showStationDetail(detail: ChargingStationDetailViewModel, initialState: List<DetailItem>) {
        // The detail is kept for later row clicks; until this runs it is null and the tracking in
        // handleItemClick is skipped.
        this.detail = detail
        // Each call builds a new adapter from initialState, replacing any earlier adapter and its
        // items.
        adapter = StationDetailAdapter(
            context = this,
            models = initialState.toMutableList(),
            actionClickListener = { _, position -> handleItemClick(position) },
            directionsClickListener = { name, coordinates ->
                eventsFacade.dispatchActionEvent(DirectionsEvent())
                mapNavigator.openInMaps(this, name, coordinates.toLatLng())
            }
        )
        binding.recyclerView.run {
            setHasFixedSize(true)
            itemAnimator = BlockItemAnimator(200L)
            layoutManager = LinearLayoutManager(this@ElectricVehicleStationDetailActivity)
            adapter = this@ElectricVehicleStationDetailActivity.adapter
        }
        // The counts flatten every connector group, so groups with 3 and 1 available connectors
        // report 4 available.
        eventsFacade.dispatchNavigationEvent(
            StationDetailViewEvent(
                detail.id,
                detail.summary.name,
                detail.connectorGroups.flatMap { it.availableConnectors }.count(),
                detail.connectorGroups.flatMap { it.unavailableConnectors }.count(),
                ""
            )
        )
    }

    /**
     * Before showStationDetail has run, adapter is null and any diffs received are dropped.
     */
    override fun updateState(stateChanges: List<DiffOperation<DetailItem>>) {
        adapter?.applyActions(stateChanges)
    }

    override fun navigateToChargingSetup(chargingPoint: SelectedChargingConnector) {
        navigator().navigate(
            this,
            ElectricVehicleRoute.SetupRoute(
                chargingPoint.toChargingPointVso(),
                ElectricVehicleSetup.FlowContext.MAP
            )
        )
    }

    override fun createContentView(): View {
        binding = StationDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun applyInsets() = with(binding) {
        recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun onActivityExit() {
        super.onActivityExit()
        // The exit transition is applied after super.onActivityExit has run.
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * Resolves the clicked row through the adapter's current items, so the position must match the
     * list after every applied diff.
     */
    private fun handleItemClick(position: Int) {
        val items = adapter?.items
        when (val item = adapter?.items?.get(position)) {
            is DetailItem.CardHeader -> presenter.onCardHeaderClick(detail, items, position)
            is DetailItem.CardExtensionButton -> {
                eventsFacade.dispatchActionEvent(ElectricVehicleAvailabilityButton())
                presenter.onCardButtonClick(detail, items, position)
            }

            is DetailItem.CardItem -> {
                detail?.let {
                    eventsFacade.dispatchActionEvent(
                        ElectricVehicleChargeItem(
                            it.id,
                            it.summary.name,
                            item.chargingPointId,
                            item.connectorId,
                            item.config.lastUsage.orEmpty()
                        )
                    )
                }
                presenter.startCharging(stationId, item)
            }

            else -> Unit
        }
    }

    private fun observeCloseEvent() {
        // Any ActivityExitEvent posted on the bus finishes this screen, whichever screen posted it.
        rxBus.subscribe(ActivityExitEvent::class.java) { finish() }
    }

    override fun onDestroy() {
        // Presenter and bus are released before super.onDestroy, which also ends the close-event
        // subscription made in onCreate.
        presenter.onDestroy()
        rxBus.onDestroy()
        super.onDestroy()
    }

    /**
     * Sends the FAQ event, then opens the electric-vehicle FAQ with a type derived from the
     * current toolbar config, which may be null.
     */
    private fun showHelp() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(
                ScreenPath.ELECTRIC_VEHICLE,
                TopBarState.typeOf(getToolbarConfig())
            )
        )
    }
}
