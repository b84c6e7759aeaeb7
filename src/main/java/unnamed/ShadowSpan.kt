/*
 * Text span that, on each draw-state update, gives the paint a shadow layer with the given color,
 * offsets and blur radius.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

class ShadowSpan(private val color: Int, private val offsetX: Float, private val offsetY: Float, private val radius: Float) :
    CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.setShadowLayer(radius, offsetX, offsetY, color)
    }
}
