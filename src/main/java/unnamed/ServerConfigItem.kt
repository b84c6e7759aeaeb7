package unnamed

import com.solvezo.empark.data.api.notifications.models.EOSNotificationType

/**
 * A notification setting kept by the server (push or email), switched on or off as a whole.
 */
class ServerConfigItem(
    token: String,
    type: EOSNotificationType,
    channel: NotificationChannel,
    group: NotificationChannelGroup,
    private var enabled: Boolean
) : ConfigModel(token, type, channel, group) {
    override fun isAnyEnabled(): Boolean = enabled

    override fun setEnabled(value: Boolean) {
        enabled = value
    }
}
