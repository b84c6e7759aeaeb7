package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.solvezo.empark.R
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import com.solvezo.empark.domain.notifications.models.LocalNotificationTimespan
import com.solvezo.empark.domain.notifications.models.LocalNotificationType
import com.solvezo.empark.notifications.AlarmReceiver
import io.reactivex.Single
import java.util.Date

/**
 * Schedules the time-to-end alarms of sessions and passes with [AlarmManager]: one alarm per enabled
 * [LocalNotificationTimespan] before the end, fired into [AlarmReceiver]. Each armed alarm is kept in
 * the TIME_TO_END notification state as an identifier "type|token|end millis|channel|message" with
 * its request code, so the alarms can be armed again (after a boot, or a change of the timespans).
 */
class AlarmProcessorImpl(
    private val context: Context,
    private val preferences: PreferenceStores,
    private val remoteConfigsProcess: RemoteConfigSource
) : AlarmNotificationHandler {

    private val alarmManager: AlarmManager
        get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private val states: LocalNotificationStateRepository
        get() = preferences.localNotificationStates

    /** Arms again every stored alarm whose time is still ahead; the passed ones are dropped. */
    override fun observeResult(): Single<Resource<Unit>> = Single.fromCallable {
        storedIdentifiers().forEach { (timespan, id) -> arm(timespan, id, null) }
        Resource<Unit>(ResultCode.OK)
    }

    /** Arms the alarm of [token] for [timespan] with [message]; once its time has passed it is dropped. */
    override fun scheduleNotification(token: String, notificationTimespan: LocalNotificationTimespan, message: String) {
        storedIdentifiers().filter { (timespan, id) -> timespan == notificationTimespan && id.split(SEPARATOR)[1] == token }
            .forEach { (timespan, id) -> arm(timespan, id, message) }
    }

    /** Arms again the alarms of [token] of the given product type, with the timespans enabled now. */
    override fun scheduleTypeNotification(token: String, type: LocalNotificationType) {
        val ids = storedIdentifiers().map { it.second }.distinct()
            .filter { it.startsWith(type.value + SEPARATOR) && it.split(SEPARATOR)[1] == token }
        ids.forEach { id ->
            val parts = id.split(SEPARATOR, limit = 5)
            schedule(type, token, Date(parts[2].toLong()), parts[3], parts[4])
        }
    }

    override fun scheduleEndNotification(productToken: String, plate: String?, endDate: Date) {
        schedule(LocalNotificationType.TIME_TO_END_ON_STREET_PASS, productToken, endDate, CHANNEL_ID, message(plate, null, null))
    }

    /** Cancels every armed alarm and the posted notifications; the alarms stay stored for [observeResult]. */
    override fun cancelAllNotifications() {
        storedIdentifiers().forEach { (timespan, id) ->
            states.getNotificationState(EOSNotificationType.TIME_TO_END, timespan)?.identifiers?.get(id)?.let { cancel(it) }
        }
        NotificationManagerCompat.from(context).cancelAll()
    }

    override fun scheduleSessionNotification(
        sessionToken: String,
        plate: String,
        location: String?,
        zone: String?,
        endDate: Date,
        notificationChannelId: String
    ) {
        schedule(LocalNotificationType.TIME_TO_END_ON_STREET_SESSION, sessionToken, endDate, notificationChannelId, message(plate, location, zone))
    }

    /** Notifications may be posted and exact alarms set (Android 12 and later ask for the latter). */
    override fun hasPermission(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled() &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())

    /** Cancels every alarm and posted notification, and forgets the alarms. */
    override fun clearNotifications() {
        cancelAllNotifications()
        states.resetIdentifiers(EOSNotificationType.TIME_TO_END)
    }

    private fun schedule(type: LocalNotificationType, token: String, endDate: Date, channelId: String, message: String) {
        val enabled = states.getNotifications(EOSNotificationType.TIME_TO_END)
            ?.filterValues { it.state }?.keys ?: LocalNotificationTimespan.values().toSet()
        val id = listOf(type.value, token, endDate.time.toString(), channelId, message).joinToString(SEPARATOR)
        LocalNotificationTimespan.values().forEach { timespan ->
            if (timespan in enabled) {
                states.addIdentifier(EOSNotificationType.TIME_TO_END, timespan, id, (id + timespan.name).hashCode())
                arm(timespan, id, null)
            } else {
                states.removeIdentifier(EOSNotificationType.TIME_TO_END, timespan, id).takeIf { it != -1 }?.let { cancel(it) }
            }
        }
    }

    private fun arm(timespan: LocalNotificationTimespan, id: String, message: String?) {
        val parts = id.split(SEPARATOR, limit = 5)
        val triggerAt = parts[2].toLong() - timespan.timespanInMinutes * 60_000L
        if (triggerAt <= System.currentTimeMillis()) {
            states.removeIdentifier(EOSNotificationType.TIME_TO_END, timespan, id)
            return
        }
        val requestCode = states.getNotificationState(EOSNotificationType.TIME_TO_END, timespan)?.identifiers?.get(id) ?: return
        val intent = Intent(context, AlarmReceiver::class.java)
            .setData(AlarmReceiver.buildAlarmUri(requestCode.toString()))
            .putExtra("notification_id", requestCode.toString())
            .putExtra("session_key", parts[1])
            .putExtra("message_key", message ?: parts[4])
            .putExtra("notification_duration_key", timespan.name)
            .putExtra("notification_channel_id", parts[3])
            .putExtra("deep_link_uri", ClientTokenProvider.deepLinkScheme())
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        }
    }

    private fun cancel(requestCode: Int) {
        val intent = Intent(context, AlarmReceiver::class.java).setData(AlarmReceiver.buildAlarmUri(requestCode.toString()))
        PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
            ?.let { alarmManager.cancel(it); it.cancel() }
    }

    /** Every stored alarm identifier with its timespan. */
    private fun storedIdentifiers(): List<Pair<LocalNotificationTimespan, String>> =
        states.getNotifications(EOSNotificationType.TIME_TO_END).orEmpty()
            .flatMap { (timespan, state) -> state.identifiers.keys.map { timespan to it } }

    private fun message(plate: String?, location: String?, zone: String?): String =
        listOfNotNull(context.getString(R.string.notification_type_time_to_end_label), plate, location, zone)
            .joinToString(" · ")

    private companion object {
        const val SEPARATOR = "|"
        /** The channel that the session screens pass for these alarms. */
        const val CHANNEL_ID = "tp_notification_channel_id_messages"
    }
}
