/*
 * Shows one charging station's details in a RecyclerView driven by an injected presenter. onCreate
 * injects dependencies, attaches this view, listens for FinishEvent, reads the ChargingStation
 * from the intent and asks the presenter to load it. The presenter answers with showInitialState,
 * which builds the adapter, then sends incremental updates through applyStateChanges. Item taps
 * are routed back to the presenter by item type. onDestroy releases the presenter and the event
 * bus.
 */
package com.solvezo.empark.presentation.electric_vehicle.charging_station_detail

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import javax.inject.Named
import unnamed.BaseActivity
import unnamed.ChargingStation
import unnamed.ExpressEntryDetailView
import unnamed.DurationItemAnimator
import unnamed.ScreenArgumentKey
import unnamed.FeatureType
import unnamed.FinishEvent
import unnamed.HelpScreenRoute
import unnamed.LifecycleEvent
import unnamed.MapNavigator
import unnamed.NavigationFlag
import unnamed.RxEventBus
import unnamed.ScreenConfig
import unnamed.SetupModel
import unnamed.SetupRoute
import unnamed.StateChange
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.ActivityElectricVehicleChargingStationDetailBinding

class ElectricVehicleChargingStationDetailActivity : BaseActivity(), ExpressEntryDetailView {

    @Inject @field:Named("electric_vehicle_charging_station_detail_presenter") lateinit var presenter: ExpressEntryDetailPresenter
    @Inject lateinit var rxBus: RxEventBus
    @Inject lateinit var mapNavigator: MapNavigator

    private lateinit var binding: ActivityElectricVehicleChargingStationDetailBinding
    private var adapter: ChargingStationDetailAdapter? = null
    private var chargingStation: ChargingStation? = null

    /**
     * The toolbar's primary action uses the help icon and calls navigateBackToMap.
     */
    override var toolbarConfig: TopBarState? = TopBarState().copy(
        titleProvider = { context.getString(R.string.vc_title_ev_charging_station_detail) },
        primaryProvider = ToolbarAction(R.drawable.ic_help_s, { navigateBackToMap() }),
    )

    /**
     * With no adapter the lookup gives null and falls to else; a position outside the list makes
     * get throw. Header and connector clicks receive the whole list plus the position, while
     * amenity clicks receive only the item.
     */
    private fun dispatchItemClick(position: Int) {
        val items = adapter?.items
        when (val item = adapter?.items?.get(position)) {
            is ChargingStationDetailItem.Header -> presenter.onHeaderClick(chargingStation, items, position)
            is ChargingStationDetailItem.Connector -> presenter.onConnectorClick(chargingStation, items, position)
            is ChargingStationDetailItem.Amenity -> presenter.onAmenityClick(chargingStation, item)
            else -> Unit
        }
    }

    private fun subscribeToFinishEvent() {
        // Any FinishEvent posted on the bus closes this activity.
        rxBus.subscribe(FinishEvent::class.java) {
            finish()
        }
    }

    /**
     * Navigates to the help route without flags, then reports the screen as an electric-vehicle
     * feature with the current toolbar type.
     */
    private fun navigateBackToMap() {
        navigator.navigate(HelpScreenRoute(), NavigationFlag.NONE)
        lifecycleTracker.openScreen(this,
            ScreenConfig.Feature(
                FeatureType.ELECTRIC_VEHICLE,
                TopBarState.typeOf(toolbarConfig)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleTracker.track(this, LifecycleEvent.ACTIVITY_ENTER)

        // Injection must come before presenter.attach, because reading the lateinit presenter
        // earlier throws.
        TelparkApplication.appComponent().inject(this)
        presenter.attach(this)

        subscribeToFinishEvent()

        val key = ScreenArgumentKey.CHARGING_STATION.key
        // API 33 and later use the typed getSerializableExtra; older versions use a safe cast. A
        // missing or wrong-type extra becomes null, and null is still passed to loadStation.
        chargingStation = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, ChargingStation::class.java)
        } else {
            intent.getSerializableExtra(key) as? ChargingStation
        }

        presenter.loadStation(chargingStation)
    }

    override fun showInitialState(initialState: List<ChargingStationDetailItem>) {
        // Each call replaces the adapter and hands it a new mutable copy of the items, which later
        // updates change.
        adapter = ChargingStationDetailAdapter(
            context = this,
            items = initialState.toMutableList(),
            onItemClickListener = { _, position -> dispatchItemClick(position) },
            onNavigateClickListener = { name, coordinates ->
                mapNavigator.openMapNavigation(this, name, coordinates.toLatLng())
            },
        )

        // Uses the binding assigned in createContentView, so that must already have run.
        binding.recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = DurationItemAnimator(duration = 200L)
            layoutManager = LinearLayoutManager(this@ElectricVehicleChargingStationDetailActivity)
            adapter = this@ElectricVehicleChargingStationDetailActivity.adapter
        }
    }

    override fun applyStateChanges(stateChanges: List<StateChange<ChargingStationDetailItem>>) {
        // Does nothing until showInitialState has created the adapter.
        adapter?.update(stateChanges)
    }

    override fun createContentView(): View {
        binding = ActivityElectricVehicleChargingStationDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showSetup(setupModel: SetupModel) {
        lifecycleTracker.openScreen(this, SetupRoute.Setup(setupModel))
    }

    override fun onExit() {
        super.onExit()
        lifecycleTracker.track(this, LifecycleEvent.ACTIVITY_EXIT)
    }

    override fun onDestroy() {
        // The presenter and bus are released before the base class finishes destroying the
        // activity.
        presenter.onDestroy()
        rxBus.onDestroy()
        super.onDestroy()
    }
}
