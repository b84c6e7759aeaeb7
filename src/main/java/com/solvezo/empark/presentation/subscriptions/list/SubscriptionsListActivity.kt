/*
 * Screen that lists the user's subscriptions. onCreate injects dependencies, finishes the screen
 * on any RefreshEvent, attaches itself to the presenter and builds the adapter and buttons. Each
 * onResume resets the retry counter and asks the presenter to load. The presenter answers through
 * showItems, showCounts and showEmptyState. Row clicks open a subscription's detail or retry the
 * load. The help, purchase and migration actions each dispatch an event through eventsFacade
 * before navigating. onDestroy releases the presenter, the click subscriptions and the bus, in
 * that order.
 */
package com.solvezo.empark.presentation.subscriptions.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListItem.Retry
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListItem.Subscription
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.CardSpacingDecoration
import io.reactivex.disposables.CompositeDisposable
import unnamed.EmptyStateEvent
import unnamed.RxEventBus
import unnamed.FaqOpenedEvent
import unnamed.FeatureFlag
import unnamed.FeatureFlagProvider
import unnamed.MigrationStartedEvent
import unnamed.NavigationHelper
import unnamed.NavigationMode
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.RefreshEvent
import unnamed.SubscriptionsListPresenter
import unnamed.SubscriptionPurchaseStep
import unnamed.SubscriptionsCountEvent
import unnamed.SubscriptionsListBinding
import unnamed.SubscriptionsListView
import unnamed.SubscriptionsMigrationRoute
import unnamed.SubscriptionsRoute
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.bindClick
import unnamed.disposeSafely

class SubscriptionsListActivity : BaseActivity(), SubscriptionsListView {

    @Inject
    lateinit var presenter: SubscriptionsListPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var featureManager: FeatureFlagProvider

    /**
     * Counts the retry taps since the last resume. The presenter copies it into the Retry row, so
     * the retry component receives the attempt number.
     */
    private var retryCount = 0

    private lateinit var binding: SubscriptionsListBinding

    /**
     * Holds the button click subscriptions. It is created in setupViews and disposed and nulled in
     * onDestroy; the safe calls skip binding while it is null.
     */
    private var disposables: CompositeDisposable? = null
    private var adapter: SubscriptionsListAdapter? = null

    /**
     * The title is given as a lambda over stringProvider, and the help icon runs navigateToHelp.
     * setToolbarConfig can replace this value, including with null, and navigateToHelp reads
     * whatever is current.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = {
            stringProvider().getString(com.solvezo.empark.R.string.vc_title_subscriptions_list)
        },
        firstControl = AppBarControl(
            icon = R.drawable.ic_help_s,
            action = {
                navigateToHelp()
            }
        )
    )

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    /**
     * Draws nothing itself; it only forwards the totals as a SubscriptionsCountEvent.
     */
    override fun showCounts(totalCount: Int, activeCount: Int) {
        eventsFacade.dispatchNavigationEvent(
            SubscriptionsCountEvent(
                totalCount = totalCount,
                activeCount = activeCount
            )
        )
    }

    override fun showItems(models: List<SubscriptionsListItem>) {
        val extraSpacing = resources.getDimensionPixelSize(R.dimen.spacing_M)

        // getOrNull makes an empty list count as not a list. For example, a first row of
        // Subscription gives spacing_M padding at top and bottom; a Retry or EmptyState row, or no
        // rows, gives spacing_M padding at left and right only.
        val isList = models.getOrNull(0) is Subscription
        if (isList) {
            binding.recyclerView.setPadding(0, extraSpacing, 0, extraSpacing)
        } else {
            binding.recyclerView.setPadding(extraSpacing, 0, extraSpacing, 0)
        }

        // The adapter is null until setupViews runs, and then the update is skipped.
        adapter?.updateModels(models)
    }

    /**
     * Only dispatches an event; no empty-state row is added to the adapter here.
     */
    override fun showEmptyState() {
        eventsFacade.dispatchNavigationEvent(EmptyStateEvent())
    }

    override fun createContentView(): View {
        binding = SubscriptionsListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before anything reads presenter, rxBus or featureManager, because reading a
        // lateinit field earlier throws.
        TelparkApplication.appComponent().inject(this)

        subscribeToFinishEvents()

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // Attaching here only stores the view. Loading starts in onResume, which runs after
        // setupViews, so the results find an adapter.
        presenter.attachView(this)
        setupViews()
    }

    override fun onDestroy() {
        // The presenter goes first, so its view reference is cleared and its pending fetch is
        // cancelled before the click subscriptions and the bus are released.
        presenter.onDestroy()
        disposables?.dispose()
        disposables = null
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including a return from the detail screen, reloads with the counter back
        // at 0.
        resetRetryCount()
        presenter.retry(retryCount)
    }

    private fun onItemClicked(position: Int) {
        // The position indexes the adapter's shared models list and must be in range. A null
        // adapter, or an EmptyState row, falls to the empty else branch.
        when (val item = adapter?.models?.get(position)) {
            is Subscription -> {
                navigateToSubscriptionDetail(item.subscription.id)
            }
            is Retry -> retrySubscriptionsLoad()
            else -> {}
        }
    }

    private fun subscribeToFinishEvents() {
        // Any RefreshEvent on the bus closes this screen.
        rxBus.subscribe(RefreshEvent::class.java) { finish() }
    }

    private fun navigateToSubscriptionDetail(subscriptionId: String) {
        navigator().navigate(
            this,
            SubscriptionsRoute.DetailRoute(subscriptionId)
        )
    }

    private fun navigateToHelp() {
        // The FAQ event is sent with OpenedThroughType.NONE. The route then carries this screen's
        // path and the type taken from the current toolbarConfig.
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)

        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(
                ScreenPath.SUBSCRIPTIONS,
                TopBarState.typeOf(toolbarConfig)
            )
        )
    }

    private fun startPurchase() {
        eventsFacade.dispatchActionEvent(SubscriptionPurchaseStep())
        // Only this navigation passes NavigationMode.PUSH explicitly.
        navigator().navigate(this, SubscriptionsRoute.MapRoute(), NavigationMode.PUSH)
    }

    private fun startMigration() {
        eventsFacade.dispatchActionEvent(MigrationStartedEvent())

        navigator().navigate(
            this,
            SubscriptionsMigrationRoute.ConditionsRoute()
        )
    }

    private fun retrySubscriptionsLoad() {
        // The counter is incremented before the call, so the first tap sends 1 and the second
        // sends 2.
        retryCount++
        presenter.retry(retryCount)
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    private fun setupViews() {
        disposables = CompositeDisposable()
        // The adapter owns the empty ArrayList and fills it in place. The click listener ignores
        // its first argument and passes only the position on.
        adapter = SubscriptionsListAdapter(
            context = this,
            models = ArrayList(),
            stringsManager = stringProvider(),
            actionClickListener = { _, position ->
                onItemClicked(position)
            }
        )

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@SubscriptionsListActivity)
            adapter = this@SubscriptionsListActivity.adapter
            addItemDecoration(CardSpacingDecoration())
        }

        disposables?.bindClick(binding.purchaseButton) {
            startPurchase()
        }

        // The migration button is shown and bound only when the flag is on; otherwise it is hidden
        // with GONE and no click subscription is made.
        if (featureManager.isFeatureEnabled(FeatureFlag.SUBSCRIPTIONS_MIGRATION_ENABLED)) {
            binding.migrationButton.visibility = android.view.View.VISIBLE
            disposables?.bindClick(binding.migrationButton) {
                startMigration()
            }
        } else {
            binding.migrationButton.visibility = android.view.View.GONE
        }
    }
}
