package unnamed

import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemCompactToggleComponent

/**
 * A server notification setting (push or email): one toggle titled with the notification type.
 */
class ServerConfigViewHolder(
    private val component: ListItemCompactToggleComponent,
    val onSwitchToggle: (ConfigModel, Boolean) -> Unit,
) : NotificationViewHolder(component) {

    /**
     * Called when the change was not applied: the toggle goes back without notifying the listener.
     */
    override fun bind() {
        component.toggleQuietly()
    }

    fun bind(model: ServerConfigItem, isLastItem: Boolean) {
        component.setup(
            ListItemCompactToggleComponent.SetupConfig.Title(
                title = itemView.context.getString(getNotificationTypeLabelRes(model.type)),
                isChecked = model.isAnyEnabled(),
                dividerConfig =
                    if (isLastItem) HorizontalDividerComponent.MarginStyle.FULL_WIDTH
                    else HorizontalDividerComponent.MarginStyle.TITLE_MARGIN,
            ),
        )
        component.setOnCheckedChange { isOn -> onSwitchToggle(model, isOn) }
    }
}
