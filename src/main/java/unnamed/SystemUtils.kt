/*
 * Static wrappers, callable from Java, that return a cursor's notification URI and whether the
 * device is low-RAM.
 */
package unnamed

import android.app.ActivityManager
import android.database.Cursor
import android.net.Uri

object SystemUtils {

    @JvmStatic
    fun getNotificationUri(cursor: Cursor): Uri {
        return cursor.notificationUri
    }

    @JvmStatic
    fun isLowRamDevice(activityManager: ActivityManager): Boolean {
        return activityManager.isLowRamDevice
    }
}
