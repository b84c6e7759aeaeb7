/*
 * Serialises runtime permission requests so that only one permission screen is launched while a
 * request is pending. checkPermission answers at once when the permission is already granted or
 * needs a rationale. Otherwise it records the caller's listener in a shared map and, if no request
 * is in flight, registers this controller on PermissionsActivity and starts that activity. Results
 * come in through this class's own EMMAPermissionInterface methods, which forward to the stored
 * listener, drop the entry and start the next queued request. All shared state sits in the
 * companion object and is guarded by one lock.
 */
package io.emma.android.controllers

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import io.emma.android.activities.PermissionsActivity
import io.emma.android.interfaces.EMMAPermissionInterface
import io.emma.android.utils.EMMALog
import androidx.core.content.ContextCompat
import androidx.core.app.ActivityCompat
import java.util.concurrent.ConcurrentHashMap

/**
 * This controller manages all the permission processes of EMMA.
 */
internal class EMMAPermissionsController(
    emmaController: EMMAController
): EMMABaseController(emmaController), EMMAPermissionInterface {

    companion object {

        //region [Properties]
        private val permissionsRequest = ConcurrentHashMap<String, EMMAPermissionInterface>()
        /**
         * True from launching PermissionsActivity until a denied, granted or rationale callback
         * clears it; while it is true, new requests are only queued in permissionsRequest.
         */
        private var isWaitingForExecution = false
        /**
         * Lock shared by checkPermission and the callbacks; JVM monitors are reentrant, so
         * checkPermission can be entered again from a callback that already holds it.
         */
        private val syncObject = Any()
        //endregion

        /**
         * Check if a permission has been granted.
         * @param context
         * @param permission Permission to check.
         * @return true if permission has been granted, false otherwise
         */
        fun isPermissionGranted(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Specify if a rationale should be shown for a given permission.
         * @param activity
         * @param permission Permission to check.
         * @return true if rationale should be shown for the permission, false otherwise
         */
        fun shouldPermissionRationale(activity: Activity, permission: String): Boolean {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
    }

    //region [Private Methods]
    private fun checkIfPendingPermissionRequests(permission: String) {
        // Cleared before picking the next request so that the nested checkPermission call launches
        // it instead of only queuing it again.
        isWaitingForExecution = false
        permissionsRequest.remove(permission)
        if (!permissionsRequest.isEmpty()) {
            // Takes the entry that comes last in the map's iteration order and runs it through
            // checkPermission again, starting from the granted check.
            val lastPermissionMutableEntry = permissionsRequest.entries.last()
            val lastPermissionKey = lastPermissionMutableEntry.key
            val lastPermissionPermissionInterface = lastPermissionMutableEntry.value
            checkPermission(lastPermissionKey, lastPermissionPermissionInterface)
        }
    }
    //endregion

    //region [Public Methods]
    fun checkPermission(permission: String, permissionInterface: EMMAPermissionInterface) {
        synchronized(syncObject) {
            try {
                val context = this.mainController.applicationContext
                if (isPermissionGranted(context, permission)) {
                    permissionInterface.onPermissionGranted(permission, false)
                    EMMALog.d("Permission $permission is already granted")
                    return
                }
                val activity = this.mainController.currentActivity
                // Without a live activity nothing is recorded or launched, and the caller's
                // listener gets no callback.
                if (activity == null || activity.isFinishing) {
                    EMMALog.w("Execution permission method must be on activity main thread")
                    return
                }
                if (shouldPermissionRationale(activity, permission)) {
                    permissionInterface.onPermissionShouldShowRequestPermissionRationale(permission)
                    EMMALog.d("Permission $permission shouldPermissionRationale")
                    return
                }
                // Keyed by permission, so a second request for the same permission while one is
                // pending replaces the earlier listener, and only the latest listener is called
                // back.
                permissionsRequest[permission] = permissionInterface
                if (isWaitingForExecution) {
                    EMMALog.d("Executing permission. Waiting for $permission")
                    return
                }
                isWaitingForExecution = true
                // Stored in a static field before the activity starts, so that results can be
                // routed back to this controller's callbacks.
                PermissionsActivity.permissionControllerListener = this
                activity.startActivity(PermissionsActivity.createIntent(activity, permission))
            } catch (t: Throwable) {
                EMMALog.e(t)
            }
        }
    }
    //endregion

    //region [EMMAPermissionInterface Methods]
    override fun onPermissionDenied(permission: String) {
        try {
            synchronized(syncObject) {
                // The stored listener is read before checkIfPendingPermissionRequests removes it.
                // An unknown permission skips the callback but still releases the wait and
                // advances the queue.
                permissionsRequest[permission]?.onPermissionDenied(permission)
                checkIfPendingPermissionRequests(permission)
            }
        } catch (t: Throwable) {
            EMMALog.e("Error removing pending permission request")
        }
    }

    override fun onPermissionGranted(permission: String, isFirstTime: Boolean) {
        try {
            synchronized(syncObject) {
                permissionsRequest[permission]?.onPermissionGranted(permission, isFirstTime)
                checkIfPendingPermissionRequests(permission)
            }
        } catch (t: Throwable) {
            EMMALog.e("Error removing pending permission request")
        }
    }

    override fun onPermissionShouldShowRequestPermissionRationale(permission: String) {
        try {
            synchronized(syncObject) {
                permissionsRequest[permission]?.onPermissionShouldShowRequestPermissionRationale(permission)
                checkIfPendingPermissionRequests(permission)
            }
        } catch (t: Throwable) {
            EMMALog.e("Error removing pending permission request")
        }
    }

    override fun onPermissionWaitingForAction(permission: String) {
        try {
            synchronized(syncObject) {
                // Unlike the other callbacks, this one leaves the entry and the waiting flag in
                // place, so no queued request is started yet.
                permissionsRequest[permission]?.onPermissionWaitingForAction(permission)
            }
        } catch (t: Throwable) {
            EMMALog.e("Error removing pending permission request")
        }
    }
    //endregion
}
