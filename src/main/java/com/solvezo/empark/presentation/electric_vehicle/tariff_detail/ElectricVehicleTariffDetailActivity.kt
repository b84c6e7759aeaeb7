package com.solvezo.empark.presentation.electric_vehicle.tariff_detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.ActivityTariffBinding
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BlockItemAnimator
import unnamed.BoundKind
import unnamed.TariffDetailPresenter
import unnamed.TariffDetailView
import unnamed.DiffOperation
import unnamed.FaqOpenedEvent
import unnamed.GroupCardAdapter
import unnamed.ListItem
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VariableTariffDetails
import unnamed.applyPaddingInsets

/**
 * ElectricVehicleTariffDetailActivity
 *
 * An activity that displays detailed information regarding the tariff of the selected
 * electric vehicles connector.
 */
class ElectricVehicleTariffDetailActivity: BaseActivity(), TariffDetailView {
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_tariff_detail) },
        backControl = AppBarControl(R.drawable.ic_close_s, { onActivityExit() }),
        firstControl = AppBarControl(R.drawable.ic_help_s, { openFaqs() })
    )

    /**
     * The presenter, provided by injection.
     */
    @Inject
    lateinit var presenter: TariffDetailPresenter

    private lateinit var binding: ActivityTariffBinding
    private var adapter: GroupCardAdapter? = null
    private var retryCount = 0
    private var chargingPointId: String? = null
    private var connectorId: String? = null
    private var tariff: VariableTariffDetails? = null

    /**
     * Only group-header rows react to taps. Taps on any other row type do nothing.
     */
    private fun onTariffItemSelected(position: Int) {
        if (adapter?.items?.get(position) is ListItem.GroupHeader)
            presenter.showTariff(tariff, adapter?.items, position)
    }

    /**
     * The counter is incremented before reloading, so the RetryConfig built in refresh() reflects
     * the attempts made. On the first failure the count is 0, and after one retry it is 1.
     */
    private fun reloadTariff() {
        retryCount++
        presenter.selectConnector(chargingPointId, connectorId)
    }

    /**
     * openFaqs
     *
     * Opens the FAQs screen.
     *
     * @return Nothing.
     */
    private fun openFaqs(){
        eventsFacade.dispatchNavigationEvent(
            FaqOpenedEvent(),
            OpenedThroughType.NONE
        )

        // The FAQ route receives the type of this screen's current top bar state.
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(ScreenPath.ELECTRIC_VEHICLE, TopBarState.typeOf(getToolbarConfig()))
        )
    }

    /**
     * initializes the view and starts loading the tariff charges detail.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        // The modal enter transition pairs with the MODAL_EXIT transition applied in
        // onActivityExit.
        navigator().applyTransition(this, TransitionType.MODAL_ENTER)

        // The view is attached before selectConnector so that onTariffLoaded or refresh() has a
        // view to call back into. The extras must be read first because they supply the ids.
        presenter.attachView(this)
        readIntentExtras()
        presenter.selectConnector(chargingPointId, connectorId)
    }

    private fun readIntentExtras() {
        chargingPointId = intent.getStringExtra(ScreenArgumentKey.CHARGING_POINT_ID.key)
        connectorId = intent.getStringExtra(ScreenArgumentKey.CONNECTOR_ID.key)
    }

    /**
     * Applies bottom insets to the tariff list.
     */
    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    /**
     * setToolbarConfig
     *
     * sets the toolbar display items.
     *
     * @param topBarState Instance of the TopBarState model.
     *
     * @return Nothing.
     */
    override fun setToolbarConfig(topBarState: TopBarState?) {
        toolbarConfig = topBarState
    }

    /**
     * onStateChanged
     *
     * triggered after a change in the view state.
     *
     * @param stateChanges a list of new values for the view.
     *
     * @return Nothing.
     */
    override fun onStateChanged(stateChanges: List<DiffOperation<ListItem>>) {
        // The adapter stays null until the first tariff is loaded, so diff operations arriving
        // before then are dropped.
        adapter?.applyActions(stateChanges)
    }

    /**
     * createContentView
     *
     * initializes the view.
     */
    override fun createContentView(): View {
        binding = ActivityTariffBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * onTariffLoaded
     *
     * Applies a tariffs payload and displays it on screen.
     *
     * @param tariff The tariff details to display.
     * @param initialState New values for the view.
     *
     * @return Nothing.
     */
    override fun onTariffLoaded(tariff: VariableTariffDetails, initialState: List<ListItem>) {
        binding.recyclerView.visibility = View.VISIBLE
        binding.retryComponent.visibility = View.GONE

        // Kept so that showTariff receives the loaded tariff when a header is tapped.
        this.tariff = tariff

        // Each load replaces the adapter and its whole list. The initial state is copied into a
        // mutable list so the adapter can apply later diff operations to it.
        adapter = GroupCardAdapter(
            this,
            initialState.toMutableList()
        ) { _, position ->
            onTariffItemSelected(position)
        }

        binding.recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = BlockItemAnimator(200L)
            layoutManager = LinearLayoutManager(this@ElectricVehicleTariffDetailActivity)
            // The qualified name is required because, inside apply, a plain `adapter` would refer
            // to the RecyclerView's own property.
            adapter = this@ElectricVehicleTariffDetailActivity.adapter
        }
    }

    /**
     * refresh
     *
     * shows the retry component after an error, so that loading the tariff
     * can be tried again.
     *
     * @return Nothing.
     */
    override fun refresh() {
        // The list is hidden while the retry component is shown. onTariffLoaded reverses both
        // visibilities.
        binding.recyclerView.visibility = View.GONE

        binding.retryComponent.apply {
            visibility = View.VISIBLE
            setup(
                RetryComponent.Config(
                    localizedContext.getString(R.string.tariff_detail_error_label),
                    localizedContext.getString(R.string.common_max_retries_label),
                    retryCount
                )
            )
            // Every retry tap increments retryCount and requests the same charging point and
            // connector again.
            setClickEvent { reloadTariff() }
        }
    }

    /**
     * onActivityExit
     *
     * Handles back navigation.
     *
     * @return Nothing.
     */
    override fun onActivityExit() = super.onActivityExit().also {
        // Applied after the base back handling so the modal exit transition matches the enter
        // transition.
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    /**
     * getToolbarConfig
     *
     * returns the toolbar model.
     *
     * @return Instance of the {TopBarState} model.
     */
    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    companion object
}
