/*
 * Shows a paged history list in a RecyclerView and turns taps on its rows into navigation, an
 * external web page or a request for the next page. The injected presenter drives the list:
 * onCreate attaches this activity as its view and asks for page 0, and the presenter then pushes
 * rows back through setModels and scrolling on or off through setEnabled. A tap reaches
 * handleItemClick as an adapter position, which is resolved to a HistoryListItem subclass and
 * dispatched to one of the navigate or open helpers. pageIndex is the only paging state and is
 * shared between the first load and loadNextPage.
 */
package com.solvezo.empark.presentation.history.list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.EvSessionHistoryItem
import unnamed.HistoryEVSessionLegacyVSO
import unnamed.HistoryListBinding
import unnamed.HistoryMultipassVSO
import unnamed.HistoryOffStreetSessionVSO
import unnamed.HistoryOffense
import unnamed.HistoryOnStreetPassVSO
import unnamed.HistoryOnStreetSessionVSO
import unnamed.HistoryPrebookLegacyVSO
import unnamed.HistoryPrebookVSO
import unnamed.HistoryScreen
import unnamed.HistorySubscriptionSlotVSO
import unnamed.ItemClickListener
import unnamed.ModelListView
import unnamed.NavigationMode
import unnamed.WebViewConfig
import unnamed.WebViewItem
import unnamed.HistoryListPresenterContract
import unnamed.HistoryListItem
import unnamed.BottomSpacingItemDecoration
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets

class HistoryListActivity : BaseActivity(), ModelListView {
    @Inject
    lateinit var presenter: HistoryListPresenterContract

    @Inject
    lateinit var remoteConfigsManager: IRemoteConfigsManager

    /**
     * Assigned in createContentView; applyInsets, setupRecyclerView and setEnabled all read it, so
     * they must only run after the content view exists.
     */
    private lateinit var binding: HistoryListBinding

    /**
     * Stays null until setupRecyclerView runs, so any setModels call made before then is dropped
     * by the safe call.
     */
    private var adapter: HistoryListAdapter? = null

    /**
     * The title is a lambda, so the string is looked up only when the toolbar reads it, not when
     * the field is set.
     */
    private var toolbarState: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_history) }
    )

    /**
     * Index of the last page requested; 0 is the first load and each retry-row tap adds one before
     * asking the presenter.
     */
    private var pageIndex = 0

    override fun createContentView(): View {
        binding = HistoryListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun getToolbarConfig(): TopBarState? = toolbarState

    override fun setToolbarConfig(state: TopBarState?) {
        toolbarState = state
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter and remoteConfigsManager are
        // lateinit and would throw if read earlier.
        TelparkApplication.appComponent()
            .inject(this)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        presenter.attachView(this)

        // The adapter has to exist before the first page is requested, or rows the presenter
        // delivers at once would be lost to the null adapter.
        setupRecyclerView()

        // Asks for page 0 through the same call that loadNextPage uses, then calls onCancel right
        // after.
        presenter.onRetry(pageIndex)
        presenter.onCancel()
    }

    override fun onDestroy() {
        // The presenter is told first, while the activity is still alive, and only then does the
        // framework teardown run.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun refresh() {
        showMainFeedbackDialog()
    }

    public override fun onActivityExit() {
        super.onActivityExit()
        // The exit transition is applied after super.onActivityExit.
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    private fun setupRecyclerView() {
        // Starts empty; rows arrive only through setModels. The click listener passes just the
        // position, so handleItemClick looks the item up again from the adapter.
        adapter = HistoryListAdapter(this, ArrayList(), object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                handleItemClick(position)
            }
        }, stringProvider())

        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@HistoryListActivity)
            adapter = this@HistoryListActivity.adapter
            // Passes the DATE_HEADER ordinal, which is the adapter's view type id for date
            // headers, so the decoration can tell those rows apart from the rest.
            addItemDecoration(
                BottomSpacingItemDecoration(
                    context.resources.getDimension(R.dimen.spacing_S),
                    HistoryListAdapter.ViewType.DATE_HEADER.ordinal
                )
            )
        }
    }

    override fun setModels(models: List<HistoryListItem>) {
        adapter?.replaceItems(models)
    }

    override fun setEnabled(enabled: Boolean) {
        // Each call installs a new LinearLayoutManager whose vertical scrolling is fixed to the
        // given flag, instead of changing a setting on the current manager.
        binding.recyclerView.layoutManager = object : LinearLayoutManager(this@HistoryListActivity) {
            override fun canScrollVertically(): Boolean {
                return enabled
            }
        }
    }

    private fun handleItemClick(position: Int) {
        // The item is null if the adapter is not set up yet, and null and DateHeader do nothing.
        // Both EmptyState and Disclaimer open the web portal.
        when (val item = adapter?.items?.get(position)) {
            is HistoryListItem.EmptyState -> openWebPortal()
            is HistoryListItem.PrebookCard -> navigateToFine(item.productVSO)
            is HistoryListItem.MultipassCard -> navigateToPaymentDetail(item.productVSO)
            is HistoryListItem.EvSessionLegacyCard -> navigateToInvoice(item.productVSO)
            is HistoryListItem.OnStreetSessionCard -> navigateToParkingSession(item.productVSO)
            is HistoryListItem.SubscriptionSlotCard -> navigateToTicket(item.productVSO)
            is HistoryListItem.PrebookLegacyCard -> navigateToRefund(item.productVSO)
            is HistoryListItem.OffStreetSessionCard -> navigateToSubscription(item.productVSO)
            is HistoryListItem.OnStreetPassCard -> navigateToContract(item.productVSO)
            is HistoryListItem.OffenseCard -> navigateToReceipt(item.productVSO)
            is HistoryListItem.PaymentsActionHeader -> navigateToInvoices()
            is HistoryListItem.Disclaimer -> openWebPortal()
            is HistoryListItem.EvSessionCard -> navigateToReceiptDetail(item.productVSO)
            is HistoryListItem.RetrySection -> loadNextPage()
            is HistoryListItem.DateHeader,
            null -> Unit
        }
    }

    private fun loadNextPage() {
        // Pre-increment: from the start value 0, the first tap asks for page 1, the next for page
        // 2, and so on. The index is never decreased.
        presenter.onRetry(++pageIndex)
    }

    private fun openWebPortal() {
        // The address comes from remote config at tap time, so a config change takes effect
        // without rebuilding the screen.
        val url: Uri = Uri.parse(
            remoteConfigsManager.getRemoteConfigWebView(
                WebViewItem.HISTORY_WEBPORTAL,
                WebViewConfig.BASE_URL
            )
        )
        val intent = Intent(Intent.ACTION_VIEW, url)
        startActivity(intent)
    }

    /**
     * Every navigate helper pushes its screen with NavigationMode.PUSH, and each card helper
     * passes its card's productVSO into the screen object.
     */
    private fun navigateToInvoices() =
        navigator().navigate(this, HistoryScreen.HistoryInvoicesScreen(), NavigationMode.PUSH)

    private fun navigateToInvoice(productVSO: HistoryEVSessionLegacyVSO) =
        navigator().navigate(this, HistoryScreen.ElectricVehicleSessionDetail(productVSO), NavigationMode.PUSH)

    private fun navigateToPaymentDetail(productVSO: HistoryMultipassVSO) =
        navigator().navigate(this, HistoryScreen.MultipassDetail(productVSO), NavigationMode.PUSH)

    private fun navigateToSubscription(productVSO: HistoryOffStreetSessionVSO) =
        navigator().navigate(this, HistoryScreen.OffstreetSessionDetail(productVSO), NavigationMode.PUSH)

    private fun navigateToReceipt(productVSO: HistoryOffense) =
        navigator().navigate(this, HistoryScreen.OffenseDetail(productVSO), NavigationMode.PUSH)

    private fun navigateToReceiptDetail(productVSO: EvSessionHistoryItem) =
        navigator().navigate(this, HistoryScreen.EvChargingSessionDetail(productVSO), NavigationMode.PUSH)

    private fun navigateToContract(productVSO: HistoryOnStreetPassVSO) =
        navigator().navigate(this, HistoryScreen.OnstreetPassDetail(productVSO), NavigationMode.PUSH)

    private fun navigateToParkingSession(productVSO: HistoryOnStreetSessionVSO) =
        navigator().navigate(this, HistoryScreen.OnstreetSessionDetail(productVSO), NavigationMode.PUSH)

    private fun navigateToFine(productVSO: HistoryPrebookVSO) =
        navigator().navigate(this, HistoryScreen.PrebookDetail(productVSO), NavigationMode.PUSH)

    private fun navigateToRefund(productVSO: HistoryPrebookLegacyVSO) =
        navigator().navigate(this, HistoryScreen.PrebookDetailAlt(productVSO), NavigationMode.PUSH)

    private fun navigateToTicket(productVSO: HistorySubscriptionSlotVSO) =
        navigator().navigate(this, HistoryScreen.SubscriptionSlotDetail(productVSO), NavigationMode.PUSH)
}
