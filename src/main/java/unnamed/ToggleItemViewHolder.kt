/*
 * Binds a notification settings group to a list row with a switch. The two-argument bind fills
 * title, timespan description, checked state and divider style, then wires the row click to
 * onClick and the switch to onSwitchToggle. The minutes, "and" and turned-off labels are read from
 * resources once, when the holder is created.
 */
package unnamed

import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent

class ToggleItemViewHolder(
    private val component: ListItemStandardToggleComponent,
    val onSwitchToggle: (ConfigModel, Boolean) -> Unit,
    private val onClick: (NotificationSettingsGroup) -> Unit,
) : NotificationViewHolder(component) {

    private var model: ConfigModel? = null

    private val minutesLabel: String = itemView.context.getString(R.string.common_time_mins_label)
    private val andLabel: String = itemView.context.getString(R.string.common_and_label)
    private val turnedOffLabel: String = itemView.context.getString(R.string.common_turned_off_label)

    // Joins the enabled timespans as "a, b and c mins", or gives the turned-off label if none is enabled.
    private fun formatTimespans(model: NotificationSettingsGroup): String {
        // Example: enabled timespans 5, 15, 30 fold to "5, " then "5, 15 and " then "5, 15 and 30
        // mins"; a single 10 gives "10 mins"; no enabled entry leaves the fold at "" so ifEmpty
        // returns the turned-off label.
        return model.notificationsState.filter { it.isEnabled }.map { it.timespan.timespanInMinutes.toString() }.fold("") { acc, next ->
            val index = model.notificationsState.filter { it.isEnabled }.map { it.timespan.timespanInMinutes.toString() }.indexOf(next)
            val last = model.notificationsState.filter { it.isEnabled }.map { it.timespan.timespanInMinutes.toString() }.lastIndex
            val suffix = when {
                index == last -> " $minutesLabel"
                index == last - 1 -> " $andLabel "
                else -> ", "
            }
            "$acc$next$suffix"
        }.ifEmpty { turnedOffLabel }
    }

    private fun onItemClick(
        holder: ToggleItemViewHolder,
        model: ConfigModel,
        view: View
    ) {
        // The model must be a NotificationSettingsGroup, or this cast throws.
        holder.onClick(model as NotificationSettingsGroup)
    }

    override fun bind() {
        component.toggleSilently()
    }

    /**
     * The model must be a NotificationSettingsGroup, since it is cast for the description and by
     * the click handler.
     */
    fun bind(
        model: ConfigModel,
        isLastItem: Boolean,
    ) {
        val context = itemView.context
        this.model = model
        component.apply {
            setup(
                ListItemStandardToggleComponent.SetupConfig.TitleDescription(
                    title = context.getString(getNotificationTypeLabelRes(model.type)),
                    description = formatTimespans(model as NotificationSettingsGroup),
                    isChecked = model.isAnyEnabled(),
                    dividerConfig =
                        if (isLastItem) HorizontalDividerComponent.MarginStyle.FULL_WIDTH
                        else HorizontalDividerComponent.MarginStyle.TITLE_MARGIN,
                ),
            )
            // Both listeners capture this call's model, so each rebind replaces them and events
            // always report the model bound last.
            setOnClickListener { view -> onItemClick(this@ToggleItemViewHolder, model, view) }
            setOnToggleListener { isOn -> onSwitchToggle(model, isOn) }
        }
    }
}
