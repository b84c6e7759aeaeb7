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
    models: List<ListItemModel>,
    private val stringsManager: StringsManager,
    private val onSwitchToggle: (NotificationConfigItem, Boolean) -> Unit,
    private val onClick: (LocalConfigItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var models = models
    private val layoutInflater = LayoutInflater.from(context)

    private enum class ItemViewType {
        NOTIFICATION_GROUP,
        SERVER_NOTIFICATION_CONFIG,
        LOCAL_NOTIFICATION_CONFIG
    }

    private fun findConfigItem(
        groupType: NotificationGroupType,
        notificationType: EOSNotificationType,
    ) = models.filterIsInstance<NotificationConfigItem>().firstOrNull {
        // With duplicate group and type pairs, the first one in list order wins.
        it.groupType == groupType && it.notificationType == notificationType
    }

    /**
     * True when this is the final row or the next row starts a new group.
     */
    private fun isLastInGroup(position: Int) = models.getOrNull(index = position + 1).let { model ->
        model == null || model is NotificationGroupHeader
    }

    fun getPosition(groupType: NotificationGroupType, notificationType: EOSNotificationType): Int {
        val item = findConfigItem(groupType, notificationType)
        // Gives -1 when no matching item exists, since the list holds no nulls.
        return models.indexOf(item)
    }

    fun setModels(models: List<ListItemModel>) {
        // Only the reference is swapped here; this method sends no change notification.
        this.models = models
    }

    override fun getItemCount() = models.size

    /**
     * The id follows the position, so it changes whenever items are inserted or moved.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * The ordinal is turned back into the enum in onCreateViewHolder. Both sides use the same
     * enum, so reordering its constants is harmless. The when has no else branch, so a new model
     * subtype needs a new constant here and branches in both create and bind.
     */
    override fun getItemViewType(position: Int) = when (models[position]) {
        is NotificationGroupHeader -> ItemViewType.NOTIFICATION_GROUP
        is ServerConfigItem -> ItemViewType.SERVER_NOTIFICATION_CONFIG
        is LocalConfigItem -> ItemViewType.LOCAL_NOTIFICATION_CONFIG
    }.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts below rely on getItemViewType having picked the matching holder for
        // this model.
        val model = models[position]
        when (model) {
            is NotificationGroupHeader -> (holder as GroupHeaderViewHolder).bind(
                model,
                stringsManager,
            )
            is ServerConfigItem -> (holder as ServerConfigViewHolder).bind(model, isLastInGroup(position))
            is LocalConfigItem -> (holder as LocalConfigViewHolder).bind(model, isLastInGroup(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.NOTIFICATION_GROUP -> {
                ListSectionHeaderComponent(parent.context).applyMargins(
                    withTopMargin = true,
                    marginStartAndEndResId = R.dimen.spacing_S,
                ).run {
                    GroupHeaderViewHolder(component = this)
                }
            }
            ItemViewType.SERVER_NOTIFICATION_CONFIG -> {
                ListItemCompactToggleComponent(parent.context).applyDefaultMargins()
                    .run {
                        ServerConfigViewHolder(
                            component = this,
                            onSwitchToggle = onSwitchToggle,
                        )
                    }
            }
            ItemViewType.LOCAL_NOTIFICATION_CONFIG -> {
                ListItemStandardToggleComponent(parent.context).applyDefaultMargins()
                    .run {
                        LocalConfigViewHolder(
                            component = this,
                            onSwitchToggle = onSwitchToggle,
                            onClick = onClick,
                        )
                    }
            }
        }
    }
}
