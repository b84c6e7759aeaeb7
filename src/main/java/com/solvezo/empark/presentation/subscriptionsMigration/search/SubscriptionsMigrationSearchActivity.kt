/*
 * Lists the subscription-migration choices for one operation and sends the user to the next screen
 * based on what they pick. On create, the activity gets its dependencies, attaches itself to the
 * presenter, reads the operation id from the intent and builds the list before asking for data.
 * The presenter then drives the screen by calling back the view methods. These callbacks swap
 * between the list, retry and empty views, open setup or vehicle-selection routes, or show a
 * vehicle-migration bottom sheet. That sheet is registered under a fixed tag, so it can be found
 * again and dismissed on resume or when selection fails.
 */
package com.solvezo.empark.presentation.subscriptionsMigration.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.ActivitySubscriptionsBinding
import unnamed.AnalogSubscriptionChoice
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BlockingBottomSheetFragment
import unnamed.BoundKind
import unnamed.CancelVehicleMigrationAction
import unnamed.CloseScreenEvent
import unnamed.ErrorsEvent
import unnamed.SelectionItem
import unnamed.ModelAdapter
import unnamed.RxEventBus
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.SubscriptionDetailsEvent
import unnamed.SubscriptionMigrationEvent
import unnamed.PlateListItem
import unnamed.SubscriptionSheets
import unnamed.VehicleSelectionContract
import unnamed.SubscriptionsMigrationRoute
import unnamed.SubscriptionsMigrationSetupForm
import unnamed.VehicleSelectionView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.VehiclePanelShownEvent
import unnamed.applyMarginInsets
import unnamed.applyPaddingInsets
import unnamed.toVehicleSelectionDto
import unnamed.toVehicleListState
import unnamed.toVehicleSelectionWith
import unnamed.toVisibility

class SubscriptionsMigrationSearchActivity : BaseActivity(), VehicleSelectionView {

    private lateinit var binding: ActivitySubscriptionsBinding

    @Inject
    lateinit var presenter: VehicleSelectionContract

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Read from the intent extra and may be null. When it is null, both navigation callbacks do
     * nothing and loadChoices receives null.
     */
    private var operationId: String? = null
    /**
     * Stays null until setupRecyclerView runs, which is why every use goes through a safe call.
     */
    private var adapter: ModelAdapter? = null
    /**
     * The title lambda is only evaluated when the toolbar reads it. The single control is a help
     * icon wired to openHelp. setToolbarConfig can replace this whole state.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_subscriptions_migration_search) },
        firstControl = AppBarControl(icon = R.drawable.ic_help_s, action = ::openHelp)
    )
    /**
     * While true, showPlates drops its event instead of dispatching it.
     */
    private var suppressEvents = false

    /**
     * The list takes the bottom inset as padding, while the empty and retry views take it as
     * margin.
     */
    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
        binding.emptyState.applyMarginInsets(side = BoundKind.BOTTOM)
        binding.retry.applyMarginInsets(side = BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun createContentView(): View {
        binding = ActivitySubscriptionsBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the bus subscription and attachView, because rxBus and
        // presenter are lateinit and reading them earlier would throw.
        TelparkApplication.appComponent().inject(this)
        subscribeToCloseEvents()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        presenter.attachView(view = this)
        operationId = intent.getStringExtra(ScreenArgumentKey.OPERATION_ID.key)
        // The adapter must exist before loading starts; otherwise a quick showVehicles would hit a
        // null adapter and silently drop the items.
        setupRecyclerView()
        // The second argument comes back through showErrorMessage as the retry count (0 on the first load).
        presenter.loadChoices(operationId, 0)
    }

    /**
     * The presenter and bus are released before the base class tears down the activity.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        rxBus.onDestroy()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, a migration sheet left open is dismissed and the list is redrawn.
        onVehicleSelectionFailed()
        refreshAdapter()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun showVehicles(models: List<SelectionItem>) {
        binding.recyclerView.showOnly()

        adapter?.replaceItems(models)
    }

    /**
     * The count shown by the retry component comes from the presenter. Each tap asks for one more:
     * after showErrorMessage(0), a tap loads with 1, and if that fails, showErrorMessage(1) wires
     * the next tap to 2.
     */
    override fun showErrorMessage(retryCount: Int) {
        binding.retry.showOnly()
        binding.retry.setup(
            RetryComponent.Config(
                retryText = stringProvider().getString(R.string.common_retry_label),
                maxRetryText = stringProvider().getString(R.string.common_max_retries_label),
                retryCount = retryCount
            )
        )
        binding.retry.setClickEvent {
            presenter.loadChoices(operationId, retryCount + 1)
        }
    }

    override fun showEmpty() {
        binding.emptyState.showOnly()
    }

    /**
     * Converts the form into the setup route's DTO. Nothing happens without an operation id.
     */
    override fun showVehicleSelection(setupForm: SubscriptionsMigrationSetupForm) {
        operationId?.let {
            navigator().navigate(
                context = this,
                route = SubscriptionsMigrationRoute.SetupRoute(
                    operationId = it,
                    setupForm = setupForm.toVehicleSelectionDto()
                )
            )
        }
    }

    /**
     * Opens the vehicle-selection screen with the choice's vehicle list state, again only when an
     * operation id is present.
     */
    override fun showMultipleChoices(choice: AnalogSubscriptionChoice) {
        operationId?.let {
            navigator().navigate(
                context = this,
                route = SubscriptionsMigrationRoute.VehicleSelectionRoute(
                    operationId = it,
                    vehicleListState = choice.toVehicleListState()
                )
            )
        }
    }

    override fun showPlates(eventData: List<PlateListItem>) {
        if (suppressEvents) return

        // The whole plate list is wrapped in one ErrorsEvent and dispatched as a navigation event.
        eventsFacade.dispatchNavigationEvent(ErrorsEvent(eventData))
    }

    override fun showUnregisteredVehicle(choice: AnalogSubscriptionChoice, vehicle: Vehicle) {
        // The sheet has three exits. Confirm logs the migration and asks the presenter to select
        // the vehicle. Not now logs the cancel and goes to setup with the choice combined with
        // this vehicle. Dismiss only redraws the list.
        val vehicleMigrationSheet =
            SubscriptionSheets.createVehicleMigrationSheet(
                context = this,
                plate = vehicle.plate.id,
                confirmAction = {
                    eventsFacade.dispatchActionEvent(SubscriptionMigrationEvent())
                    presenter.selectVehicle(choice = choice, vehicle = vehicle)
                },
                notNowAction = {
                    eventsFacade.dispatchActionEvent(CancelVehicleMigrationAction())
                    showVehicleSelection(choice.toVehicleSelectionWith(vehicle = vehicle))
                },
                dismissAction = { refreshAdapter() }
            )

        // This tag must match the lookup in onVehicleSelectionFailed, or the sheet could not be
        // dismissed later.
        vehicleMigrationSheet.show(supportFragmentManager, "CREATE_VEHICLE_PANEL_TAG")
        eventsFacade.dispatchNavigationEvent(VehiclePanelShownEvent())
    }

    private fun onResultClicked(position: Int) {
        // Rows that are not vehicle items are ignored, as is a tap while the adapter is null.
        val result = adapter?.items?.get(position) as? SelectionItem.VehicleItem ?: return

        with(result) {
            eventsFacade.dispatchActionEvent(
                SubscriptionDetailsEvent(
                    parkName = choice.subscription.park.name,
                    contractId = choice.subscription.id,
                    productSelectedName = choice.subscription.planName
                )
            )
        }

        // Analytics is sent before the presenter decides which screen follows.
        presenter.onChoiceSelected(result.choice)
    }

    private fun subscribeToCloseEvents() {
        // Any CloseScreenEvent on the bus finishes this screen, whatever its current state.
        rxBus.subscribe(CloseScreenEvent::class.java) { finish() }
    }

    private fun openHelp() {
        navigator().navigate(
            context = this,
            route = ActivityRoutes.FaqRoute(ScreenPath.SUBSCRIPTIONS)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshAdapter() {
        // Redraws every row, because the callers change no specific item.
        adapter?.notifyDataSetChanged()
    }

    // Shows only this view among the result list, retry and empty state views
    private fun View.showOnly() {
        // Calling showOnly on the retry view, for example, makes only retry visible; the list and
        // the empty view get the false mapping.
        listOf(
            binding.recyclerView,
            binding.retry,
            binding.emptyState
        ).forEach { view ->
            view.visibility = (view == this).toVisibility()
        }
    }

    private fun setupRecyclerView() {
        // Starts with an empty list that replaceItems fills later. A row click passes only its
        // position.
        adapter = ModelAdapter(
            context = this,
            models = ArrayList(),
            actionClickListener = { _, position -> onResultClicked(position) }
        )

        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@SubscriptionsMigrationSearchActivity)
            // Inside with, a bare adapter would mean the RecyclerView's own property, so the
            // activity's field is named explicitly.
            adapter = this@SubscriptionsMigrationSearchActivity.adapter
        }
    }

    override fun onVehicleSelectionFailed() {
        // If no fragment has the tag, or it is not a BlockingBottomSheetFragment, the safe cast
        // yields null and nothing is dismissed.
        supportFragmentManager
            .findFragmentByTag("CREATE_VEHICLE_PANEL_TAG")
            .let { it as? BlockingBottomSheetFragment }
            ?.dismiss()
    }

    companion object
}
