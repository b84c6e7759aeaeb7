/*
 * Lists onsite subscriptions and subscription products, with SubscriptionsPresenter driving what
 * is shown through the SubscriptionsView callbacks. onCreate injects the presenter, attaches this
 * view and starts it. Both onResume and the swipe gesture call refresh. The adapter only exists
 * once onViewReady has run, and every display callback goes through adapter?., so earlier calls
 * change nothing. Clicks are dispatched by item type. Products navigate, either directly or after
 * an info bottom sheet. Subscriptions open a detail route. The placeholder triggers a refresh.
 */
package com.solvezo.empark.presentation.subscriptions.onsite

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.NavigationMode
import unnamed.BaseActivity
import unnamed.BottomSheetFactory
import unnamed.EmptyItem
import unnamed.EmptyRoute
import unnamed.ItemClickListener
import unnamed.LifecycleEvent
import unnamed.ListItem
import unnamed.NavigationFlag
import unnamed.Params
import unnamed.PlaceholderItem
import unnamed.ProductsHeader
import unnamed.Route
import unnamed.RoutingInfo
import unnamed.Screen
import unnamed.SectionHeader
import unnamed.SectionItem
import unnamed.Subscription
import unnamed.SubscriptionItem
import unnamed.SubscriptionsAdapter
import unnamed.SubscriptionsBinding
import unnamed.SubscriptionsPresenter
import unnamed.SubscriptionsView
import unnamed.TopBarState
class OnsiteSubscriptionsActivity : BaseActivity(), SubscriptionsView {

    /**
     * Injected in onCreate before attachView and start use it.
     */
    @Inject
    lateinit var presenter: SubscriptionsPresenter

    /**
     * Assigned in setupRecycler. It is null until then.
     */
    private var adapter: SubscriptionsAdapter? = null

    private var toolbarConfig: TopBarState? = null

    private lateinit var binding: SubscriptionsBinding

    /**
     * Built at construction, before onCreate. setToolbarConfig can replace it.
     */
    init {
        toolbarConfig = TopBarState().update({
            getResourceProvider().getString(R.string.vc_title_onsite_subscriptions)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TelparkApplication
                .appComponent()
                .inject(this)

        getNavigator().animateTransition(this, LifecycleEvent.ACTIVITY_ENTER)

        // The view is attached before start so that presenter callbacks can reach this activity.
        // presenter.onDestroy is the matching release in onDestroy.
        presenter.attachView(this)
        presenter.start()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. On first launch, it runs right after start in onCreate, so
        // both calls happen then.
        presenter.refresh()
    }

    override fun createView(): View {
        binding = SubscriptionsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun trackExit() {
        super.trackExit()
        getNavigator().animateTransition(this, LifecycleEvent.ACTIVITY_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun showDefaultItems() {
        // The placeholder is clickable, and handleItemClick turns a click on it into
        // presenter.refresh().
        val items = listOf<ListItem>(
            SectionHeader(getString(R.string.parking_common_subscriptions_label)),
            PlaceholderItem
        )
        adapter?.submitItems(items)
    }

    override fun showProducts() {

        // The first entry routes straight to Setup. The second is marked hasWebView with
        // Route.WebView, so clicking it shows the info sheet before navigating.
        val products = listOf<ListItem>(
            ProductsHeader(getString(R.string.parking_common_products_label)),
            SubscriptionItem(
                title = getString(R.string.vc_title_onsite_subscriptions_create),
                icon = R.drawable.ic_subscriptions_s,
                route = RoutingInfo(
                    route = Route.Setup(),
                    from = Screen.OnsiteSubscriptionSetup,
                    params = Params()
                )
            ),
            SubscriptionItem(
                title = getString(R.string.vc_title_buy_subscription_web_view),
                icon = R.drawable.ic_subscriptions_s,
                hasWebView = true,
                route = RoutingInfo(
                    route = Route.WebView(),
                    from = Screen.OnsiteSubscriptionBuy,
                    params = Params()
                )
            )
        )

        adapter?.submitItems(products)
    }

    private fun routeTo(route: RoutingInfo) {
        // Params are stored in the navigation state, when present, before the push.
        route.params?.let { getNavigationState().setParams(it, NavigationFlag.NONE) }
        getNavigator().navigate(
            this,
            route.route,
            NavigationMode.PUSH
        )
    }

    private fun handleItemClick(position: Int) {
        // A null adapter yields null, which does nothing. Section items and EmptyItem are ignored
        // as well.
        when (val item = adapter?.currentItems()?.get(position)) {
            is SectionItem,
            EmptyItem -> { }
            null -> { }
            is SubscriptionItem -> {
                handleProductClick(item)
            }
            is Subscription -> {
                openSubscriptionDetail(item)
            }
            is PlaceholderItem -> {
                presenter.refresh()
            }
        }
    }

    private fun handleProductClick(model: SubscriptionItem?) {
        // A null model or null route does nothing. Only Route.WebView gets the bottom sheet, and
        // every other route navigates at once.
        model?.let { item ->
            item.route?.let { route ->
                if (route.route is Route.WebView) {
                    showWebViewInfo(route)
                } else {
                    routeTo(route)
                }
            }
        }
    }

    private fun openSubscriptionDetail(model: Subscription) {
        // EmptyRoute params are set before the push, whereas product routes set their own params
        // in routeTo.
        getNavigationState().setParams(
            EmptyRoute(),
            NavigationFlag.NONE
        )
        // The detail route carries the subscription's id, title and description.
        getNavigator().navigate(
            this,
            Route.Detail(model.id, model.title, model.description),
            NavigationMode.PUSH
        )
    }

    override fun onViewReady() {
        // The adapter must exist before presenter output can be displayed.
        setupRecycler()
        setupRefresh()
    }


    private fun setupRecycler() {
        // The first listener argument is ignored. Only the adapter position is used to look up the
        // item.
        adapter = SubscriptionsAdapter(
            this,
            ItemClickListener { _, adapterPosition ->
                handleItemClick(adapterPosition)
            }
        )

        binding.subscriptionsList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@OnsiteSubscriptionsActivity)
            // The qualified name is needed because inside apply, a bare adapter would resolve to
            // the RecyclerView's own property.
            setAdapter(this@OnsiteSubscriptionsActivity.adapter)
        }
    }

    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            presenter.refresh()
        }
    }

    override fun hideLoading() {
        adapter?.hideLoading()
    }

    override fun showLoading() {
        adapter?.showLoading()
    }

    override fun stopRefreshing() {
        // Clears the swipe spinner that a user pull turned on.
        binding.swipeRefresh.isRefreshing = false
    }

    override fun showEmptyState() {
        adapter?.showEmptyState()
    }

    override fun showSubscriptions(subscriptions: List<Subscription>) {
        // An empty list still gets the header, because showEmptyState is a separate callback.
        val items = arrayListOf<ListItem>()
        items.add(SectionHeader(getString(R.string.parking_common_subscriptions_label)))
        items.addAll(subscriptions)
        adapter?.submitItems(items)
    }

    private fun showWebViewInfo(route: RoutingInfo) {
        // The sheet's callback dismisses the sheet first and then navigates to the same route the
        // clicked product carried.
        BottomSheetFactory.newInstance(getResourceProvider()) { bottomSheet ->
            bottomSheet.dismiss()
            routeTo(route)
        }.show(
            supportFragmentManager,
            SUBSCRIPTION_SETUP_WEB_VIEW_INFO_PANEL_TAG
        )
    }

    companion object {
        /**
         * The fragment manager tag identifies the web view info sheet.
         */
        private const val SUBSCRIPTION_SETUP_WEB_VIEW_INFO_PANEL_TAG = "SUBSCRIPTION_SETUP_WEB_VIEW_INFO_PANEL_TAG"
    }

}
