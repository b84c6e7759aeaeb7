package unnamed

import com.solvezo.empark.data.api.notifications.models.EOSNotificationChannelType

/**
 * The channel of a notification setting: its server [token] and its [channelType].
 */
data class NotificationChannel(val token: String, val channelType: EOSNotificationChannelType)
