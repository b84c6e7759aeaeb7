/*
 * Reports whether a notification type is enabled on a given channel and supplies a comparator for
 * nullable ConfigIdentifiable items.
 */
package unnamed

import com.solvezo.empark.data.api.notifications.models.EOSNotificationChannelType
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType

interface NotificationSettings {
    val comparator: Comparator<ConfigIdentifiable?>
    fun isEnabled(notificationType: EOSNotificationType, channelType: EOSNotificationChannelType): Boolean
}
