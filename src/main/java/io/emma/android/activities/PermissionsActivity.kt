package io.emma.android.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler

import io.emma.android.interfaces.EMMAPermissionInterface
import io.emma.android.utils.EMMALog

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * PermissionsActivity
 *
 * Activity responsible of creating and showing the permissions requests alert dialogs.
 */
class PermissionsActivity : Activity() {

    companion object {
        /**
         * Any result with a different request code is ignored, but the activity still finishes.
         */
        private const val PERMISSION_REQUEST_CODE = 678
        private const val EXTRA_PERMISSION_TYPE = "extra_permission_type"
        /**
         * Shared by every instance; when it is null, requests still run but nobody is notified.
         */
        var permissionControllerListener: EMMAPermissionInterface? = null

        /**
         * Create an intent to open permissions request.
         * @param activity
         * @param permission
         * @return PermissionsActivity intent if succeeds
         */
        fun createIntent(activity: Activity, permission: String): Intent {
            val intent = Intent(activity, PermissionsActivity::class.java)
            val bundle = Bundle()
            bundle.putString(EXTRA_PERMISSION_TYPE, permission)
            intent.putExtras(bundle)
            return intent
        }
    }

    /**
     * EMMA permissions Activity params, used to manage android permissions.
     */
    private val validPermissions =
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )

    /**
     * Override finish
     * Applies a fade transition when the activity is closed.
     */
    override fun finish() {
        // API 34+ uses overrideActivityTransition and older versions the deprecated call. The
        // transition is set before super.finish() so that it applies to this close.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            );
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        super.finish()
    }

    /**
     * Handle parameters passed to this activity.
     * Asks for the correct permissions.
     */
    private fun handleBundleParams(extras: Bundle?) {
        if (extras == null) {
            finish()
            return
        }
        val permission = extras.getString(EXTRA_PERMISSION_TYPE)
        // Only the permissions in validPermissions are requested. A missing extra or any other
        // permission closes the activity at once.
        if(permission != null && this.validPermissions.contains(permission)) {
            this.requestPermission(permission)
        } else {
            finish()
        }
    }

    /**
     * Request the permission passed as a parameter
     * @param permissionId permission as a String variable.
     */
    private fun requestPermission(permissionId: String) {
        try {
            val currentVersionGranted = ContextCompat.checkSelfPermission(
                this,
                permissionId
            ) == PackageManager.PERMISSION_GRANTED

            // Ask for the permission only if it is not granted yet
            if (!currentVersionGranted) {
                permissionControllerListener?.onPermissionWaitingForAction(permissionId)

                // In the rationale branch no system prompt is launched, so no result callback
                // arrives. The activity is left open for the listener to handle.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionId)) {
                    permissionControllerListener?.onPermissionShouldShowRequestPermissionRationale(permissionId)
                } else {
                    ActivityCompat.requestPermissions(this, arrayOf(permissionId), PERMISSION_REQUEST_CODE);
                }

                // Skips finish(): the activity stays open until onRequestPermissionsResult closes
                // it.
                return
            } else {
                permissionControllerListener?.onPermissionGranted(permissionId, false)
            }
        } catch (e: Throwable) {
            // Any failure, including one thrown by the listener, still reaches finish() below.
            EMMALog.e("Error requesting permission $e")
        }

        finish()
    }

    /**
     * Override onCreate, this method is called when the PermissionsActivity is
     * first created.
     * @param savedInstanceState Bundle which stores the Activity previous state
     * when it was destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate and onNewIntent share this path, so a reused instance handles the permission
        // from the newest intent.
        this.handleBundleParams(intent.extras)
    }

    /**
     * Override onNewIntent, this method is called when the PermissionsActivity already exists
     * and is launched again.
     * @param intent parameter passed in the method call.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.handleBundleParams(intent.extras)
    }

    /**
     * Override onRequestPermissionsResult, this method takes the response of the user to the permission
     * prompt, and notifies the permission listener with the correct response status.
     * @param requestCode integer which identifies the permission request
     * @param permissions array with the requested permission
     * @param grantResults response given by the user, that goes to the PackageManager
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only one permission is ever requested, so index 0 is that permission. A cancelled
            // request delivers empty arrays, so the permission is then read from the intent.
            val permission = permissions.firstOrNull() ?: intent?.getStringExtra(EXTRA_PERMISSION_TYPE)

            // Notify the listener after a short delay
            Handler().postDelayed({
                try {
                    if (permission == null) return@postDelayed
                    // An empty grantResults array is reported as a denial.
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionControllerListener?.onPermissionGranted(permission, true)
                    } else {
                        permissionControllerListener?.onPermissionDenied(permission)
                    }
                } catch (e: Exception) {
                    EMMALog.e("Error notifying permission request")
                }
            }, 500)
        }

        // Runs right away, so the listener is notified about 500 ms after the activity has closed.
        finish()
    }
}
