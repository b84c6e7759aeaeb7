/*
 * Receives alarm broadcasts and hands their payload to AlarmNotificationScheduledService as queued
 * background work. It forwards the six string extras only when all of them are present; otherwise
 * it drops the broadcast.
 */
package com.solvezo.empark.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.JobIntentService

/**
* Alarm broadcast receiver. Processes the alarms.
*
*/
class AlarmReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Base URI for alarms
         */
        const val URI_BASE = "content://com.solvezo.empark.notifications/alarms/"

        /**
         * builds an uri for a notification id
         */
        fun buildAlarmUri(notificationId: String): Uri = Uri.parse(URI_BASE + notificationId)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // All six extras must exist, or the broadcast is ignored with no work enqueued.
        if (intent != null && intent.hasExtra("notification_id")
            && intent.hasExtra("session_key") && intent.hasExtra("message_key") && intent.hasExtra("notification_duration_key") && intent.hasExtra("notification_channel_id") && intent.hasExtra("deep_link_uri")
        ) {
            val startServiceIntent = Intent(context, AlarmNotificationScheduledService::class.java)
            // Each toString call turns a null result from getStringExtra, such as an extra that
            // holds a non-String value, into the literal text "null".
            startServiceIntent.putExtra("notification_id", intent.getStringExtra("notification_id").toString())
            startServiceIntent.putExtra("session_key", intent.getStringExtra("session_key").toString())
            startServiceIntent.putExtra("message_key", intent.getStringExtra("message_key").toString())
            startServiceIntent.putExtra("notification_duration_key", intent.getStringExtra("notification_duration_key").toString())
            startServiceIntent.putExtra("notification_channel_id", intent.getStringExtra("notification_channel_id").toString())
            startServiceIntent.putExtra("deep_link_uri", intent.getStringExtra("deep_link_uri").toString())

            // Every enqueue uses job id 0; JobIntentService expects one fixed id per service
            // class.
            JobIntentService.enqueueWork(context, AlarmNotificationScheduledService::class.java, 0, startServiceIntent)
        }
    }
}
