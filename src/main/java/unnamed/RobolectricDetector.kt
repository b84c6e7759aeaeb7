/*
 * Reports whether the lowercased build fingerprint equals "robolectric". The check runs once, when
 * the companion loads.
 */
package unnamed

import android.os.Build

import java.util.Locale

class RobolectricDetector {
    companion object {
        private val isRobolectric = Build.FINGERPRINT.lowercase(Locale.ROOT) == "robolectric"

        fun isRunningOnRobolectric(): Boolean = isRobolectric
    }
}
