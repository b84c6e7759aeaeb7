/*
 * Shows a menu as one RecyclerView list held in sections; callers add or remove loading, retry,
 * header, subscription and navigation entries, and each change redraws everything through
 * notifyDataSetChanged. getItemViewType maps an item's class to a ViewType ordinal,
 * onCreateViewHolder turns that ordinal into a holder, and onBindViewHolder casts the holder back
 * by the item's class, so the three must stay in step.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent

class MenuAdapter(
    private val context: Context,
    private val actionClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from the constructor's context; only the header view is built from parent.context
     * instead.
     */
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private val sections: MutableList<BaseNavigationItem> = mutableListOf()

    private enum class ViewType {
        SECTION_HEADER,
        NAVIGATION_ITEM,
        SUBSCRIPTION,
        LOADING_SECTION,
        RETRY_SECTION
    }

    /**
     * Appends at the end; calling it twice adds two loading rows, since nothing checks for an
     * existing one.
     */
    fun addLoadingSection() {
        sections.add(LoadingSection)
        notifyDataSetChanged()
    }

    /**
     * Removes every loading entry, duplicates included.
     */
    fun removeLoadingSection() {
        sections.removeAll { it is LoadingSection }
        notifyDataSetChanged()
    }

    /**
     * Appends in the given order, with no deduplication against entries already present.
     */
    fun addSections(section: List<BaseNavigationItem>) {
        sections.addAll(section)
        notifyDataSetChanged()
    }

    /**
     * Leaves NavigationItemModel and loading entries in place; each removeAll scans the whole
     * list.
     */
    fun removePlaceholderSections() {
        sections.removeAll { it is DynamicHeaderModel }
        sections.removeAll { it is Subscription }
        sections.removeAll { it is RetrySection }
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy, so it reflects later adds and removals.
     */
    fun currentSections(): List<BaseNavigationItem> {
        return sections
    }

    /**
     * An ordinal from getItemViewType indexes values(); for example a LoadingSection gives 3,
     * which selects LOADING_SECTION. Reordering the enum is harmless because both sides use
     * ordinal.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (ViewType.values()[viewType]) {
            ViewType.SECTION_HEADER -> createSectionHeaderViewHolder(parent)
            ViewType.NAVIGATION_ITEM -> createNavigationViewHolder(parent)
            ViewType.SUBSCRIPTION -> createSubscriptionViewHolder(parent)
            ViewType.LOADING_SECTION -> createLoadingViewHolder(parent)
            ViewType.RETRY_SECTION -> createRetryViewHolder(parent)
        }

    /**
     * Each cast holds only because getItemViewType chose the matching holder, for example
     * Subscription gives 2 and so a MenuVehicleViewHolder; these whens have no else, so a new item
     * type needs a branch in every one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (val navigationItem = sections[position]) {
            is SectionHeaderItem -> bindSectionHeader(holder as SectionHeaderViewHolder, navigationItem)
            is NavigationItemModel -> bindNavigationItem(
                holder as GlobalMenuItemViewHolder,
                navigationItem
            )
            is Subscription -> bindSubscriptionItem(holder as MenuVehicleViewHolder, navigationItem)
            is LoadingSection -> bindLoadingItem(holder as BaseListItemViewHolder)
            is RetrySection -> bindRetryItem()
        }

    private fun createSectionHeaderViewHolder(parent: ViewGroup): SectionHeaderViewHolder {
        val headerView = ListSectionHeaderComponent(parent.context)
            .applyHeaderMargins(true, headerTopMarginResId = R.dimen.spacing_S)
        return SectionHeaderViewHolder(headerView)
    }

    private fun createNavigationViewHolder(parent: ViewGroup): GlobalMenuItemViewHolder {
        return GlobalMenuItemViewHolder(
            inflater.inflate(R.layout.global_menu_list_item_with_icon_and_arrow, parent, false),
            actionClickListener
        )
    }

    private fun createSubscriptionViewHolder(parent: ViewGroup): MenuVehicleViewHolder {
        return MenuVehicleViewHolder(
            viewItem = inflater.inflate(
                /*resource = */R.layout.menu_offstreet_subscription_list_item,
                /*root = */parent,
                /*attachToRoot = */false
            ),
            clickListener = actionClickListener
        )
    }

    /**
     * Typed as a plain ViewHolder, yet bindLoadingItem casts it back to BaseListItemViewHolder.
     */
    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BaseListItemViewHolder(
            view = inflater.inflate(R.layout.menu_loading_item, parent, false)
        )
    }

    private fun createRetryViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ErrorItemViewHolder(
            viewItem = inflater.inflate(R.layout.menu_error_item, parent, false),
            clickListener = actionClickListener
        )
    }

    private fun bindSectionHeader(holder: SectionHeaderViewHolder, model: SectionHeaderItem) =
        holder.setTitle(
            title = model.title
        )

    private fun bindNavigationItem(holder: GlobalMenuItemViewHolder, model: NavigationItemModel) =
        holder.bind(
            icon = model.icon,
            title = model.title,
            hideDivider = model.hideDivider
        )

    private fun bindSubscriptionItem(holder: MenuVehicleViewHolder, model: Subscription) =
        holder.bind(
            carPlate = model.plate,
            address = model.address,
            status = OnsiteSubscriptionStatusStyle.getStatusText(
                context,
                model.status
            ),
            statusColor = OnsiteSubscriptionStatusStyle.getStatusColor(
                context,
                model.status
            ),
            duration = model.description,
        )

    /**
     * Looks up the icon on every bind and starts a fresh rotation from the factory each time.
     */
    private fun bindLoadingItem(
        holder: BaseListItemViewHolder
    ) = holder.itemView.findViewById<ImageView>(R.id.menu_loading_item_icon_ImageView)
        .startAnimation(RotateAnimationFactory.createRotateAnimation())

    /**
     * Clicks come from the listener given to ErrorItemViewHolder at creation, so binding sets
     * nothing.
     */
    private fun bindRetryItem() {
        // nothing to do here
    }

    /**
     * Keyed on the item's class, matching the branches of onBindViewHolder.
     */
    override fun getItemViewType(position: Int) = when (sections[position]) {
        is SectionHeaderItem -> ViewType.SECTION_HEADER.ordinal
        is NavigationItemModel -> ViewType.NAVIGATION_ITEM.ordinal
        is Subscription -> ViewType.SUBSCRIPTION.ordinal
        is LoadingSection -> ViewType.LOADING_SECTION.ordinal
        is RetrySection -> ViewType.RETRY_SECTION.ordinal
    }

    override fun getItemCount() = sections.size

    /**
     * The holder's attach runs before the base call; detach below keeps the same order.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder.attach()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder.detach()
        super.onViewDetachedFromWindow(holder)
    }
}
