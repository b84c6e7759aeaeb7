/*
 * Background job that shows a local alarm notification and then schedules the next one.
 * AlarmReceiver enqueues it with string extras. onHandleWork checks those extras and passes them
 * to showNotification. showNotification builds the notification through the injected factory,
 * posts it, and asks the alarm handler to schedule again with the same session token, timespan and
 * message. Without a session token it only logs a message, so nothing is posted and nothing is
 * rescheduled.
 */
package com.solvezo.empark.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.domain.notifications.models.LocalNotificationTimespan
import javax.inject.Inject
import unnamed.AlarmNotificationHandler
import unnamed.EventsFacade
import unnamed.NotificationFactory
import unnamed.requireStringExtra

class AlarmNotificationScheduledService: JobIntentService(){

    companion object {
    }

    @Inject
    lateinit var alarmNotificationHandler : AlarmNotificationHandler

    @Inject
    lateinit var notificationBuilder : NotificationFactory

    @Inject
    lateinit var eventsFacade : EventsFacade

    /**
     * The injected fields are filled at construction time, before onHandleWork can run.
     */
    init {
        TelparkApplication.appComponent().inject(this)
    }

    private fun showNotification(sessionToken: String?, message: String, notificationDurationName : String, notificationChannelId : String, url : String) {

        if(sessionToken.isNullOrEmpty()){
            eventsFacade.logMessage("Alarm notification session token is missing")
        } else with(notificationBuilder) {
            // valueOf throws IllegalArgumentException when the name does not exactly match a
            // LocalNotificationTimespan constant.
            val localTimespan = LocalNotificationTimespan.valueOf(notificationDurationName)
            // The id is the current time in whole seconds, for example 1700000000123 ms gives
            // 1700000000. Two notifications posted in the same second share an id, so the later
            // one replaces the earlier.
            val id = (System.currentTimeMillis() / 1000).toInt()
            val pendingIntent = createPendingIntent(id, url)
            //ACA VA EL BUILDER
            val notification = buildNotification(pendingIntent, message, notificationChannelId, this@AlarmNotificationScheduledService)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
            // Scheduling runs after the post, so each shown notification queues the next one with
            // unchanged values.
            alarmNotificationHandler.scheduleNotification(sessionToken, localTimespan, message)
        }
    }

    override fun onHandleWork(intent: Intent) {

        // Writes every extra to the debug log.
        Log.d("SALESFORCE", "Incoming salesforce message ${intent.extras}")

        // session_key is not required here; a missing one shows up as null and is handled in
        // showNotification. notification_id is required but never read afterwards.
        if (intent.hasExtra("notification_id") && intent.hasExtra("message_key") && intent.hasExtra("notification_duration_key") && intent.hasExtra("notification_channel_id") && intent.hasExtra("deep_link_uri")) {
            showNotification(
                sessionToken = intent.getStringExtra("session_key"),
                message = intent.requireStringExtra("message_key"),
                notificationDurationName = intent.requireStringExtra("notification_duration_key"),
                notificationChannelId = intent.requireStringExtra("notification_channel_id"),
                url =intent.requireStringExtra("deep_link_uri"))

        }
    }
}
