package unnamed

import com.solvezo.empark.data.api.notifications.models.EOSNotificationChannelType
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType

/**
 * The structure of the notification settings list, from NotificationChannelGroup: a setting is shown
 * when its channel belongs to a group; groups follow their order, each header before its settings,
 * the settings of a group in the order of their notification types and channels.
 */
class DefaultStructureHandler : NotificationSettings {
    override val comparator: Comparator<ConfigIdentifiable?> = compareBy<ConfigIdentifiable?>(
        { it?.name?.order },
        { it is ConfigModel },
        { (it as? ConfigModel)?.type?.ordinal },
        { (it as? ConfigModel)?.channel?.channelType?.ordinal }
    )

    override fun isEnabled(notificationType: EOSNotificationType, channelType: EOSNotificationChannelType): Boolean =
        NotificationChannelGroup.values().any { it.channelTypes.contains(channelType) }
}
