/*
 * Callbacks that report an editor's extracted text, its selection and composition ranges and its
 * cursor anchor info, plus an active check and calls to begin and end a batch edit.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText

interface TextInputListener {
    fun isActive(): Boolean
    fun updateExtractedText(token: Int, extractedText: ExtractedText)
    fun updateSelection(
        selectionStart: Int,
        selectionEnd: Int,
        compositionStart: Int,
        compositionEnd: Int
    )

    fun beginBatchEdit()
    fun updateCursorAnchor(cursorAnchorInfo: CursorAnchorInfo)
    fun endBatchEdit()
}
