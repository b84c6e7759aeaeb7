/*
 * Forwards text-run drawing to Canvas.drawTextRun, for either a CharSequence range or a char-array
 * slice.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint

internal object CanvasTextRunDrawer {

    fun drawText(
        canvas: Canvas,
        text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int, x: Float,
        y: Float, isRtl: Boolean, paint: Paint
    ) {
        // start and end are indices into text, and the context range must enclose them so shaping
        // can see the neighbouring characters.
        canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint)
    }

    fun drawChars(
        canvas: Canvas,
        text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int, x: Float,
        y: Float, isRtl: Boolean, paint: Paint
    ) {
        // The array form takes offset-and-count pairs instead of end indices.
        canvas.drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint)
    }
}
