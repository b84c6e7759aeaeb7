package unnamed

import com.solvezo.empark.data.api.notifications.models.EOSNotificationType

/**
 * One notification setting: the notification [type] on one [channel], shown under its channel group.
 * Server settings (ServerConfigItem) and local alarm settings (NotificationSettingsGroup).
 */
sealed class ConfigModel(
    val token: String,
    val type: EOSNotificationType,
    val channel: NotificationChannel,
    groupType: NotificationChannelGroup
) : ConfigIdentifiable(groupType) {
    abstract fun isAnyEnabled(): Boolean
    abstract fun setEnabled(value: Boolean)
}
