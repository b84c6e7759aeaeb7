/*
 * Groups several notification states under one configuration so they can be queried and switched
 * together.
 */
package unnamed

import com.solvezo.empark.data.api.notifications.models.EOSNotificationType

class NotificationSettingsGroup(
    val notificationsState: List<NotificationState>,
    token: String = "",
    notificationType: EOSNotificationType,
    channel: NotificationChannel,
    groupType: NotificationChannelGroup
) :
    ConfigModel(
        token, notificationType, channel, groupType
    ) {
    private var enabled: Boolean = false

    override fun isAnyEnabled(): Boolean {
        // False for an empty list; true as soon as any single state is enabled.
        return notificationsState.any { it.isEnabled }
    }
    override fun setEnabled(value: Boolean) {
        // Writes the value to every state, then keeps it in the private flag.
        notificationsState.forEach { it.isEnabled = value }
        enabled = value
    }
}
