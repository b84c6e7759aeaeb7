/*
 * Sets paint alpha from a 0 to 1 fraction, clamped and skipping NaN; for example, 0.5 gives
 * round(127.5) = 128.
 */
package unnamed

import android.text.TextPaint

internal fun TextPaint.applyAlpha(alpha: Float) {
    if (!alpha.isNaN()) {
        val clampedAlpha = when {
            alpha < 0f -> 0f
            alpha > 1f -> 1f
            else -> alpha
        }

        setAlpha(Math.round((clampedAlpha * 255)))
    }
}
