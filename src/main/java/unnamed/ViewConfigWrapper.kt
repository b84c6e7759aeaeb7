/*
 * Adapts an Android ViewConfiguration to ViewConfigSource, turning its gesture timeouts, slops and
 * fling limits into Long or Float values; two values fall back to the interface defaults below API
 * 34.
 */
package unnamed

import android.os.Build
import android.view.ViewConfiguration

class ViewConfigWrapper(
    private val viewConfiguration: ViewConfiguration
) : ViewConfigSource {
    /**
     * Timeouts come from static platform defaults, not from the wrapped instance.
     */
    override fun getDoubleTapTimeout(): Long = ViewConfiguration.getDoubleTapTimeout().toLong()

    override fun getDoubleTapMinTime(): Long = 40L

    override fun getLongPressTimeout(): Long = ViewConfiguration.getLongPressTimeout().toLong()

    override fun getMinimumFlingVelocity(): Float =
        if (Build.VERSION.SDK_INT >= 34) {
            ViewConfigCompat.getMinimumFlingVelocity(viewConfiguration)
        } else {
            super.getMinimumFlingVelocity()
        }

    /**
     * Scaled values are in pixels for the wrapped configuration's display density.
     */
    override fun getMaximumFlingVelocity(): Float = viewConfiguration.scaledMaximumFlingVelocity.toFloat()

    override fun getTouchSlop(): Float = viewConfiguration.scaledTouchSlop.toFloat()

    override fun getScaledHandwritingSlop(): Float =
        if (Build.VERSION.SDK_INT >= 34) {
            ViewConfigCompat.getScaledHandwritingSlop(viewConfiguration)
        } else {
            super.getScaledHandwritingSlop()
        }
}
