/*
 * Copies one decoration-box rectangle into both the editor bounds and the handwriting bounds of a
 * CursorAnchorInfo builder, converting it to a RectF once for each.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import kotlin.jvm.JvmStatic

object DecorationBoundsApplier {
    @JvmStatic
    fun applyDecorationBounds(
        builder: CursorAnchorInfo.Builder,
        decorationBoxBounds: Rect2
    ): CursorAnchorInfo.Builder {
        return builder.setEditorBoundsInfo(
            EditorBoundsInfoBuilders.newBuilder().setEditorBounds(decorationBoxBounds.toRectF())
                .setHandwritingBounds(decorationBoxBounds.toRectF())
                .build()
        )
    }
}
