/*
 * Shows the subscription plans for one park passed in the launch intent and handles taps on them.
 * onCreate injects dependencies, listens for close events on the bus, attaches to the presenter,
 * reads the park, builds the header and list, and then asks the presenter for plans. The presenter
 * answers through showPlans, which fills the adapter. Tapping a plan row logs analytics and pushes
 * the plan details screen. Tapping the help row increments planClickCount and reloads the plans
 * with the new count.
 */
package com.solvezo.empark.presentation.subscriptions.plans

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import javax.inject.Inject
import unnamed.NavigationMode
import unnamed.BackPressedEvent
import unnamed.BaseActivity
import unnamed.CloseRequestedEvent
import unnamed.ScreenArgumentKey
import unnamed.HelpItemModel
import unnamed.HelpScreenRoute
import unnamed.ItemClickListener
import unnamed.LifecycleEvent
import unnamed.NavigationFlag
import unnamed.PlanAnalyticsEvent
import unnamed.PlanListItem
import unnamed.PlanModel
import unnamed.PlanSelectionData
import unnamed.PlansAdapter
import unnamed.PlansBinding
import unnamed.PlansPresenter
import unnamed.PlansView
import unnamed.RxEventBus
import unnamed.ScreenConfig
import unnamed.SpacingItemDecoration
import unnamed.SubscriptionPark
import unnamed.ToolbarAction
import unnamed.TopBarState
class SubscriptionsPlansActivity : BaseActivity(), PlansView {

    @Inject
    lateinit var presenter: PlansPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    private lateinit var binding: PlansBinding

    private var adapter: PlansAdapter? = null

    private var subscriptionPark: SubscriptionPark? = null

    /**
     * Passed to every loadPlans call. It starts at 0 and rises by one per help-row tap, so after
     * two taps the reload is loadPlans(id, 2).
     */
    private var planClickCount = 0

    /**
     * The title is a lambda, so the string is only resolved when the toolbar reads it. The
     * right-hand help icon runs navigateToHelp.
     */
    private var toolbarConfig: TopBarState? = TopBarState().copy(
        title = { stringProvider().getString(R.string.vc_title_subscriptions_plans) },
        rightAction = ToolbarAction(
            drawableResId = R.drawable.ic_help_s,
            callback = { with(this@SubscriptionsPlansActivity) { navigateToHelp() } }
        )
    )

    override fun createContentView(): View {
        binding = PlansBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onBackNavigation() {
        super.onBackNavigation()
        navigator().applyTransition(this, LifecycleEvent.ACTIVITY_EXIT)
    }

    override fun provideToolbarConfig() = toolbarConfig

    /**
     * provideToolbarConfig returns whatever was stored last, which may be null.
     */
    override fun updateToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)

        registerRxBusListeners()

        navigator().applyTransition(this, LifecycleEvent.ACTIVITY_ENTER)

        presenter.attachView(this)

        // The park must be read before initViews, because bindHeader skips the header when the
        // park is null.
        readSubscriptionParkFromIntent()

        initViews()

        // Runs after initViews so the adapter exists; showPlans uses adapter?. and would drop the
        // items if it were null. Without a park in the intent, nothing is loaded.
        subscriptionPark?.let { presenter.loadPlans(it.id, planClickCount) }
    }

    override fun onDestroy() {
        // The presenter and bus are torn down before super.onDestroy.
        presenter.onDestroy()
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun showPlans(models: List<PlanListItem>) {
        adapter?.updateItems(models)
    }

    private fun initViews() {
        bindHeader()
        setupPlanList()
    }

    private fun readSubscriptionParkFromIntent() {
        val intent = intent
        val key = ScreenArgumentKey.SUBSCRIPTIONS_PARK.key
        // API 33 and later use the typed overload. Older versions use a safe cast, so an extra of
        // another type yields null.
        val park = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, SubscriptionPark::class.java)
        } else {
            intent.getSerializableExtra(key) as? SubscriptionPark
        }
        // A missing extra leaves subscriptionPark at its initial null.
        if (park != null) {
            subscriptionPark = park
        }
    }

    private fun onPlanItemSelected(position: Int) {
        val item = adapter?.items?.get(position)
        // Items of any other type fall through the when and the tap does nothing.
        when (item) {
            is HelpItemModel -> onPlanPurchaseRequested()
            is PlanModel -> openSubscriptionPlan(subscriptionPark, item)
        }
    }

    private fun registerRxBusListeners() {
        // Both bus events simply finish the activity.
        rxBus.subscribe(BackPressedEvent::class.java) { finish() }
        rxBus.subscribe(CloseRequestedEvent::class.java) { finish() }
    }

    private fun navigateToHelp() {
        analyticsTracker().trackNavigationEvent(HelpScreenRoute(), NavigationFlag.NONE)
        navigator().navigate(this, ScreenConfig.Help())
    }

    private fun openSubscriptionPlan(subscriptionParkModel: SubscriptionPark?, planModel: PlanModel) {
        // With a null park, neither the analytics event nor the navigation happens.
        subscriptionParkModel?.let {
            analyticsTracker().trackEvent(PlanSelectionData(it.id, it.name, planModel.id, planModel.name))
            navigator().navigateWithAnimation(this, PlanAnalyticsEvent.PlanDetails(it, planModel), NavigationMode.PUSH)
        }
    }

    private fun onPlanPurchaseRequested() {
        planClickCount++
        subscriptionPark?.let { presenter.loadPlans(it.id, planClickCount) }
    }

    private fun bindHeader() {
        subscriptionPark?.let {
            val headerConfig = ContentHeaderComponent.Model.TitleWithSubtitle(it.name, it.description())
            binding.contentHeader.setup(headerConfig)
        }
    }

    private fun setupPlanList() {
        adapter = PlansAdapter(this, arrayListOf(), stringProvider(), object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                onPlanItemSelected(position)
            }
        })
        binding.recyclerView.apply {
            // The RecyclerView size does not depend on adapter content.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@SubscriptionsPlansActivity)
            adapter = this@SubscriptionsPlansActivity.adapter
        }
        // The spacing dimension is truncated to whole pixels for the decoration.
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(resources.getDimension(R.dimen.spacing_S).toInt())
        )
    }
}
