/*
 * Shows the multipass product list for the managed id passed in the launching intent. Loading is
 * delegated to the presenter, which calls back into showMultipassList, scheduleRetry or
 * showContent. Rows come from MultipassListAdapter. Tapping a product row maps its adapter
 * position to the item's own index, looks up the payment option on the stored view model and
 * navigates to product selection. A close event on the shared bus finishes the screen.
 */
package com.solvezo.empark.presentation.multipass.list

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.AppBarType
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.CloseScreenEvent
import unnamed.RxEventBus
import unnamed.MultipassListScreenBinding
import unnamed.MultipassListView
import unnamed.MultipassPresenterContract
import unnamed.MultipassRoutes
import unnamed.MultipassParkCatalogViewModel
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyMarginInsets
import unnamed.applyPaddingInsets
import unnamed.toDtoResult
import unnamed.toProductSelectionEvent

class MultipassListActivity : BaseActivity(), MultipassListView {

    /**
     * Rebuilt on each showMultipassList call and null until the first list arrives, so onResume
     * and openProductAt do nothing before then.
     */
    private var adapter: MultipassListAdapter? = null

    @field:Inject
    lateinit var rxBus: RxEventBus
    /**
     * Set by showMultipassList; while it is null, openProduct shows the generic error instead of
     * navigating.
     */
    private var viewModel: MultipassParkCatalogViewModel? = null

    /**
     * Read once in onCreate and reused by every retry, so reloads ask for the same managed id.
     */
    private var managedId: String? = null

    override fun createContentView() : View {
        binding = MultipassListScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    private lateinit var binding: MultipassListScreenBinding

    /**
     * The default bar resolves its title lazily through stringsManager and has a help icon that
     * opens the FAQ; setToolbarConfig can replace it or clear it to null.
     */
    private var topBarConfig: TopBarState? = TopBarState()
        .update(
            title = {
                stringsManager.getString(R.string.consumable_usage_duration_title_label)
            },
            firstControl = AppBarControl(
                icon = R.drawable.ic_help_s,
                action = { openHelp() },
            ),
        )

    @field:Inject
    lateinit var presenter: MultipassPresenterContract

    override fun setToolbarConfig(config: TopBarState?) {
        topBarConfig = config
    }
    override fun getToolbarConfig() = topBarConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // Injection must run before presenter and rxBus are used below, because both are lateinit
        // and reading them first would throw.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        observeCloseEvents()
        // From API 33 the typed getSerializableExtra overload is used; older versions cast the
        // untyped result, which yields null if the extra is missing or is not a String.
        managedId = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                intent.getSerializableExtra(
                    ScreenArgumentKey.GEO_CENTER_MANAGED_ID.key,
                    String::class.java,
                )
            else -> intent.getSerializableExtra(ScreenArgumentKey.GEO_CENTER_MANAGED_ID.key) as? String
        }
        presenter.loadMultipasses(managedId)
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
        binding.emptyState.applyMarginInsets(BoundKind.BOTTOM)
        binding.retry.applyMarginInsets(BoundKind.BOTTOM)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun showMultipassList(viewModel: MultipassParkCatalogViewModel, adapterModels: List<MultipassListItem>) {
        this.viewModel = viewModel
        // A successful load hides any retry prompt left over from an earlier failure.
        binding.retry.visibility = View.GONE
        // The models are copied into a mutable list owned by the adapter. The click lambda ignores
        // the clicked item and resolves it again by position.
        adapter = MultipassListAdapter(
            this,
            adapterModels.toMutableList()
        ) { _, position -> openProductAt(position) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Redraws every row when the screen returns to the foreground; it does nothing until an
        // adapter exists.
        adapter?.notifyDataSetChanged()
    }

    override fun scheduleRetry(retryCount: Int) {
        binding.retry.setup(
            RetryComponent.Config(
                stringsManager.getString(R.string.common_retry_label),
                stringsManager.getString(R.string.common_max_retries_label),
                retryCount
            )
        )
        // Each tap reloads with the count one higher. For example, a prompt built with retryCount
        // 2 requests attempt 3, and the same count is passed into the component's config.
        binding.retry.setClickEvent { presenter.loadMultipasses(managedId, retryCount + 1) }
        binding.retry.visibility = View.VISIBLE
    }

    private fun openProductAt(position: Int) {
        (adapter?.items?.get(position) as? MultipassListItem.Item)?.let {
            openProduct(it.index)
        }
    }

    private fun observeCloseEvents() {
        rxBus.subscribe(CloseScreenEvent::class.java) {
            finish()
        }
    }

    private fun openProduct(productIndex: Int) {
        val paymentOption = viewModel?.getPaymentOption(productIndex)

        if (paymentOption == null) {
            showGenericError()
            return
        }

        // The selection event is dispatched before navigating, and the route carries the option
        // converted by toDtoResult.
        eventsFacade.dispatchActionEvent(paymentOption.toProductSelectionEvent(stringsManager))
        router.navigate(this, MultipassRoutes.ProductSelection(paymentOption.toDtoResult()))
    }

    override fun showContent() {
        binding.emptyState.visibility = View.VISIBLE
    }

    override fun onActivityExit() {
        super.onActivityExit()
        router.applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    private fun openHelp() {
        // Help opens the consumable-usage FAQ with a modal app bar.
        router.navigate(this, ActivityRoutes.FaqRoute(ScreenPath.CONSUMABLE_USAGE, AppBarType.MODAL))
    }
}
