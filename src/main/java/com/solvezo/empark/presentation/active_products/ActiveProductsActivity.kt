/*
 * Lists active products in a RecyclerView and opens each product's screen when it is tapped.
 * onCreate attaches the presenter, and the presenter also receives the pause, resume and destroy
 * callbacks. The presenter sends section models through showActiveProductSections, which hands
 * them to the adapter. A tap reads that model's routing info, dispatches its optional named event
 * with HOME as the origin, and pushes the route. dismiss walks the current models to refresh stale
 * cards and calls the presenter again for products that are no longer active.
 */
package com.solvezo.empark.presentation.active_products

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.ActiveProductItem
import unnamed.ActiveProductsBinding
import unnamed.ActiveProductsView
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.CardSpacingDecoration
import unnamed.ItemClickListener
import unnamed.NavigationMode
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ActiveProductsPresenterContract
import unnamed.ProductAdapter
import unnamed.RoutingInfo
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.ViewModelBase
import unnamed.applyPaddingInsets
import unnamed.toCardItem

class ActiveProductsActivity : BaseActivity(), ActiveProductsView {

    @Inject
    lateinit var presenter: ActiveProductsPresenterContract

    private lateinit var binding: ActiveProductsBinding
    /**
     * Stays null until setupRecycler runs, and every use goes through a safe call, so calls made
     * earlier do nothing.
     */
    private var adapter: ProductAdapter? = null

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun createContentView(): View {
        binding = ActiveProductsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_active_products) }
    )

    override fun getToolbarConfig() = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        setupRecycler()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * Only ActiveProductItem models are checked, and other rows are skipped. presenter.onResume
     * runs once for each inactive item, so three inactive items cause three calls.
     */
    override fun dismiss() {
        adapter?.models?.forEachIndexed { index, viewModel ->
            if (viewModel is ActiveProductItem) {
                if (!viewModel.viewModel.isActive) {
                    presenter.onResume()
                }
                if (viewModel.viewModel.needsUpdate()) {
                    // A fresh card is built with the string provider and put back at the same
                    // index, so the list order stays the same.
                    viewModel.viewModel.toCardItem(stringProvider()).let {
                        adapter?.updateItem(index, it)
                    }
                }
            }
        }
    }

    private fun setupRecycler() {
        // The adapter starts with an empty list, and the listener ignores its first argument and
        // routes by position alone.
        adapter = ProductAdapter(
            this,
            stringProvider(),
            ArrayList(),
            ItemClickListener { _, position -> onItemClicked(position) }
        )

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ActiveProductsActivity)
            // The qualified reference is needed because, inside apply, a bare adapter means the
            // RecyclerView's own property.
            adapter = this@ActiveProductsActivity.adapter

            addItemDecoration(CardSpacingDecoration())
        }
    }

    override fun showActiveProductSections(activeProductSectionModels: List<ViewModelBase>) {
        adapter?.setModels(activeProductSectionModels)
    }

    private fun onItemClicked(position: Int) {
        routeToItem(position)
    }

    private fun routeToItem(position: Int) {
        // The route is null when the adapter or its models are missing, or when the tapped model
        // has no routing info. In those cases nothing happens.
        val route = adapter?.models?.get(position)?.getRoutingInfo()
        route?.let { routeTo(route) }
    }

    private fun routeTo(routingInfo: RoutingInfo) {
        // The event is sent only when namedData is present, but navigation happens either way.
        routingInfo.namedData?.let { event ->
            eventsFacade.dispatchNavigationEvent(event, OpenedThroughType.HOME)
        }

        navigator().navigate(this, route = routingInfo.route, mode = NavigationMode.PUSH)
    }
}
