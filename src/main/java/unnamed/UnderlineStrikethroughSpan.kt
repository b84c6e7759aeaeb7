/*
 * Span that sets the paint's underline and strikethrough flags to its two values, so a false value
 * turns off an effect set earlier.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

class UnderlineStrikethroughSpan(private val isUnderlineText: Boolean, private val isStrikethroughText: Boolean): CharacterStyle() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = isUnderlineText
        textPaint.isStrikeThruText = isStrikethroughText
    }
}
