/*
 * Thin wrappers over Canvas drawing calls for glyph runs and nine-patch images, taking the canvas
 * as an explicit argument. Each method passes its arguments on unchanged. The two nine-patch
 * variants differ only in taking an integer Rect or a float RectF as the destination.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.fonts.Font

internal object DrawingHelper {

    fun drawGlyphs(
        canvas: Canvas,
        glyphIds: IntArray,
        glyphIdOffset: Int,
        positions: FloatArray,
        positionOffset: Int,
        glyphCount: Int,
        font: Font,
        paint: Paint,
    ) = canvas.drawGlyphs(glyphIds, glyphIdOffset, positions, positionOffset, glyphCount, font, paint)

    fun drawNinePatch(
        canvas: Canvas,
        patch: NinePatch,
        dst: Rect,
        paint: Paint?,
    ) = canvas.drawPatch(patch, dst, paint)

    fun drawNinePatchF(
        canvas: Canvas,
        patch: NinePatch,
        dst: RectF,
        paint: Paint?,
    ) = canvas.drawPatch(patch, dst, paint)
}
