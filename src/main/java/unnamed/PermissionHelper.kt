package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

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
    permissionGroup.permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
