/*
 * Shows the user's vehicles in a list and switches the screen between list, empty and retry
 * states, with an add button that slides away while the list scrolls down. onCreate injects
 * dependencies, attaches the presenter and configures the RecyclerView; every onResume resets the
 * retry count and asks the presenter to load, and the presenter answers through showVehicles or
 * showVehiclesLoadError. The adapter is built on the first successful load and calls back into
 * this class to create and bind rows, so subclasses can change row look, click handling and header
 * or hint flags by overriding the open hooks. The click debouncer lives from onCreate to
 * onDestroy.
 */
package com.solvezo.empark.presentation.vehicles.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import javax.inject.Inject
import kotlin.math.abs
import unnamed.AppBarController
import unnamed.BaseActivity
import unnamed.BoundKind
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.InfoPanelFactory
import unnamed.ItemClickListener
import unnamed.ListItemView2
import unnamed.VehiclesListView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleViewModel
import unnamed.VehiclesListBinding
import unnamed.VehiclesListPresenter
import unnamed.applyRecyclerMargins
import unnamed.applyMarginInsets
import unnamed.applyPaddingInsets
import unnamed.bindClick
import unnamed.disposeSafely

open class VehiclesListActivity : BaseActivity(), VehiclesListView {

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var presenter: VehiclesListPresenter

    @Inject
    lateinit var navigator: AppBarController

    protected lateinit var binding: VehiclesListBinding

    /**
     * Number of retries made since the last onResume; raised by onRetry and shown through the
     * retry component's config.
     */
    private var retryCount: Int = 0

    /**
     * Starts with the vehicles title and is replaced wholesale by setToolbarConfig, which may set
     * it to null.
     */
    private var screenConfig: TopBarState? =
        TopBarState().update({ stringProvider().getString(R.string.common_vehicles_cell_title) })

    /**
     * Copy of the list from the first showVehicles call, read only when the adapter is created;
     * later lists go straight to the existing adapter.
     */
    protected var vehicles: List<VehicleViewModel>? = null
        private set

    protected var adapter: VehiclesListAdapter? = null
        private set

    /**
     * Created in onCreate and set to null in onDestroy; row holders created while it is null get
     * no click binding because of the safe call.
     */
    protected var clickDebouncer: CompositeDisposable? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before injection, so overrides must not touch the
        // injected lateinit fields.
        onPreCreate()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        clickDebouncer = CompositeDisposable()

        // binding is assigned only in createContentView, which must have run by now or this
        // lateinit access throws.
        setupRecyclerView()
    }

    open fun onPreCreate() {}

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scroll steps of 5 pixels or less are ignored; for example dy = 3 changes
                // nothing, while dy = -8 shows the button.
                super.onScrolled(recyclerView, dx, dy)
                // show the FAB when scrolling up, hide it when scrolling down
                if (abs(dy) > 5) animateFabVisibility(dy < 0)
            }
        })
        binding.addFab.setOnClickListener { onAddVehicleClick() }
    }

    protected open fun onAddVehicleClick() {
        navigator.hideAppBar(this, TopBarState.typeOf(getToolbarConfig()))
    }

    /**
     * Disposing the debouncer drops the click subscriptions of every row created through it.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        clickDebouncer.disposeSafely()
        clickDebouncer = null
    }

    override fun createContentView(): View {
        binding = VehiclesListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        // The bottom inset becomes a margin on the button but padding on the list, so the list
        // itself keeps its full size.
        val side = BoundKind.BOTTOM
        binding.addFab.applyMarginInsets(side)
        binding.recyclerView.applyPaddingInsets(side)
    }

    override fun onResume() {
        // Every return to the screen starts from zero retries and reloads, so data edited
        // elsewhere is picked up.
        super.onResume()
        resetRetryCount()
        presenter.loadVehicles()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun setToolbarConfig(topBarState: TopBarState?) {
        screenConfig = topBarState
    }

    override fun getToolbarConfig(): TopBarState? = screenConfig

    protected open fun onRetry() {
        // The count is raised before reloading, so a later showVehiclesLoadError passes the number of retries
        // already made.
        retryCount++
        binding.retryComponent.visibility = View.GONE
        presenter.loadVehicles()
    }

    protected open fun resetRetryCount() {
        retryCount = 0
    }

    /**
     * The retry config is rebuilt on each error with the current count, so after two retries the
     * component receives retryCount = 2.
     */
    override fun showVehiclesLoadError(errorMessage: String) {
        binding.retryComponent.run {
            setup(
                RetryComponent.Config(
                    retryText = getString(R.string.common_vehicle_selection_error),
                    maxRetryText = getString(R.string.common_max_retries_label),
                    retryCount = retryCount
                )
            )
            setClickEvent { onRetry() }
        }
        showErrorState()
    }

    override fun showVehicles(vehicles: List<VehicleViewModel>?) {
        // A null list stays null; otherwise a copy is kept.
        this.vehicles = vehicles?.toMutableList()

        val currentAdapter = adapter
        if (currentAdapter == null) {
            createAdapter()
        } else {
            currentAdapter.setVehicles(vehicles)
        }
        // A full redraw runs on both paths, including right after the adapter is created.
        adapter?.notifyDataSetChanged()

        hideProgress()
    }

    fun hideProgress() {
        // Empty state is chosen only when an adapter exists and reports no vehicles; a null
        // adapter makes the comparison false and leads to the list state.
        if (adapter?.hasVehicles() == false) {
            showEmptyState()
        } else {
            showListState()
        }
    }

    private fun createAdapter() {
        // The hook results are read once here, so changing what they return after the first load
        // has no effect on this adapter.
        adapter = VehiclesListAdapter(
            context = this,
            list = vehicles,
            createVehicleViewHolderCallback = ::createVehicleViewHolder,
            bindVehicleViewHolderCallback = ::bindVehicleViewHolder,
            infoClickListener = createItemClickListener(),
            shouldHaveCallout = isEmptyHintEnabled(),
            shouldHaveHeader = isHeaderEnabled(),
            stringsManager = stringProvider()
        )
        binding.recyclerView.adapter = adapter
    }

    protected open fun createItemClickListener(): ItemClickListener? = object : ItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            showExpressEntryInfo()
        }
    }

    protected open fun isEmptyHintEnabled(): Boolean = false

    protected open fun isHeaderEnabled(): Boolean = false

    /**
     * The last row gets a full-width divider; all others get one indented past the icon and title.
     */
    protected fun getDividerStyle(isLastItem: Boolean): HorizontalDividerComponent.MarginStyle =
        if (isLastItem) {
            HorizontalDividerComponent.MarginStyle.FULL_WIDTH
        } else {
            HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
        }

    protected open fun bindVehicleViewHolder(
        holder: VehiclesListAdapter.CellVehicleViewHolder,
        position: Int,
        item: VehiclesListAdapter.VehicleListItem,
        isLastItem: Boolean
    ) {
        // Missing vehicle, plate or description give empty text and no badge; the cast below works
        // only while createVehicleViewHolder builds a ListItemView2.
        ListItemView2.ItemSetup.IconTitleDescription(
            iconRes = iconRes,
            title = item.model.vehicle?.plate?.id.orEmpty(),
            description = item.model.vehicle?.description.orEmpty(),
            hasTopBadge = item.model.vehicle?.isExpressEntryEnabled ?: false,
            dividerConfig = getDividerStyle(isLastItem)
        ).run {
            (holder.itemView as ListItemView2).setup(this)
        }
    }

    protected open fun createVehicleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ListItemView2(parent.context).applyRecyclerMargins().run {
            VehiclesListAdapter.CellVehicleViewHolder(this).apply {
                // bindingAdapterPosition is read when the click happens, so the row maps to the
                // vehicle it shows at that moment.
                clickDebouncer?.bindClick(
                    itemView
                ) { onVehicleSelected(bindingAdapterPosition) }
            }
        }

    open fun notifyAdapterItemChanged(adapterPosition: Int) {
        adapter?.notifyItemChanged(adapterPosition)
    }

    private fun onVehicleSelected(position: Int) {
        // A position with no vehicle yields null and the click does nothing.
        adapter?.getVehicleAt(position)?.let { vehicle ->
            navigator.showAppBar(this@VehiclesListActivity, vehicle, TopBarState.typeOf(getToolbarConfig()))
        }
    }

    private fun showErrorState() {
        binding.emptyState.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.retryComponent.visibility = View.VISIBLE
        // Only the error state hides the add button; list and empty states both show it.
        animateFabVisibility(false)
    }

    open fun showExpressEntryInfo() {
        // The panel's callback just dismisses the sheet; the fixed tag identifies it in the
        // fragment manager.
        InfoPanelFactory.createPlateAccessPanel(stringProvider()) { bottomSheet ->
            bottomSheet.dismiss()
        }.show(supportFragmentManager, "EXPRESS_ENTRY_ADVERTISEMENT_INFO_PANEL_TAG")
    }

    /**
     * true slides the button back to its place; false moves it down by its own height plus 50
     * pixels, so a 56-pixel button ends 106 pixels lower. ViewPropertyAnimator starts each
     * animation on its own, and each takes 100 ms.
     */
    fun animateFabVisibility(status: Boolean) {
        if (status) {
            binding.addFab.animate()
                .translationY(0F)
                .setInterpolator(DecelerateInterpolator(2F))
                .setDuration(100)
        } else {
            binding.addFab.animate()
                .translationY(binding.addFab.height.toFloat() + 50)
                .setInterpolator(AccelerateInterpolator(2F))
                .setDuration(100)
        }
    }

    private fun showListState() {
        binding.emptyState.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.retryComponent.visibility = View.GONE
        animateFabVisibility(true)
    }

    private fun showEmptyState() {
        binding.emptyState.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.retryComponent.visibility = View.GONE
        animateFabVisibility(true)
    }

    companion object {

        /**
         * One icon is shared by every row; getIconRes exposes it to subclasses as a static method
         * for Java callers.
         */
        private val iconRes: Int = R.drawable.ic_vehicle_s

        @JvmStatic
        protected fun getIconRes() = iconRes
    }
}
