/*
 * Renders a notification-settings list of section headers and toggle rows from one flat list of
 * ConfigIdentifiable items, choosing a row kind from each item's runtime type. getItemViewType
 * turns that type into an enum ordinal, onCreateViewHolder turns the ordinal back into a
 * design-system component wrapped in a holder, and onBindViewHolder casts the holder to match the
 * item. Toggle changes from both toggle row kinds go to detailTypeListener, while taps on local
 * rows go to itemClickListener. Rows use the list held in models, which setModels swaps out.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import com.solvezo.empark.presentation.design_system.list.ListItemCompactToggleComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent

class NotificationSettingsAdapter(
    context: Context,
    dataset: List<ConfigIdentifiable>,
    private val resourceProvider: LocalizedResources,
    private val detailTypeListener: (ConfigModel, Boolean) -> Unit,
    private val itemClickListener: (NotificationSettingsGroup) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable so setModels can replace it; every lookup and bind reads this current reference.
     */
    private var models = dataset
    private val layoutInflater = LayoutInflater.from(context)

    private enum class ItemViewType {
        NOTIFICATION_GROUP,
        SERVER_NOTIFICATION_CONFIG,
        LOCAL_NOTIFICATION_CONFIG
    }

    /**
     * Returns the first ConfigModel whose name and type both match, or null when none does, since
     * the list is filtered to ConfigModel first.
     */
    private fun findConfigItem(
        groupType: NotificationChannelGroup,
        notificationType: EOSNotificationType,
    ) = models.filterIsInstance<ConfigModel>().firstOrNull {
        it.name == groupType && it.type == notificationType
    }

    /**
     * True when the next row is past the end or is a VectorGroup. For the rows [VectorGroup, A, B,
     * VectorGroup, C], B at 2 and C at 4 give true, A at 1 gives false.
     */
    private fun isLastInGroup(position: Int) = models.getOrNull(index = position + 1).let { model ->
        model == null || model is VectorGroup
    }

    /**
     * Gives -1 when no matching item exists; indexOf uses equality, so with equal duplicates the
     * first index wins.
     */
    fun getPosition(groupType: NotificationChannelGroup, notificationType: EOSNotificationType): Int {
        val item = findConfigItem(groupType, notificationType)
        return item?.let(models::indexOf) ?: -1
    }

    /**
     * Only swaps the list reference; nothing in this adapter issues a change notification.
     */
    fun setModels(models: List<ConfigIdentifiable>) {
        this.models = models
    }

    override fun getItemCount() = models.size

    /**
     * The id equals the row index, so it follows position and not content.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * The enum ordinal is the view type, and onCreateViewHolder decodes it with
     * values()[viewType]; both sides use the same enum, so they stay in step.
     */
    override fun getItemViewType(position: Int) = when (models[position]) {
        is VectorGroup -> ItemViewType.NOTIFICATION_GROUP
        is ServerConfigItem -> ItemViewType.SERVER_NOTIFICATION_CONFIG
        is NotificationSettingsGroup -> ItemViewType.LOCAL_NOTIFICATION_CONFIG
    }.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = models[position]
        when (model) {
            is VectorGroup -> (holder as GroupHeaderViewHolder).bind(
                model,
                resourceProvider,
            )
            is ServerConfigItem -> (holder as ServerConfigViewHolder).bind(model, isLastInGroup(position))
            is NotificationSettingsGroup -> (holder as ToggleItemViewHolder).bind(model, isLastInGroup(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch builds a fresh component from the parent's context and wraps it, so no view
        // is shared between holders.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.NOTIFICATION_GROUP -> {
                // Headers get the content horizontal margin plus a spacing_S top margin.
                ListSectionHeaderComponent(parent.context).applyHeaderMargins(
                    addContentHorizontalMargin = true,
                    headerTopMarginResId = R.dimen.spacing_S,
                ).run {
                    GroupHeaderViewHolder(component = this)
                }
            }
            ItemViewType.SERVER_NOTIFICATION_CONFIG -> {
                ListItemCompactToggleComponent(parent.context).applyRecyclerMargins()
                    .run {
                        // Server rows get only the toggle callback, with no click handler.
                        ServerConfigViewHolder(
                            component = this,
                            onSwitchToggle = detailTypeListener,
                        )
                    }
            }
            ItemViewType.LOCAL_NOTIFICATION_CONFIG -> {
                ListItemStandardToggleComponent(parent.context).applyRecyclerMargins()
                    .run {
                        // Local rows get the same toggle callback as server rows and also report
                        // taps on their group.
                        ToggleItemViewHolder(
                            component = this,
                            onSwitchToggle = detailTypeListener,
                            onClick = itemClickListener,
                        )
                    }
            }
        }
    }
}
