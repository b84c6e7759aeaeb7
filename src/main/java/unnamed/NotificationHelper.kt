/*
 * Small notification utilities. It builds and parses keys that join a token and a
 * LocalNotificationType name with a dash, opens the app's system notification settings, and
 * reports whether notifications can be shown. Delivery counts as enabled only when app-level
 * notifications are on and the messages channel is not turned off.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import com.solvezo.empark.domain.notifications.models.LocalNotificationType

object NotificationHelper {

    /**
     * The key is the token, a dash, then the enum name. A token that itself contains a dash yields
     * a key that parseTokenKey rejects.
     */
    fun buildTokenKey(token: String, type: LocalNotificationType): String =
        "$token-${type.name}"

    /**
     * Returns null unless splitting on dashes gives exactly two parts and the second part matches
     * an enum name exactly, so a key with three parts, like "a-b-NAME", gives null.
     */
    fun parseTokenKey(token: String): Pair<String, LocalNotificationType>? {
        val split = token.split("-")
        if (split.size != 2) return null
        val type = LocalNotificationType.entries
            .find { it.name == split[1] } ?: return null
        return split[0] to type
    }

    fun openNotificationSettings(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an
        // application context.
        val intent = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }

    fun areNotificationsEnabled(context: Context): Boolean {
        val notificationManager = NotificationManagerCompat.from(context)
        val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
        // This channel id must match the id used when the messages channel is created, or the
        // channel is never found and counts as enabled.
        val isMessagesChannelEnabled = notificationManager.isChannelEnabled(
            channelId = "tp_notification_channel_id_messages"
        )
        // Both checks must pass: app-level notifications on and the messages channel not set to
        // IMPORTANCE_NONE.
        return areNotificationsEnabled && isMessagesChannelEnabled
    }

    private fun NotificationManagerCompat.isChannelEnabled(channelId: String): Boolean {
        // Check if notifications are enabled on the notification channel level
        val channel: NotificationChannel? = getNotificationChannel(channelId)
        // Null channel means it hasn't been initialized by the app, yet
        return channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
