package unnamed

import android.view.KeyEvent

/**
 * Key event item handler
 */
interface KeyEventHandler : BaseItem {

    /**
     * Press and release are reported through separate calls.
     */
    fun onKeyDown(event: KeyEvent): Boolean

    fun onKeyUp(event: KeyEvent): Boolean
}
