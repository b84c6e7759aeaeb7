/*
 * Adjusts a display timeout for the user's accessibility settings. Callers pass a base timeout and
 * what the content holds, and get back milliseconds, with Long.MAX_VALUE meaning unbounded.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityManager

class AccessibilityTimeouts(context: Context) : TimeoutProvider {

    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    private companion object

    override fun adjustTimeout(
        originalTimeoutMillis: Long,
        containsIcons: Boolean,
        containsText: Boolean,
        containsControls: Boolean
    ): Long {
        // Content kinds build a bitmask of AccessibilityManager FLAG_CONTENT_* bits. For example,
        // icons plus controls gives FLAG_CONTENT_ICONS or FLAG_CONTENT_CONTROLS.
        var flags = 0
        if (containsIcons) {
            flags = flags or AccessibilityManager.FLAG_CONTENT_ICONS
        }
        // Timeouts that do not fit in an Int are returned as they are, because the later toInt
        // call would wrap them.
        if (originalTimeoutMillis >= Int.MAX_VALUE.toLong()) return originalTimeoutMillis
        if (containsText) {
            flags = flags or AccessibilityManager.FLAG_CONTENT_TEXT
        }
        if (containsControls) {
            flags = flags or AccessibilityManager.FLAG_CONTENT_CONTROLS
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val recommendedTimeoutMillis =
                AccessibilityHelper.getRecommendedTimeoutMillis(
                    accessibilityManager,
                    originalTimeoutMillis.toInt(),
                    flags
                )
            // An Int.MAX_VALUE recommendation becomes Long.MAX_VALUE, so it stays the top value
            // after widening.
            return if (recommendedTimeoutMillis == Integer.MAX_VALUE) {
                Long.MAX_VALUE
            } else {
                recommendedTimeoutMillis.toLong()
            }
        } else if (containsControls && accessibilityManager.isTouchExplorationEnabled) {
            // Before Q, when touch exploration is on and the content holds controls, the given
            // timeout is replaced by Long.MAX_VALUE.
            return Long.MAX_VALUE
        }
        return originalTimeoutMillis
    }
}
