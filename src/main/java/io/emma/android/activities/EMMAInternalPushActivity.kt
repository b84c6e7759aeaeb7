/*
 * Handles a tap on a posted notification. It reads the notification from the launching intent,
 * where it is stored as bytes, and removes it from the tray. It then marks the notification as
 * seen, saves its data along with the tapped action index, and starts the activity the
 * notification names. The activity shows nothing of its own and always finishes, even when the
 * extra is missing, empty or cannot be unmarshalled.
 */
package io.emma.android.activities

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.emma.android.controllers.EMMADataController
import io.emma.android.controllers.EMMAPushController
import io.emma.android.model.internal.EMMANotification
import io.emma.android.utils.EMMAParcelableUtils

internal class EMMAInternalPushActivity : Activity() {

    /**
     * Cancels by both system tag and system id, so only the notification posted under that pair is
     * removed; nothing happens if the service is not a NotificationManager.
     */
    private fun removeNotification(notification: EMMANotification) {
        (getSystemService(Context.NOTIFICATION_SERVICE)  as? NotificationManager)?.run {
            cancel(notification.systemTag, notification.systemId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let { i ->
            val rawNotification = i.getByteArrayExtra("EMMANotification")
            if(rawNotification != null && rawNotification.isNotEmpty()) {
                val notification = EMMAParcelableUtils.unMarshall(rawNotification, EMMANotification.CREATOR)
                notification?.let { emmaNotification ->
                    val actionId = i.getStringExtra("EMMAPushActionId")
                    removeNotification(emmaNotification)
                    EMMAPushController.markPushAsSeen(applicationContext, emmaNotification.id, actionId)
                    val intent = Intent(this, emmaNotification.activityToExecute)
                    intent.putExtra("EMMAPushActionId", actionId)
                    intent.action = i.action
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The intent action holds the tapped action's index as text, so an action of
                    // "1" is stored as 1, while a null action is stored as -1.
                    val actionIndex = if(i.action != null) Integer.parseInt(i.action!!) else  -1
                    val dataController = EMMADataController(applicationContext)
                    dataController.saveNotificationData(emmaNotification)
                    dataController.applyIntValueToKey("EMMAPushOpenFromAction", actionIndex)
                    startActivity(intent)
                }
            }
        }
        finish()
    }
}
