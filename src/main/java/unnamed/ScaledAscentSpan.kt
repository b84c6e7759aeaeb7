package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

/**
 * A MetricAffectingSpan that shifts the baseline by a multiple of the text ascent.
 *
 * @param scale Factor applied to the ascent to get the baseline shift.
 */
open class ScaledAscentSpan(private val scale: Float): MetricAffectingSpan() {

    /**
     * Update the TextPaint's draw state (used to style the text).
     */
    override fun updateDrawState(textPaint: TextPaint) {
        // ascent() is negative, so a positive scale moves the baseline up; ascent -21 with scale
        // 0.5 gives ceil(-10.5) = -10. Drawing and measuring must apply the same shift.
        textPaint.baselineShift += ceil(textPaint.ascent() * scale).toInt()
    }

    /**
     * Update the TextPaint's measure state (used during text layout).
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        // Simply modify the baseline shift in measure state as well.
        textPaint.baselineShift += ceil(textPaint.ascent() * scale).toInt()
    }
}
