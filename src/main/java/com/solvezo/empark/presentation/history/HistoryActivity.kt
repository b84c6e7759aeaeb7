/*
 * Shows a paged list of history entries and routes taps on them to detail screens. onCreate
 * injects dependencies, attaches the presenter, builds the RecyclerView and requests page 0. The
 * presenter answers through the HistoryView callbacks: show hands the entries to the adapter, and
 * setScrollEnabled turns vertical scrolling on or off. Taps are dispatched by the type of the
 * tapped HistoryModel: detail types push a matching HistoryNavigation carrying their detail,
 * LoadMore requests the next page, and portal entries open a URL from remote config in an external
 * viewer. The presenter is released in onDestroy.
 */
package com.solvezo.empark.presentation.history

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import unnamed.ActivityHistoryBinding
import unnamed.NavigationMode
import unnamed.BaseActivity
import unnamed.HistoryDecoration
import unnamed.HistoryDetailModel
import unnamed.HistoryModel
import unnamed.HistoryNavigation
import unnamed.HistoryPresenter
import unnamed.HistoryView
import unnamed.LifecycleEvent
import unnamed.TopBarState
import unnamed.ItemClickListener
import unnamed.RemoteConfigKey
import unnamed.RemoteConfigSection
import javax.inject.Inject

class HistoryActivity : BaseActivity(), HistoryView {
    private lateinit var binding: ActivityHistoryBinding
    private var adapter: HistoryAdapter? = null
    /**
     * Index of the last page requested; it starts at 0 and grows by one for each LoadMore tap, and
     * nothing in this class resets it.
     */
    private var position = 0

    @Inject
    lateinit var presenter: HistoryPresenter

    @Inject
    lateinit var remoteConfigsManager: IRemoteConfigsManager

    /**
     * Toolbar state handed to the base activity through getToolbarConfig; setToolbarConfig may
     * replace it, including with null.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update({ textProvider().getString(R.string.vc_title_history) })

    override fun createContentView(): View {
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun setupRecycler() {
        adapter = HistoryAdapter(
            this,
            arrayListOf(),
            object : ItemClickListener {
                override fun onClick(view: View, position: Int) {
                    onItemClick(position)
                }
            },
            textProvider()
        )
        with(binding.recycler) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@HistoryActivity)
            adapter = this@HistoryActivity.adapter
            // Passes the spacing_S dimension, converted to pixels by getDimension, and the ordinal
            // of the DATE_HEADER view type.
            addItemDecoration(
                HistoryDecoration(
                    context.resources.getDimension(R.dimen.spacing_S),
                    HistoryAdapter.ViewType.DATE_HEADER.ordinal
                )
            )
        }
    }

    private fun onItemClick(position: Int) {
        // Looks up the tapped item by adapter position. When the adapter is null the lookup yields
        // null, the when falls through to else, and nothing happens. Portal and PortalLink share
        // one branch. Any type without a branch is ignored.
        when(adapter?.items?.get(position)) {
            is HistoryModel.Empty -> openEmpty()
            is HistoryModel.LoadMore -> loadMore()
            is HistoryModel.Portal,
            is HistoryModel.PortalLink -> openPortal()
            is HistoryModel.Parking -> openParking((adapter?.items?.get(position) as HistoryModel.Parking).detail)
            is HistoryModel.Charging -> openCharging((adapter?.items?.get(position) as HistoryModel.Charging).detail)
            is HistoryModel.Toll -> openToll((adapter?.items?.get(position) as HistoryModel.Toll).detail)
            is HistoryModel.Fine -> openFine((adapter?.items?.get(position) as HistoryModel.Fine).detail)
            is HistoryModel.Refund -> openRefund((adapter?.items?.get(position) as HistoryModel.Refund).detail)
            is HistoryModel.Receipt -> openReceipt((adapter?.items?.get(position) as HistoryModel.Receipt).detail)
            is HistoryModel.Invoice -> openInvoice((adapter?.items?.get(position) as HistoryModel.Invoice).detail)
            is HistoryModel.Deposit -> openDeposit((adapter?.items?.get(position) as HistoryModel.Deposit).detail)
            is HistoryModel.Subscription -> openSubscription((adapter?.items?.get(position) as HistoryModel.Subscription).detail)
            is HistoryModel.Reservation -> openReservation((adapter?.items?.get(position) as HistoryModel.Reservation).detail)
            else -> {}
        }
    }

    private fun openReservation(detail: HistoryDetailModel) {
        router().navigate(this, HistoryNavigation.Reservation(detail), NavigationMode.PUSH)
    }

    private fun openSubscription(detail: HistoryDetailModel) {
        router().navigate(this, HistoryNavigation.Subscription(detail), NavigationMode.PUSH)
    }

    private fun openEmpty() {
        router().navigate(this, HistoryNavigation.Empty(), NavigationMode.PUSH)
    }

    private fun openDeposit(detail: HistoryDetailModel) {
        router().navigate(this, HistoryNavigation.Deposit(detail), NavigationMode.PUSH)
    }

    private fun openParking(detail: HistoryDetailModel) {
        router().navigate(this, HistoryNavigation.Parking(detail), NavigationMode.PUSH)
    }

    private fun openCharging(detail: HistoryDetailModel) {
        router().navigate(this, HistoryNavigation.Charging(detail), NavigationMode.PUSH)
    }

    private fun openToll(detail: HistoryDetailModel) {
        router().navigate(this, HistoryNavigation.Toll(detail), NavigationMode.PUSH)
    }

    private fun openRefund(detail: HistoryDetailModel) {
        router().navigate(this, HistoryNavigation.Refund(detail), NavigationMode.PUSH)
    }

    private fun openInvoice(detail: HistoryDetailModel) {
        router().navigate(this, HistoryNavigation.Invoice(detail), NavigationMode.PUSH)
    }

    private fun openFine(detail: HistoryDetailModel) {
        router().navigate(this, HistoryNavigation.Fine(detail), NavigationMode.PUSH)
    }

    private fun openReceipt(detail: HistoryDetailModel) {
        router().navigate(this, HistoryNavigation.Receipt(detail), NavigationMode.PUSH)
    }

    private fun openPortal() {
        val url = Uri.parse(remoteConfigsManager.getRemoteConfigWebView(RemoteConfigSection.HISTORY_WEBPORTAL, RemoteConfigKey.BASE_URL))
        startActivity(Intent(Intent.ACTION_VIEW, url))
    }

    private fun loadMore() {
        // Increments before loading, so the first LoadMore tap after onCreate's page 0 requests
        // page 1, the next one page 2.
        position++
        presenter.loadPage(position)
    }

    override fun show(models: List<HistoryModel>) {
        // Does nothing if called before setupRecycler has created the adapter.
        adapter?.update(models)
    }

    override fun onRetry() {
        loadData()
    }

    override fun setScrollEnabled(isScrollEnabled: Boolean) {
        // The scroll flag is captured in each new manager, so every call replaces the layout
        // manager rather than changing the existing one.
        binding.recycler.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean = isScrollEnabled
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        router().track(this, LifecycleEvent.ACTIVITY_ENTER)

        // The presenter is attached and the adapter created before the first loadPage, so results
        // delivered through show find an adapter to update.
        presenter.attach(this)

        setupRecycler()
        presenter.loadPage(position)
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy tears down the activity.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onExit() {
        super.onExit()
        router().track(this, LifecycleEvent.ACTIVITY_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }
}
