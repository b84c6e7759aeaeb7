/*
 * Decides whether to prompt for alarm permission, and keeps a lock time in local storage.
 * shouldNotify returns false once permission is held. Otherwise it checks whether a reminder time,
 * derived from the stored lock time and a remote-config value, is already before the current UTC
 * time. onSessionStart stores the current UTC time, while onTimeToEnd clears it, enables the
 * time-to-end notification type and subscribes to the alarm handler's result.
 */
package unnamed

import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import java.time.LocalDateTime

class TimeToEndNotifier(
    private val notificationConfigsProcess: NotificationRegistry,
    private val preferences: PreferenceStores,
    private val remoteConfigsProcess: RemoteConfigSource,
    private val alarmNotificationHandler: AlarmNotificationHandler,
) : ExactAlarmsReminderManager {

    // Checks current state of android SDK alarm notifications
    private fun isAlarmActive(): Boolean = alarmNotificationHandler.hasPermission()

    override fun shouldNotify(): Boolean {
        if (isAlarmActive()) return false
        val notifyTime = preferences.localStorage.getLockedUntil()
        if (notifyTime != null) {
            val reminderTime: LocalDateTime = getReminderCalendarByOffsetMinutes(
                notifyTime,
                remoteConfigsProcess.getMaxRetries(),
            )
            return reminderTime.isBefore(DateTimeFormats.Clock.nowUtc().toLocalDateTime())
        }
        // When no time is stored, for example before any session has started, a missing permission
        // always leads to a notification.
        return true
    }

    override fun onSessionStart() {
        preferences.localStorage.setLockedUntil(DateTimeFormats.Clock.nowUtc().let {
            it.toLocalDateTime()
        })
    }

    override fun onTimeToEnd() {
        preferences.localStorage.setLockedUntil(null)
        notificationConfigsProcess.setEnabled(EOSNotificationType.TIME_TO_END, true)
        showAlarmNotification()
    }

    fun showAlarmNotification() {
        alarmNotificationHandler.observeResult().subscribe()
    }
}
