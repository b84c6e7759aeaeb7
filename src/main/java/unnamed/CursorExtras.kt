/*
 * Sets a Bundle as a cursor's extras through a static Java-callable method.
 */
package unnamed

import android.database.Cursor
import android.os.Bundle

internal object CursorExtras {
    @JvmStatic
    fun applyExtras(cursor: Cursor, extras: Bundle) {
        cursor.extras = extras
    }
}
