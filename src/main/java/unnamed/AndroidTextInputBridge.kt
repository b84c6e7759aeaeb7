/*
 * Forwards text input calls for one view to the system input method manager: extracted text,
 * selection and composition ranges, input restarts and cursor anchor info are passed on with that
 * view, and isActive asks whether the manager is active for it. Batch start and end go instead to
 * a controller built on the same view, with startBatch calling hide and endBatch calling show.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager

/**
 * [PlatformTextInputService] backed by the view's [InputMethodManager].
 */
@Deprecated("")
class AndroidTextInputBridge(
    private val view: View,
) : PlatformTextInputService {
    /**
     * Fetched from the view's context on first use without locking, then reused for every later
     * call.
     */
    private val inputMethodManager by lazy(LazyThreadSafetyMode.NONE) {
        view.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    private val batchController = KeyboardVisibilityController(view)

    override fun updateExtractedText2(
        token: Int,
        extractedText: ExtractedText
    ) {
        inputMethodManager.updateExtractedText(view, token, extractedText)
    }

    override fun updateSelection2(
        selectionStart: Int,
        selectionEnd: Int,
        compositionStart: Int,
        compositionEnd: Int
    ) {
        inputMethodManager.updateSelection(
            view,
            selectionStart,
            selectionEnd,
            compositionStart,
            compositionEnd
        )
    }

    override fun restartInput2() {
        inputMethodManager.restartInput(view)
    }

    override fun updateCursorAnchorInfo2(cursorAnchorInfo: CursorAnchorInfo) {
        inputMethodManager.updateCursorAnchorInfo(view, cursorAnchorInfo)
    }

    override fun startBatch() {
        batchController.hide()
    }

    override fun endBatch() {
        batchController.show()
    }

    override fun isActive(): Boolean {
        return inputMethodManager.isActive(view)
    }
}
