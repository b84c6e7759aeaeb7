package unnamed

/**
 * Reminds the user to allow exact alarms (TimeToEndNotifier): when a parking session starts and
 * when its end is near.
 */
interface ExactAlarmsReminderManager {
    fun shouldNotify(): Boolean
    fun onSessionStart()
    fun onTimeToEnd()
}
