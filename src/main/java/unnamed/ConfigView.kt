package unnamed

import com.solvezo.empark.data.api.notifications.models.EOSNotificationType

/**
 * The notification settings screen as its presenter drives it.
 */
interface ConfigView : BaseScreenView, LoadingView {
    /** The group headers and settings, sorted together. */
    fun showNotificationCategories(items: List<ConfigIdentifiable>)

    /** A setting was saved; its row shows the new state. */
    fun showConfigSaved(groupType: NotificationChannelGroup, notificationType: EOSNotificationType)

    /** A setting's row goes back to its stored state. */
    fun showConfigChanged(groupType: NotificationChannelGroup, notificationType: EOSNotificationType)

    /** Lets the user pick the alarm timespans of a local setting. */
    fun showConfirmDialog(states: BooleanArray, model: NotificationSettingsGroup, openedThroughSwitchToggle: Boolean)

    /** Asks the user to switch notifications on in the system settings. */
    fun showSwitchDialog()
}
