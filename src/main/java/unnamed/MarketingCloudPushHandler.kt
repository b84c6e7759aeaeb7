/*
 * Connects the app's push handling to the Salesforce Marketing Cloud SDK: initialize configures
 * the push module with credentials from ClientTokenProvider, notification options and a URL
 * handler, then installs an in-app message listener once set-up succeeds. Incoming Firebase
 * messages that belong to Marketing Cloud go to the SDK's push manager. The ready flag is shared
 * with that listener: while it is false, in-app messages are held back and their ids saved in
 * preferences. onLogoutRequested sets it true and shows the saved message with the lowest order,
 * and onSessionExpired clears it again.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.solvezo.empark.R
import com.solvezo.empark.data.api.account.models.EOSAccountData
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MCLogListener
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.iam.InAppMessage
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import java.util.Random

class MarketingCloudPushHandler(private val preferences: PreferenceStores) : PushNotificationHandler {

    /**
     * Read by InAppMessageListener; starts false, so in-app messages that arrive before
     * onLogoutRequested are stored rather than shown.
     */
    private var ready = false

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Other messages are ignored here; requestSdk runs its block with the SDK instance, and mp
        // gives the push module.
        if (isMarketingCloudMessage(remoteMessage)) {
            SFMCSdk.requestSdk {
                it.mp {
                    it.pushMessageManager.handleMessage(remoteMessage)
                }
            }
        }
    }

    override fun isMarketingCloudMessage(remoteMessage: RemoteMessage): Boolean =
        PushMessageManager.isMarketingCloudPush(remoteMessage)

    override fun onLogoutRequested() {
        // Set first, so from here shouldShowMessage lets messages through.
        ready = true

        preferences.salesforceMessages
            .messages
            .minByOrNull {
                it.order
            }?.let { salesforceMessage ->
                SFMCSdk.requestSdk {
                    it.mp {
                        // Deleted before showing, so a later call does not show the same id again.
                        preferences.salesforceMessages.deleteMessage(salesforceMessage.id)
                        it.inAppMessageManager.showMessage(salesforceMessage.id)
                    }
                }
            }
    }

    override fun onAccountUpdated(accountData: EOSAccountData) {
        SFMCSdk.requestSdk {
            // Accounts without an email leave the profile id unchanged.
            accountData.email?.let { email ->
                it.identity.setProfileId(email)
            }
        }
    }

    override fun onSessionExpired() {
        ready = false
    }

    override fun initialize(context: Context) {
        // Runs before configure so that logging set-up is in place during initialization.
        configureLogging()

        val moduleConfig = SFMCSdkModuleConfig.Builder().apply {
            pushModuleConfig = marketingCloudConfig(context)
        }.build()

        SFMCSdk.configure(context, moduleConfig) { initStatus ->
            onInitializationStatus(initStatus, context)
        }
    }

    private fun onInitializationStatus(initStatus: InitializationStatus, context: Context) {
        when (initStatus.status) {
            // The log text marks this status as success, and only then is in-app messaging set up;
            // statuses other than 1 and -1 do nothing.
            1 -> {
                Log.d("SALESFORCE", "Marketing Cloud init was successful")
                initializeInAppMessaging(context)
            }

            -1 -> {
                Log.d("SALESFORCE", "Marketing Cloud failed to initialize. Status: $initStatus")
                FirebaseFacade.instance.log("[SALESFORCE] Marketing Cloud failed to initialize. Status: $initStatus")
            }
        }
    }

    private fun initializeInAppMessaging(context: Context) {
        // If the SDK is not ready at this point, neither the listener nor the typeface is set, and
        // nothing here tries again.
        if (MarketingCloudSdk.isReady()) {
            SFMCSdk.requestSdk {
                it.mp {
                    it.inAppMessageManager.setInAppMessageListener(InAppMessageListener(this@MarketingCloudPushHandler))

                    it.inAppMessageManager.setTypeface(context.loadTypeface(FontName.POPPINS_SEMIBOLD))
                }
            }
        }
    }

    private fun configureLogging() {
        MarketingCloudSdk.setLogLevel(Log.VERBOSE)
        MarketingCloudSdk.setLogListener(MCLogListener.AndroidLogListener())
    }

    private fun marketingCloudConfig(context: Context): MarketingCloudConfig {
        var builder: MarketingCloudConfig.Builder = MarketingCloudConfig.builder()

        val environment = ClientTokenProvider

        builder = builder.setApplicationId(environment.salesforceApplicationId())
        builder = builder.setAccessToken(environment.salesforceAccessToken())
        builder = builder.setSenderId(environment.salesforceSenderId())
        builder = builder.setMarketingCloudServerUrl(environment.salesforceServerUrl())
        builder = builder.setMid(environment.salesforceMid())

        // Registration waits for a contact key; in this class only onAccountUpdated supplies one,
        // through setProfileId.
        builder = builder.setDelayRegistrationUntilContactKeyIsSet(true)
        builder = builder.setNotificationCustomizationOptions(notificationOptions)

        builder = builder.setAnalyticsEnabled(true)
            .setUrlHandler { context, url, _ ->
                buildUrlIntent(context, url)
            }

        return builder.build(context)
    }

    /**
     * Built during construction, so it exists before initialize calls marketingCloudConfig.
     */
    private val notificationOptions: NotificationCustomizationOptions =
        NotificationCustomizationOptions.create(
            R.drawable.notification_logo,
            createLaunchIntentProvider(),
            createChannelIdProvider()
        )

    private fun createChannelIdProvider(): NotificationManager.NotificationChannelIdProvider =
        NotificationManager.NotificationChannelIdProvider { context, notificationMessage -> resolveChannelId(context, notificationMessage) }

    /**
     * The message is not consulted: every notification goes to the channel returned by
     * createDefaultNotificationChannel.
     */
    private fun resolveChannelId(
        context: Context,
        notificationMessage: NotificationMessage,
    ): String = NotificationManager.createDefaultNotificationChannel(context)


    private fun createLaunchIntentProvider(): NotificationManager.NotificationLaunchIntentProvider =
        NotificationManager.NotificationLaunchIntentProvider { context, notificationMessage ->
            buildLaunchIntent(context, notificationMessage)
        }

    private class InAppMessageListener(private val handler: MarketingCloudPushHandler) : InAppMessageManager.EventListener {
        /**
         * While ready is false, the message id is added to salesforceMessages and false is
         * returned, holding it for onLogoutRequested to show later.
         */
        override fun shouldShowMessage(message: InAppMessage): Boolean {
            if (handler.ready) {
                return true
            }

            val preferences = handler.preferences

            preferences.salesforceMessages.addMessage(message.id())
            return false
        }

        override fun didShowMessage(message: InAppMessage) {
        }

        override fun didCloseMessage(message: InAppMessage) {
        }
    }

    companion object {
        /**
         * Android matches PendingIntents on request code and Intent, so a random request code
         * makes it unlikely that a new one matches an earlier one for the same URL.
         */
        private fun buildUrlIntent(context: Context, url: String): PendingIntent =
            PendingIntent.getActivity(
                context,
                Random().nextInt(),
                Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                PendingIntent.FLAG_IMMUTABLE,
            )

        private fun buildLaunchIntent(
            context: Context,
            notificationMessage: NotificationMessage
        ): PendingIntent {
            val requestCode = Random().nextInt()
            // A message without a url opens ClientTokenProvider.defaultUrl() instead.
            val url = notificationMessage.url() ?: ClientTokenProvider.defaultUrl()

            return PendingIntent.getActivity(
                context,
                requestCode,
                Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
