/*
 * Adds, to a CursorAnchorInfo builder, the bounds of every text line that overlaps the inner text
 * field's bounds vertically, and returns that same builder.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo

internal object CursorAnchorInfoHelper {
    @JvmStatic
    internal fun addVisibleLines(
        builder: CursorAnchorInfo.Builder,
        textLayoutResult: TextLayoutResult,
        innerTextFieldBounds: Rect2
    ): CursorAnchorInfo.Builder {
        // When the bounds are empty, no lines are added and the builder comes back unchanged.
        if (innerTextFieldBounds.isEmpty) {
            return builder
        }
        val firstLine =
            textLayoutResult.getLineForVerticalPosition(innerTextFieldBounds.top)
        val lastLine =
            textLayoutResult.getLineForVerticalPosition(innerTextFieldBounds.bottom)
        for (line in firstLine..lastLine) {
            builder.addVisibleLineBounds(
                /* left = */
                textLayoutResult.getLineLeft(line),
                /* top = */
                textLayoutResult.getLineTop(line),
                /* right = */
                textLayoutResult.getLineRight(line),
                /* bottom = */
                textLayoutResult.getLineBottom(line)
            )
        }
        return builder
    }
}
