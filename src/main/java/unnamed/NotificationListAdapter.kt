/*
 * RecyclerView adapter that shows a fixed list of notification rows and dividers. Each model's
 * subtype picks a view type, and onCreateViewHolder builds the matching menu or divider component
 * with its margins. onBindViewHolder then fills the holder from the model at that position. Row
 * clicks go to the listener given at construction, and holders are told when they attach to or
 * detach from the window.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.MenuContainedComponent

class NotificationListAdapter(
        private val context: Context,
        private val models: List<NotificationListModel>,
        private val actionClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private enum class ViewType {
        NOTIFICATION_ITEM,
        DIVIDER
    }

    fun getModel(position: Int): NotificationListModel {
        return models[position]
    }

    override fun getItemCount(): Int = models.size

    /**
     * Ids are positions, so an id stays tied to a model only while the list is unchanged.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Returns the enum ordinal, which onCreateViewHolder turns back into a ViewType through
     * entries. For example, a DividerModel gives 1, which maps to DIVIDER.
     */
    override fun getItemViewType(position: Int): Int {
        return when (models[position]) {
            is NotificationModel -> ViewType.NOTIFICATION_ITEM.ordinal
            is DividerModel -> ViewType.DIVIDER.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val model = models[position]

        // The casts hold because the view type chosen for this position created a holder of the
        // matching class.
        when (model) {
            is NotificationModel -> bindNotificationHolder(holder as MenuItemViewHolder, model)
            is DividerModel -> bindDividerHolder(holder as MenuDividerViewHolder)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (ViewType.entries[viewType]) {
            ViewType.NOTIFICATION_ITEM -> {
                val component = MenuContainedComponent(parent.context).applyRecyclerMargins(
                    MarginParams(vertical = R.dimen.spacing_none)
                )
                MenuItemViewHolder(component, actionClickListener)
            }

            ViewType.DIVIDER -> {
                val divider = HorizontalDividerComponent(parent.context).applyRecyclerMargins(
                    MarginParams(horizontal = R.dimen.spacing_XL)
                )
                MenuDividerViewHolder(divider)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The holder's attach runs before the default handling, and detach below follows the same
        // order.
        holder.attach()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder.detach()
        super.onViewDetachedFromWindow(holder)
    }

    private fun bindNotificationHolder(holder: MenuItemViewHolder, model: NotificationModel) {
        holder.bind(model.title, model.iconResId)
    }

    private fun bindDividerHolder(holder: MenuDividerViewHolder) {
        holder.applyFullWidthMenuDivider()
    }


}
