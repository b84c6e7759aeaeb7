/*
 * Text span that sets one fixed font feature settings string on the paint for both measuring and
 * drawing, so measured widths match the drawn glyphs.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class FontFeatureSpan(private val fontFeatureSettings: String) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }
}
