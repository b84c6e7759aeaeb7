package io.emma.android.controllers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import io.emma.android.activities.EMMAInternalPushActivity
import io.emma.android.model.EMMAPushActionButton
import io.emma.android.model.internal.EMMANotification
import io.emma.android.utils.EMMAParcelableUtils

import java.security.SecureRandom

/**
 * EMMAIntentController
 *
 * Creates the intents launched from the text of notifications or from the buttons inside of them.
 */
class EMMAIntentController {
    /*
      Intent creation methods.
     */
    companion object {
        /**
         * Get a pending intent that executes an action when clicking in the notification. The
         * notification is saved in the intent.
         *
         * @param ctx               Main context.
         * @param notificationData  Notification object.
         * @param intentToExecute   Intent to launch, or null to build the default one.
         * @return  Pending intent with the correct notification data.
         */
        @JvmStatic
        fun getNotificationBaseIntent(
            ctx: Context,
            notificationData: EMMANotification,
            intentToExecute: Intent?
        ): PendingIntent {
            var intent = intentToExecute
            // Without an explicit intent, the default EMMAInternalPushActivity intent is used.
            if(intent == null) intent = getNotificationIntentToExecute(ctx, notificationData)

            // A mutability flag is required from API 31. FLAG_IMMUTABLE stops the sender from
            // filling in extras.
            val notificationFlags =
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE;

            // A random request code keeps each pending intent distinct.
            val requestId: Int = SecureRandom().nextInt();

            // With FLAG_UPDATE_CURRENT, a matching request code and intent would overwrite an
            // earlier notification's extras. The random code keeps each notification's data
            // separate.
            return PendingIntent.getActivity(ctx, requestId, intent, notificationFlags);
        }

        @JvmStatic
        fun getNotificationActionIntent(ctx: Context, notificationData: EMMANotification, actionIndex: Int, actionButton: EMMAPushActionButton): PendingIntent {
            val notificationIntentToExecute =
                getNotificationIntentToExecute(
                    ctx,
                    notificationData
                )

            // The button index is carried in the action, which also makes this intent differ from
            // the plain tap intent.
            notificationIntentToExecute.action = actionIndex.toString();
            notificationIntentToExecute.putExtra("EMMAPushActionId", actionButton.id);

            return getNotificationBaseIntent(ctx, notificationData, notificationIntentToExecute)
        }

        /**
         * Get an Intent that executes an action.
         * @param context           Main Application context.
         * @param notificationData  Notification object.
         * @return  Intent configured to launch the EMMAInternalPushActivity intent.
         */
        private fun getNotificationIntentToExecute(
            context: Context,
            notificationData: EMMANotification
        ): Intent {

            // Create the intent that opens EMMAInternalPushActivity with the marshalled notification.
            val actionIntent =
                Intent(context.applicationContext, EMMAInternalPushActivity::class.java)
            // The notification is stored as marshalled bytes, so the receiver has to unmarshal it.
            actionIntent.putExtra(
                "EMMANotification",
                EMMAParcelableUtils.marshall(notificationData)
            )

            // NO_HISTORY removes the activity from the back stack once it is left.
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            // NO_USER_ACTION suppresses onUserLeaveHint in the activity being paused.
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            // NEW_TASK is needed because the start comes from a non-activity context.
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            return actionIntent;
        }
    }
}
