/*
 * Handles Firebase push messages and token updates. onMessageReceived tries handlers in a fixed
 * order: marketing cloud messages first, then Intercom data pushes, then payloads with a message
 * and uri, then payloads with a deep link, and last a plain notification body. Anything left over
 * goes to the base class. Each local notification opens SplashActivity, carrying a deep link extra
 * when one is present. onNewToken sends the token to Intercom, saves it, and registers it for
 * notifications while a session is active, keeping that subscription until onDestroy.
 */
package com.solvezo.empark.domain.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.push.IntercomPushClient
import io.reactivex.disposables.Disposable
import java.util.Random
import javax.inject.Inject
import unnamed.AuthSessionManager
import unnamed.NotificationRegistry
import unnamed.PushNotificationHandler
import unnamed.ThemeColorResolver
import unnamed.RxUtils

class FCMHandler : FirebaseMessagingService() {

    companion object


    /**
     * These fields are filled in onCreate; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var notificationConfigsProcess: NotificationRegistry
    @Inject
    lateinit var authProcess: AuthSessionManager

    @Inject
    lateinit var salesforceManager: PushNotificationHandler

    /**
     * Holds the most recent registration started by onNewToken; it is disposed before being
     * replaced and again in onDestroy.
     */
    private var subscription: Disposable? = null
    private val intercomPushClient = IntercomPushClient()

    private fun showNotification(
            title: String,
            message: String?,
            deeplinkIntent: Intent
    ) {

        val notificationManager = this
            .getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Assigning the flags replaces any flags the intent already had; an activity started from
        // a service context needs a new task.
        deeplinkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // A random request code makes each pending intent distinct in nearly all cases, so
        // FLAG_UPDATE_CURRENT rarely overwrites another notification's extras.
        val pendingIntent = PendingIntent.getActivity(
            this,
            newNotificationId(),
            deeplinkIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Wraps the service in the app theme so the colour attribute resolves against that theme.
        val notificationColor = ThemeColorResolver.resolveColorAttribute(
            ContextThemeWrapper(this, R.style.Theme_Telpark),
            R.attr.notificationIconColor
        )

        // A null message becomes empty text; on Android versions with notification channels, this
        // channel id must already exist for the notification to show.
        val builder = NotificationCompat.Builder(this, "tp_notification_channel_id_messages")
            .setContentTitle(title)
            .setSound(defaultSound)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message ?: ""))
            .setContentText(message ?: "")
            .setAutoCancel(true)
        builder.setSmallIcon(R.drawable.notification_logo)
        builder.setColor(notificationColor)
        builder.setContentIntent(pendingIntent)

        // This id is drawn separately from the request code; distinct ids keep each push as its
        // own notification instead of replacing the last one.
        val notificationId = newNotificationId()
        val notification = builder.build()

        notificationManager.notify(notificationId, notification)

    }

    private fun newNotificationId(): Int {
        // Returns any int, including negative values and zero; repeats can happen but are
        // unlikely.
        return Random().nextInt()
    }

    override fun onCreate() {
        super.onCreate()
        // Injection has to run here, before any message or token callback uses the injected
        // fields.
        TelparkApplication.appComponent().inject(this)
    }

    override fun onDestroy() {
        RxUtils.disposeSafely(subscription)
        subscription = null
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Marketing cloud messages are claimed first and Intercom pushes second, so neither
        // reaches the generic handling below.
        if (salesforceManager.isMarketingCloudMessage(remoteMessage)) {
            salesforceManager.onMessageReceived(remoteMessage)
            return
        }

        if (remoteMessage.getData().isNotEmpty()) {
            if (intercomPushClient.isIntercomPush(remoteMessage.getData())) {
                intercomPushClient.handlePush(application, remoteMessage.getData())
                return
            }
        }

        val extras = remoteMessage.toIntent().extras
        if (extras != null) {
            val message = extras.getString("message")
            val uri = extras.getString("uri")
            if (message != null && uri != null) {
                showGeneralNotification(message, uri)
                return
            }

            val deeplink = extras.getString("deep_link_uri")
            // A deep link without both a notification title and a body is dropped: nothing is
            // shown, and the fallback below is skipped as well.
            if (deeplink != null ) {
                val remoteTitle: String? = remoteMessage.notification?.title
                val remoteBody: String? = remoteMessage.notification?.body
                if (remoteTitle != null && remoteBody != null) {
                    showDeepLinkNotification(remoteTitle, remoteBody, deeplink)
                }
                return
            }
        }

        // A message with only a notification payload shows its body under the general title with
        // no deep link; with no payload at all, the base class handles it.
        remoteMessage.notification?.let {
            showGeneralNotification(it.body, null)
        } ?: super.onMessageReceived(remoteMessage)
    }

    private fun showDeepLinkNotification(message: String, body: String, deeplinkUri: String) {
        val deeplinkIntent = Intent(this, SplashActivity::class.java).apply {
            putExtra("deep_link_uri", deeplinkUri)
        }

        showNotification(message, body, deeplinkIntent)
    }

    private fun showGeneralNotification(
            message: String?,
            uri: String?
    ) {
        // The uri is added only when present; otherwise SplashActivity opens without a deep link
        // extra.
        val deeplinkIntent = Intent(
                TelparkApplication.instance.context,
                SplashActivity::class.java
        ).apply {
            uri?.let {
                putExtra("deep_link_uri", it)
            }
        }
        // The title always comes from a string resource, never from the payload.
        val title = getString(R.string.notification_channel_name_general_messages_android)
        showNotification(title, message, deeplinkIntent)
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Intercom and the saved token are updated on every new token; registration depends on an
        // active session.
        intercomPushClient.sendTokenToIntercom(application, token)
        notificationConfigsProcess.saveFcmToken(token)

        if (authProcess.isSessionActive) {
            RxUtils.disposeSafely(subscription)
            // The previous registration is disposed first, so only the latest token's call stays
            // subscribed; both its result and its errors are ignored.
            subscription = notificationConfigsProcess.registerForNotifications(token)
                .subscribe({ }, { })
        }

    }

}
