/*
 * Adds skewX to the paint's text skew while drawing and while measuring, so measured and drawn
 * slant agree.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class SkewSpan(private val skewX: Float) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.textSkewX += skewX
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.textSkewX += skewX
    }
}
