/*
 * Attaches editor bounds info, built from a single rectangle, to a cursor anchor info builder.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import kotlin.jvm.JvmStatic

internal object CursorAnchorHelper {

    @JvmStatic
    fun applyDecorationBounds(
        builder: CursorAnchorInfo.Builder
    ,
        decorationBoxBounds: Rect2
    ): CursorAnchorInfo.Builder {
        // The same converted rectangle is used as both the editor and the handwriting bounds, and
        // the builder is returned so callers can keep chaining.
        return builder.setEditorBoundsInfo(EditorBoundsInfoFactory.newBuilder()
            .setEditorBounds(RectConversions.toRectF(decorationBoxBounds))
            .setHandwritingBounds(RectConversions.toRectF(decorationBoxBounds))
            .build())
    }
}
