package unnamed

import android.content.Context

/**
 * Remembers, for the life of the app process, that the location permission was refused: the home
 * screen then shows its reminder until the user dismisses it ([stop]) or grants the permission.
 */
class LocationPermissionReminderManagerImpl : LocationPermissionReminderManager {

    private var permissionOff = false
    private var stopped = false

    override fun shouldShow(): Boolean = permissionOff && !stopped

    override fun stop() {
        stopped = true
    }

    /** A refusal counts only while the location group is still not granted as a whole. */
    override fun onPermissionDenied(context: Context) {
        permissionOff = !PermissionHelper.hasPermission(context, PermissionGroup.LOCATION)
    }

    override fun onPermissionGranted() {
        permissionOff = false
    }
}
