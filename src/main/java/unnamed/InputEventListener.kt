package unnamed

import android.view.inputmethod.InputConnection

/**
 * An [InputConnection] with one extra callback.
 */
interface InputEventListener : InputConnection {
    /**
     * Extra callback on top of the standard InputConnection methods, for when composing finishes.
     */
    fun onComposeFinished()
}
