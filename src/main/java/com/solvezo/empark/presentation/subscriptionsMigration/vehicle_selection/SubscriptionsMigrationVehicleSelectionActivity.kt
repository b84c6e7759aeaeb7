/*
 * Lets the user pick a vehicle during a subscription migration and then opens the setup screen for
 * it. onCreate injects dependencies, subscribes to close events, attaches the presenter and reads
 * the operation id and subscription choice from the intent. onResume dismisses any open vehicle
 * sheet and asks the presenter to load the choice's plates. The presenter answers through
 * VehicleListView: showModels fills the list, onVehicleRemoved opens a migration sheet, and
 * onVehicleAdded navigates on only when both intent values were present. Tapping a header opens an
 * info panel, and tapping an item forwards its choice to the presenter.
 */
package com.solvezo.empark.presentation.subscriptionsMigration.vehicle_selection

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.ActivityVehicleSelectionBinding
import unnamed.AnalogSubscriptionChoice
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BlockingBottomSheetFragment
import unnamed.BottomSheetAction
import unnamed.CancelVehicleMigrationAction
import unnamed.CloseScreenEvent
import unnamed.ContentListAdapter
import unnamed.BoundKind
import unnamed.RxEventBus
import unnamed.InfoPanelFactory
import unnamed.VehicleChoiceListItem
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.SubscriptionMigrationEvent
import unnamed.SubscriptionMigrationInfoEvent
import unnamed.SubscriptionSheets
import unnamed.SubscriptionsMigrationRoute
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.VehicleCountEvent
import unnamed.PlateSelectionContract
import unnamed.VehicleListView
import unnamed.VehiclePanelShownEvent
import unnamed.VehicleSelectionLoadingEvent
import unnamed.applyPaddingInsets
import unnamed.toVehicleSelectionDto
import unnamed.AnalogSubscriptionChoiceVSO
import unnamed.toAnalogSubscriptionChoice
import unnamed.toVehicleSelectionWith

class SubscriptionsMigrationVehicleSelectionActivity : BaseActivity(), VehicleListView {

    /**
     * Assigned in createContentView; as a lateinit field, reading it before that call throws.
     */
    private lateinit var binding: ActivityVehicleSelectionBinding

    override fun createContentView(): View {
        binding = ActivityVehicleSelectionBinding.inflate(layoutInflater)
        return binding.root
    }

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Null when the intent has no OPERATION_ID extra; onVehicleAdded then does nothing.
     */
    private var operationId: String? = null
    /**
     * Null when the extra is missing or has another type; onResume then passes an empty plate
     * list.
     */
    private var subscriptionChoice: AnalogSubscriptionChoice? = null
    /**
     * When true, showTotalVehicles drops the count event.
     */
    private var suppressed: Boolean = false

    @Inject
    lateinit var presenter: PlateSelectionContract

    private var adapter: ContentListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because rxBus and presenter are lateinit injected fields used
        // on the next lines.
        TelparkApplication.appComponent().inject(this)

        observeCloseEvents()

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        presenter.attachView(this)

        operationId = intent.getStringExtra(ScreenArgumentKey.OPERATION_ID.key)
        val choiceKey = ScreenArgumentKey.ANALOG_SUBSCRIPTION_CHOICE.key
        // The typed getSerializableExtra overload is only available from API 33
        val choiceDto = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(choiceKey, AnalogSubscriptionChoiceVSO::class.java)
        } else {
            // On older APIs the safe cast turns a wrong type into null instead of throwing.
            intent.getSerializableExtra(choiceKey) as? AnalogSubscriptionChoiceVSO
        }
        subscriptionChoice = choiceDto?.toAnalogSubscriptionChoice()

        // The adapter must exist before onResume refreshes it and the presenter pushes models.
        setupRecyclerView()
    }

    /**
     * The title is a lambda, so the string is looked up when the lambda runs. setToolbarConfig can
     * replace this state.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_vehicle_selection) },
        firstControl = AppBarControl(
            icon = R.drawable.ic_help_s,
            action = { navigateToSubscriptions() }
        )
    )


    private fun observeCloseEvents() {
        // Any CloseScreenEvent on the bus finishes this screen; rxBus.onDestroy is called in
        // onDestroy.
        rxBus.subscribe(CloseScreenEvent::class.java) { finish() }
    }

    private fun setupRecyclerView() {
        // Starts empty and is filled by showModels. The click callback passes only the position,
        // which onItemSelected maps back to a row.
        adapter = ContentListAdapter(
            context = this,
            models = mutableListOf(),
            actionClickListener = { _, position -> onItemSelected(position) }
        )

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@SubscriptionsMigrationVehicleSelectionActivity)
            adapter = this@SubscriptionsMigrationVehicleSelectionActivity.adapter
        }
    }


    private fun onItemSelected(position: Int) {
        // Header rows open the info panel, Item rows start loading, and any other row, or a
        // missing adapter, is ignored.
        when (val item = adapter?.items?.get(position)) {
            is VehicleChoiceListItem.Header ->
                showMoreInfoPanel()

            is VehicleChoiceListItem.Item -> {
                // The loading event is dispatched before the presenter is told which choice was
                // tapped.
                eventsFacade.dispatchActionEvent(VehicleSelectionLoadingEvent())

                presenter.onChoiceClicked(item.choice)
            }

            else -> {}
        }
    }

    private fun navigateToSubscriptions() {
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(
                ScreenPath.SUBSCRIPTIONS
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }


    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Order on resume: dismiss a leftover sheet, redraw, then reload plates, so each return to
        // the screen starts without an open sheet.
        clearVehicles()
        refreshAdapter()
        presenter.onPlatesSelected(subscriptionChoice?.plates ?: emptyList())
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun showTotalVehicles(totalVehicles: Int) {
        if (suppressed)
            return
        eventsFacade.dispatchNavigationEvent(VehicleCountEvent(totalVehicles))
    }

    override fun showModels(models: List<VehicleChoiceListItem>) {
        adapter?.replaceItems(models)
    }

    override fun clearVehicles() {
        // Uses the same tag that onVehicleRemoved shows its sheet under; if no such sheet is
        // found, nothing happens.
        val sheet = supportFragmentManager.findFragmentByTag(CREATE_VEHICLE_PANEL_TAG)
        (sheet as? BlockingBottomSheetFragment)?.dismiss()
    }

    override fun onVehicleAdded(vehicle: Vehicle) {
        // Both values come from the intent. If either is null, the call returns without
        // navigating. Otherwise the choice is combined with this vehicle into a single selection
        // and sent to the setup route as a DTO.
        if (operationId != null && subscriptionChoice != null) {
            val singleSelection = subscriptionChoice!!.toVehicleSelectionWith(vehicle)
            navigator().navigate(
                this,
                SubscriptionsMigrationRoute.SetupRoute(
                    operationId = operationId!!,
                    setupForm = singleSelection.toVehicleSelectionDto()
                )
            )
        }
    }

    override fun onVehicleRemoved(vehicle: Vehicle) {

        // Confirm dispatches a migration event and hands the vehicle to
        // presenter.onVehicleSelected. Not now dispatches a cancel event and continues as if the
        // vehicle were added. Dismissing only redraws the list.
        val dialog = SubscriptionSheets.createVehicleMigrationSheet(
            context = this,
            plate = vehicle.plate.id,
            confirmAction = {
                eventsFacade.dispatchActionEvent(SubscriptionMigrationEvent())
                presenter.onVehicleSelected(vehicle)
            },
            notNowAction = {
                eventsFacade.dispatchActionEvent(CancelVehicleMigrationAction())
                onVehicleAdded(vehicle)
            },
            dismissAction = { refreshAdapter() }
        )
        // The tag lets clearVehicles find and dismiss this sheet on the next resume.
        dialog.show(supportFragmentManager, CREATE_VEHICLE_PANEL_TAG)
        eventsFacade.dispatchNavigationEvent(VehiclePanelShownEvent())
    }

    private fun showMoreInfoPanel() {
        eventsFacade.dispatchNavigationEvent(SubscriptionMigrationInfoEvent())

        // The single button dismisses the panel, and the dismiss callback does nothing more.
        val dialog = InfoPanelFactory.info(
            title = stringProvider().getString(R.string.subscriptions_migration_select_vehicle_info_panel_title),
            description = stringProvider().getString(R.string.subscriptions_migration_select_vehicle_info_panel_subtitle),
            firstButtonConfig = BottomSheetAction.DialogButton(stringProvider().getString(R.string.common_understood_button)) { it.dismiss() },
            dismissAction = {}
        )
        dialog.show(supportFragmentManager, MORE_INFO_PANEL_TAG)
    }

    companion object {
        /**
         * Fragment tags used to show panels and to find them again in the fragment manager.
         */
        internal const val MORE_INFO_PANEL_TAG = "MORE_INFO_PANEL_TAG"
        internal const val CREATE_VEHICLE_PANEL_TAG = "CREATE_VEHICLE_PANEL_TAG"
    }

}
