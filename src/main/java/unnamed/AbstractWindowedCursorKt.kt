package unnamed

import android.database.AbstractWindowedCursor

/**
 * Sets the window size for this cursor.
 *
 * @param windowSizeBytes The window size in bytes.
 */
fun AbstractWindowedCursor.setWindow(
	windowSizeBytes: Long
) {
    // Each call assigns a freshly created window of the given size in place of the current one.
    window = CursorWindowFactory.create(null, windowSizeBytes)
}
