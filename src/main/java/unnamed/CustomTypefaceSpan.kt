/*
 * Swaps the paint's typeface for the given one when text is drawn and when it is measured, keeping
 * the paint's current style, or style 0 if it has no typeface; a null paint is left alone.
 */
package unnamed

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(
    private val typeface: Typeface?,
) : MetricAffectingSpan() {

    private fun applyTypeface(tp: TextPaint?) {
        val style = tp?.typeface?.style ?: 0
        val newTypeface = Typeface.create(typeface, style)
        tp?.typeface = newTypeface
    }

    override fun updateDrawState(textPaint: TextPaint?) = applyTypeface(textPaint)

    override fun updateMeasureState(textPaint: TextPaint) = applyTypeface(textPaint)
}
