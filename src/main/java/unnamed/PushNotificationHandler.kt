/*
 * Declares the callbacks a push handler receives: setup with a Context, each incoming
 * RemoteMessage, logout, account updates and session expiry. It also declares a boolean check that
 * classifies a message.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.data.api.account.models.EOSAccountData
import com.google.firebase.messaging.RemoteMessage

interface PushNotificationHandler {
    fun initialize(context: Context)

    fun onMessageReceived(remoteMessage: RemoteMessage)

    fun onLogoutRequested()

    fun onAccountUpdated(accountData: EOSAccountData)

    fun onSessionExpired()

    fun isMarketingCloudMessage(remoteMessage: RemoteMessage): Boolean
}
