/*
 * Span that applies a Fill or Stroke draw style to the TextPaint of a text run. Fill only sets the
 * paint style. Stroke copies width, miter, join, cap and path effect, mapping cap and join to
 * Paint constants.
 */
package unnamed

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

internal class DrawStyleSpan(
    private val drawStyle: DrawStyle
) : CharacterStyle(), UpdateAppearance
{
  // Any cap outside the three listed values falls back to BUTT; the join mapping below falls back
  // to MITER the same way.
  private fun toPaintCap(cap: StrokeCap) = when (cap) {
    StrokeCap.Butt -> Paint.Cap.BUTT
    StrokeCap.Round -> Paint.Cap.ROUND
    StrokeCap.Square -> Paint.Cap.SQUARE
    else -> Paint.Cap.BUTT
  }

  private fun toPaintJoin(join: StrokeJoin) = when (join) {
    StrokeJoin.Miter -> Paint.Join.MITER
    StrokeJoin.Round -> Paint.Join.ROUND
    StrokeJoin.Bevel -> Paint.Join.BEVEL
    else -> Paint.Join.MITER
  }

  override fun updateDrawState(textPaint: TextPaint?) {
    textPaint?.apply {
      when {
        // A draw style that is neither Fill nor a Stroke leaves the paint unchanged.
        drawStyle == Fill -> {
          style = Paint.Style.FILL
        }
        drawStyle is Stroke -> {
          style = Paint.Style.STROKE
          strokeWidth = drawStyle.width
          strokeMiter = drawStyle.miter
          strokeJoin = toPaintJoin(drawStyle.join)
          strokeCap = toPaintCap(drawStyle.cap)
          pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
        }
      }
    }
  }
}
