/*
 * Builds notifications whose tap opens the splash screen with a deep link. createPendingIntent
 * wraps an intent carrying the id and link in a one-shot, immutable PendingIntent.
 * buildNotification sets that PendingIntent as the tap action of a high-priority, auto-cancelling,
 * big-text notification. The context field is filled by member injection from the application
 * component in the init block, so it is set before any method runs.
 */
package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.splash.SplashActivity
import javax.inject.Inject

class NotificationFactory @Inject constructor() {

    @Inject
    lateinit var context: Context

    init {
        // Injection must happen during construction; reading the lateinit context before this
        // would throw UninitializedPropertyAccessException.
        val appComponent = TelparkApplication.appComponent()
        appComponent.inject(this)
    }

    private fun createBodyIntent(notificationId: Int, deepLink: String): Intent {
        val intent = Intent(context, SplashActivity::class.java)
            intent.action = "com.solvezo.empark.notifications.ACTION_NOTIFICATION_BODY_ACTION"

        intent.putExtra("notification_id", notificationId)
        intent.putExtra("deep_link_uri", deepLink)

        // The flags are assigned, not added, so this is the only flag on the intent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        return intent
    }

    fun createPendingIntent(requestCode: Int,
                            url: String): PendingIntent {
        // The request code also becomes the notification_id extra. FLAG_ONE_SHOT lets the
        // PendingIntent be sent only once.
        return PendingIntent.getActivity(context,
                requestCode,
                createBodyIntent(requestCode, url),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE) as PendingIntent
    }

    fun buildNotification(pendingIntentBody: PendingIntent,
                          message: String,
                          notificationChannelId: String,
                          serviceContext: Context): Notification {

        // The title is always the app name; the message is both the collapsed text and the
        // expanded big text.
        val builder = NotificationCompat.Builder(context, notificationChannelId)
                .setContentTitle(context.getString(R.string.app_name))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntentBody)

        builder.setSmallIcon(R.drawable.notification_logo)
        val resourceThemeId = R.attr.notificationIconColor
        // The icon color is resolved from the app theme applied to serviceContext, not from the
        // injected context.
        builder.color = ThemeColorResolver.resolveColorAttribute(ContextThemeWrapper(serviceContext, R.style.Theme_Telpark),
                resourceThemeId)

        return builder.build()
    }

    companion object
}
