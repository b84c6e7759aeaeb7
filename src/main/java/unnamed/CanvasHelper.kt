/*
 * Forwards each call one to one to the matching android.graphics.Canvas method, with the canvas
 * passed as the first argument instead of as the receiver. The object holds no state, so calls may
 * come in any order. The one pairing is enableZ and disableZ, which bracket drawing that needs Z
 * support.
 */
package unnamed

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.RenderNode
import android.graphics.text.MeasuredText

internal object CanvasHelper {
    fun disableZ(canvas: Canvas) = canvas.disableZ()

    fun drawColorWithMode(canvas: Canvas, color: Int, mode: BlendMode) =
        canvas.drawColor(color, mode)

    /**
     * The color is a packed ColorLong, which can carry a color space, not an ARGB Int.
     */
    fun drawColorLong(canvas: Canvas, color: Long) = canvas.drawColor(color)

    fun drawColorLongWithMode(canvas: Canvas, color: Long, mode: BlendMode) =
        canvas.drawColor(color, mode)

    /**
     * Fills only the band between the outer and inner rounded rectangles when the paint style is
     * FILL, so inner should lie inside outer.
     */
    fun drawDoubleRoundRect(
        canvas: Canvas,
        outer: RectF,
        outerRx: Float,
        outerRy: Float,
        inner: RectF,
        innerRx: Float,
        innerRy: Float,
        paint: Paint
    ) = canvas.drawDoubleRoundRect(outer, outerRx, outerRy, inner, innerRx, innerRy, paint)

    /**
     * Each radii array holds eight values, an X,Y pair per corner, ordered top-left, top-right,
     * bottom-right, bottom-left.
     */
    fun drawDoubleRoundRectWithRadii(
        canvas: Canvas,
        outer: RectF,
        outerRadii: FloatArray,
        inner: RectF,
        innerRadii: FloatArray,
        paint: Paint
    ) = canvas.drawDoubleRoundRect(outer, outerRadii, inner, innerRadii, paint)

    fun drawRenderNode(canvas: Canvas, renderNode: RenderNode) =
        canvas.drawRenderNode(renderNode)

    /**
     * Only start..end is drawn, but contextStart..contextEnd is used for shaping, so contextStart
     * <= start <= end <= contextEnd must hold.
     */
    public fun drawTextRun(
        canvas: android.graphics.Canvas,
        text: MeasuredText,
        start: Int,
        end: Int,
        contextStart: Int,
        contextEnd: Int,
        x: Float,
        y: Float,
        isRtl: Boolean,
        paint: Paint
    ) = canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint)

    /**
     * Z support is off by default; when on, render nodes drawn with drawRenderNode are reordered
     * by elevation and get shadows.
     */
    fun enableZ(canvas: Canvas) = canvas.enableZ()
}
