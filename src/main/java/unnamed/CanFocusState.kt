/*
 * Holds one process-wide nullable canFocus flag; reading it before any write, or after reset
 * clears it, goes to preconditionFailed, so callers can check isCanFocusSet first.
 */
package unnamed

import androidx.compose.ui.focus.k

/**
 * 模块内焦点能力的进程内共享状态。
 */
internal object CanFocusState : k {
    private var _canFocus: Boolean? = null

    fun isCanFocusSet(): Boolean = _canFocus != null

    override var canFocus: Boolean
        set(value) {
            _canFocus = value
        }
        get() = _canFocus ?: preconditionFailed("canFocus is read before it is written")

    fun reset() {
        _canFocus = null
    }
}
