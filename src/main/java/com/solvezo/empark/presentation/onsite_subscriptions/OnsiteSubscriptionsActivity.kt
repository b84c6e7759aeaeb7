/*
 * Shows the on-site subscriptions screen as a sectioned menu list, driven by an injected
 * SubscriptionsPresenterContract through the SubscriptionsView callbacks. onCreate attaches the
 * view and calls the presenter. The recycler and the swipe-refresh listener are built only when
 * navigateBack is called, so until then every adapter-based callback is a no-op. onResume,
 * swipe-to-refresh and a tap on the retry row each ask the presenter to load subscriptions. The
 * callbacks add or remove MenuAdapter sections, and each tap is resolved by looking up the item at
 * the tapped position and routing it to navigation, subscription detail or a reload.
 */
package com.solvezo.empark.presentation.onsite_subscriptions

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.BaseNavigationItem
import unnamed.SubscriptionInfoPanel
import unnamed.BoundKind
import unnamed.DynamicHeaderModel
import unnamed.SectionHeaderItem
import unnamed.ItemClickListener
import unnamed.LoadingSection
import unnamed.MenuAdapter
import unnamed.MenuSection
import unnamed.NavigationItemModel
import unnamed.NavigationMode
import unnamed.OnsiteSubscriptionsBinding
import unnamed.OpenedParkingNewSubscriptionEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ParkingActiveSubscriptionOpenedEvent
import unnamed.RetrySection
import unnamed.RoutingInfo
import unnamed.SectionTitleItem
import unnamed.Subscription
import unnamed.SubscriptionsPresenterContract
import unnamed.SubscriptionsRoutes
import unnamed.SubscriptionsView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets

class OnsiteSubscriptionsActivity : BaseActivity(), SubscriptionsView {

    private lateinit var binding: OnsiteSubscriptionsBinding

    /**
     * Null until setupRecycler runs; every use goes through ?., so callbacks that arrive before
     * setup change nothing.
     */
    private var adapter: MenuAdapter? = null

    @Inject
    lateinit var presenter: SubscriptionsPresenterContract

    private var toolbarConfig: TopBarState? = TopBarState().update(title = {
        localizedContext.getString(R.string.vc_title_onsite_subscriptions)
    })

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun createContentView(): View {
        binding = OnsiteSubscriptionsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // The view is attached before onBackClicked, which gives the presenter a view to call back
        // into during that call.
        presenter.attachView(this)
        presenter.onBackClicked()
    }

    override fun onDestroy() {
        // Presenter teardown runs before the base onDestroy.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are reloaded every time the screen resumes, including the first resume
        // after onCreate.
        presenter.loadSubscriptions()
    }

    override fun refresh() {
        adapter?.removeLoadingSection()
    }

    override fun showError() {
        adapter?.addLoadingSection()
    }

    override fun showProgress() {
        adapter?.removePlaceholderSections()
    }

    override fun hideProgress() {
        // Appends a products title and two navigation rows. Both rows carry
        // OpenedParkingNewSubscriptionEvent, which navigateToRoute dispatches before navigating,
        // and the buy row is also flagged isEsb.
        adapter?.addSections(
            listOf(
                SectionTitleItem(
                    title = getString(R.string.parking_common_products_label)
                ),
                NavigationItemModel(
                    title = getString(R.string.vc_title_onsite_subscriptions_create),
                    icon = R.drawable.ic_subscriptions_s,
                    routingInfo = RoutingInfo(
                        route = SubscriptionsRoutes.CreateSubscription(),
                        section = MenuSection.OnsiteSubscriptionSetup,
                        namedData = OpenedParkingNewSubscriptionEvent()
                    ),
                ),
                NavigationItemModel(
                    title = getString(R.string.vc_title_buy_subscription_web_view),
                    icon = R.drawable.ic_subscriptions_s,
                    isEsb = true,
                    routingInfo = RoutingInfo(
                        route = SubscriptionsRoutes.BuySubscriptionWebView(),
                        section = MenuSection.OnsiteSubscriptionBuy,
                        namedData = OpenedParkingNewSubscriptionEvent()
                    ),
                ),
            )
        )
    }

    private fun handleModelClick(model: NavigationItemModel?) {
        val routingInfo = model?.routingInfo ?: return

        // The buy-in-web-view route first shows an info panel and navigates only when the panel's
        // action fires; every other route navigates at once.
        if (routingInfo.route is SubscriptionsRoutes.BuySubscriptionWebView) {
            showSetupInfoPanel(routingInfo)
        } else {
            navigateToRoute(routingInfo)
        }
    }

    private fun openSubscriptionDetail(model: Subscription) {
        // The navigation event is dispatched before the push navigation, in the same order
        // navigateToRoute uses.
        eventsFacade.dispatchNavigationEvent(ParkingActiveSubscriptionOpenedEvent(), OpenedThroughType.NONE)
        navigator().navigate(
            context = this,
            route = SubscriptionsRoutes.SubscriptionCreated(
                subscription = model.subscription,
                geoCenterName = model.address,
                geoCenterTimeZoneId = model.timeZoneIdentifier
            ),
            mode = NavigationMode.PUSH
        )
    }

    private fun setupRecycler() {
        adapter = MenuAdapter(
            context = this,
            actionClickListener = object : ItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Only the position is passed on; handleItemClick resolves it against the
                    // adapter's current sections at the time of the tap.
                    handleItemClick(position)
                }
            }
        )
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@OnsiteSubscriptionsActivity)
            setAdapter(this@OnsiteSubscriptionsActivity.adapter)
        }
    }

    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener { refreshSubscriptions() }
    }

    override fun navigateBack() {
        // Creates a new MenuAdapter instance, then attaches the refresh listener.
        setupRecycler()
        setupRefresh()
    }

    override fun showEmptyState() {
        // Only stops the swipe-refresh spinner and leaves the list unchanged.
        binding.swipeRefresh.isRefreshing = false
    }

    override fun dismiss() {
        // Appends the subscriptions header followed by RetrySection; a tap on RetrySection asks
        // the presenter to load again.
        adapter?.addSections(
            listOf(
                DynamicHeaderModel(
                    title = getString(R.string.parking_common_subscriptions_label)
                ),
                RetrySection
            )
        )
    }

    override fun showSubscriptions(subscriptions: List<Subscription>) {
        // The header goes first so the subscriptions follow it; with an empty list only the header
        // is added.
        val items = ArrayList<BaseNavigationItem>()
        items.add(
            DynamicHeaderModel(
                title = getString(R.string.parking_common_subscriptions_label)
            )
        )
        items.addAll(subscriptions)
        adapter?.addSections(items)
    }

    private fun showSetupInfoPanel(routingInfo: RoutingInfo) {
        // The panel's callback dismisses the panel and then navigates; the tag identifies the
        // panel in the fragment manager.
        SubscriptionInfoPanel.newInstance(stringProvider()) { panel ->
            panel.dismiss()
            navigateToRoute(routingInfo)
        }.show(
            supportFragmentManager,
            SUBSCRIPTION_SETUP_WEB_VIEW_INFO_PANEL_TAG
        )
    }

    private fun navigateToRoute(routingInfo: RoutingInfo) {
        // When namedData is present, its event is dispatched with OpenedThroughType.NONE before
        // the push navigation.
        routingInfo.namedData?.let { eventsFacade.dispatchNavigationEvent(it, OpenedThroughType.NONE) }
        navigator().navigate(
            context = this,
            route = routingInfo.route,
            mode = NavigationMode.PUSH
        )
    }

    private fun refreshSubscriptions() {
        presenter.loadSubscriptions()
    }

    private fun handleItemClick(position: Int) {
        // Headers, LoadingSection and a null result (no adapter yet) do nothing. LoadingSection is
        // matched by equality and RetrySection by type.
        when (val item = adapter?.currentSections()?.get(position)) {
            is SectionHeaderItem, LoadingSection, null -> Unit
            is NavigationItemModel -> handleModelClick(item)
            is Subscription -> openSubscriptionDetail(item)
            is RetrySection -> presenter.loadSubscriptions()
        }
    }

    companion object {
        /**
         * Fragment manager tag under which the setup info panel is shown.
         */
        private const val SUBSCRIPTION_SETUP_WEB_VIEW_INFO_PANEL_TAG = "SUBSCRIPTION_SETUP_WEB_VIEW_INFO_PANEL_TAG"
    }
}
