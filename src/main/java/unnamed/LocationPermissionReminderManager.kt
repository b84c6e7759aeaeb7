package unnamed

import android.content.Context

/**
 * Decides when to remind the user that location permission is off, from the answers to the
 * permission request.
 */
interface LocationPermissionReminderManager {
    fun shouldShow(): Boolean
    fun stop()
    fun onPermissionDenied(context: Context)
    fun onPermissionGranted()
}
