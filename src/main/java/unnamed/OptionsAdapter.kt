/*
 * RecyclerView adapter for an options list holding four kinds of rows: section titles, navigation
 * items, an app-version footer and dividers. getItemViewType maps each model class to a ViewType
 * ordinal. onCreateViewHolder turns that ordinal back into the enum to build the matching
 * component or binding. onBindViewHolder casts the holder by the same model class, so these three
 * methods must stay in step. setModels replaces the whole list and refreshes every row, and attach
 * and detach events reach ViewHolderLifecycle before the superclass.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent
import com.solvezo.empark.presentation.design_system.list.MenuContainedComponent

class OptionsAdapter(
    private val context: Context,
    private var models: List<UtilityBase>,
    private val clickListener: ItemClickListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Ordinals serve as the view-type ints and onCreateViewHolder indexes values() with them, so
     * reordering entries changes which holder each int creates.
     */
    private enum class ViewType {
        OPTION_HEADER,
        OPTION_ITEM,
        OPTION_FOOTER,
        DIVIDER,
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Positions outside models throw IndexOutOfBoundsException.
     */
    fun getItem(position: Int) = models[position]

    private fun bindDivider(holder: MenuDividerViewHolder) {
        holder.applyFullWidthMenuDivider()
    }

    /**
     * Every row is refreshed because no diff between the old and new lists is computed.
     */
    @Suppress("NotifyDataSetChanged")
    fun setModels(models: List<UtilityBase>) {
        this.models = models
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = models.size

    /**
     * Ids are positions, so they identify a slot rather than an item; moving an item changes its
     * id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Any other UtilityBase subtype throws here, before a holder is created.
     */
    override fun getItemViewType(position: Int) = when (models[position]) {
        is TitleState -> ViewType.OPTION_HEADER.ordinal
        is NavigationInstruction -> ViewType.OPTION_ITEM.ordinal
        is AppVersionState -> ViewType.OPTION_FOOTER.ordinal
        is DividerState -> ViewType.DIVIDER.ordinal
        else -> throw NoWhenBranchMatchedException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts rely on onCreateViewHolder having built the holder for this same model
        // class.
        when (val item = models[position]) {
            is TitleState -> (holder as OptionHeaderViewHolder).bind(item)
            is NavigationInstruction -> (holder as MenuItemViewHolder).bind(item.title, item.icon)
            is AppVersionState -> (holder as OptionFooterViewHolder).bind(item)
            is DividerState -> bindDivider(holder as MenuDividerViewHolder)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType always comes from getItemViewType, so it is a valid ordinal.
        return when (ViewType.values()[viewType]) {
            ViewType.OPTION_HEADER -> {
                val header = ListSectionHeaderComponent(parent.context)
                // The header gets a bottom spacing margin, and the result is cast back so the
                // holder receives the component type.
                val marginHeader = header.applyRecyclerMargins(MarginParams(bottom = R.dimen.spacing_S)) as ListSectionHeaderComponent
                OptionHeaderViewHolder(marginHeader)
            }
            ViewType.OPTION_ITEM -> {
                val item = MenuContainedComponent(parent.context)
                val marginItem = item.applyRecyclerMargins(MarginParams(top = R.dimen.spacing_none)) as MenuContainedComponent
                // The click listener reaches the holder here; bind later supplies only the title
                // and icon.
                MenuItemViewHolder(marginItem, clickListener)
            }

            ViewType.OPTION_FOOTER -> {
                // attachToParent is false because RecyclerView adds the view itself.
                val binding = OptionFooterBinding.inflate(inflater, parent, false)
                OptionFooterViewHolder(binding);
            }
            ViewType.DIVIDER -> {

                val divider = HorizontalDividerComponent(parent.context)
                // The divider starts with a left margin of spacing_XL; binding later calls
                // applyFullWidthMenuDivider on its holder.
                val marginDivider = divider.applyRecyclerMargins(MarginParams(left = R.dimen.spacing_XL)) as HorizontalDividerComponent
                MenuDividerViewHolder(marginDivider)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // ViewHolderLifecycle is notified before the superclass call, on both attach and detach.
        ViewHolderLifecycle.onAttached(holder)
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        ViewHolderLifecycle.onDetached(holder)
        super.onViewDetachedFromWindow(holder)
    }

}
