/*
 * Reacts to broadcasts by cancelling all alarm notifications and, after a completed boot,
 * rescheduling them once a network is available. Rescheduling requires an active session, granted
 * permission and a stored TIME_TO_END notification state. The network callback runs the handler's
 * observeResult stream a single time and then unregisters itself.
 */
package com.solvezo.empark.notifications

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.getSystemService
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import javax.inject.Inject
import unnamed.AuthSessionManager
import unnamed.AlarmNotificationHandler
import unnamed.NotificationRegistry

class BootReceiver : BroadcastReceiver() {

    @Inject
    lateinit var alarmNotificationHandler : AlarmNotificationHandler

    @Inject
    lateinit var notificationConfigsProcess : NotificationRegistry

    @Inject
    lateinit var authProcess: AuthSessionManager

    init {
        TelparkApplication.appComponent().inject(this)
    }

    private fun runOnNetworkAvailable(context: Context) {
        // If the system gives no ConnectivityManager, no callback is registered and nothing is
        // rescheduled.
        val connectivityManager = context.getSystemService<ConnectivityManager>()

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // The subscription is not kept, so it cannot be disposed from here.
                alarmNotificationHandler.observeResult().subscribe()
                // Unregistering on the first available network keeps the reschedule from running
                // again on later network changes.
                connectivityManager?.unregisterNetworkCallback(this)
            }
        }

        //Register the network call back; it unregisters itself once a network is available
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        // Cancellation runs for every broadcast, whatever its action. When the conditions below
        // fail, the notifications simply stay cancelled.
        alarmNotificationHandler.cancelAllNotifications()
        // The checks short-circuit in order, so the session, permission and stored-state lookups
        // run only for ACTION_BOOT_COMPLETED.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED &&  authProcess.isSessionActive && alarmNotificationHandler.hasPermission() && notificationConfigsProcess.isStateStored(EOSNotificationType.TIME_TO_END)){
            //Every time the boot is completed, we need to reschedule the notifications
            runOnNetworkAvailable(context)
        }
    }
}
