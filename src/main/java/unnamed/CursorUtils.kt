/*
 * Static, Java-callable pass-throughs for reading and setting a Cursor's notification URIs.
 */
package unnamed

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import kotlin.jvm.JvmStatic

object CursorUtils {
    @JvmStatic
    fun getNotificationUris(cursor: Cursor): List<Uri> {
        // The !! throws NullPointerException if the cursor reports no URI list.
        return cursor.notificationUris!!
    }

    @JvmStatic
    fun setNotificationUris(cursor: Cursor, cr: ContentResolver, uris: List<Uri>) {
        cursor.setNotificationUris(cr, uris)
    }
}
