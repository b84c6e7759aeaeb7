/*
 * Checks once, when the object initializes, whether the device runs API 34 or newer.
 */
package unnamed

import android.os.Build

object SdkVersion {
    private val isApi34: Boolean = Build.VERSION.SDK_INT >= 34

    fun isApi34(): Boolean = isApi34
}
