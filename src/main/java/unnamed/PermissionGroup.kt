/*
 * Maps each feature group to the Android manifest permission strings it covers; only LOCATION
 * holds more than one, fine and coarse location together.
 */
package unnamed

import android.Manifest

enum class PermissionGroup(
    val permissions: Array<String>,
) {
    LOCATION(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ),
    ),
    WRITE_TO_STORAGE(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)),
    NOTIFICATIONS(arrayOf(Manifest.permission.POST_NOTIFICATIONS)),
    CAMERA(arrayOf(Manifest.permission.CAMERA)),
}
