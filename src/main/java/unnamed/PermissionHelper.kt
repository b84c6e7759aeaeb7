package unnamed

import android.content.Context

/**
 * Runtime permissions by group: a group counts as granted when all of its permissions are.
 */
object PermissionHelper {

    fun hasPermission(context: Context, permissionGroup: PermissionGroup): Boolean =
        context.hasPermission(permissionGroup)

    /**
     * Launches the system dialog for the requester's group; the answer goes to its callbacks.
     */
    fun requestPermission(context: Context, requester: LocationPermissionRequester) {
        requester.permissionLauncher.launch(requester.permissionGroup.permissions)
    }
}

fun Context.hasPermission(permissionGroup: PermissionGroup): Boolean =
    permissionGroup.permissions.all { hasPermission(it) }
