/*
 * Reports whether the caller runs on the main looper's thread.
 */
package unnamed

import android.os.Looper

internal fun isMainThread(): Boolean {
    return isMainThreadImpl()
}

private fun isMainThreadImpl(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}
