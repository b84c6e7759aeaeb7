package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(private val letterSpacing: Float) : MetricAffectingSpan() {

    private fun applyLetterSpacing(textPaint: TextPaint) {
        val fontScale = textPaint.textSize * textPaint.textScaleX
        // At zero the paint keeps its current spacing, which also avoids dividing by zero.
        if (fontScale != 0f) {
            // The span's spacing is divided by the effective text size to get the em units that
            // letterSpacing expects. For example, 2f at textSize 20 and scaleX 1 gives 0.1.
            textPaint.letterSpacing = letterSpacing / fontScale
        }
    }

    // Call back when the final text style is in use for drawing.
    override fun updateDrawState(textPaint: TextPaint) {
        applyLetterSpacing(textPaint)
    }

    // Call back when calculating the final text style.
    override fun updateMeasureState(textPaint: TextPaint) {
        applyLetterSpacing(textPaint)
    }
}
