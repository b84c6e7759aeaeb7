package unnamed

import android.os.Handler
import android.view.inputmethod.InputConnection

/**
 * An input connection wrapper that closes its delegate using [InputConnection.closeConnection]
 * and forwards calls to the current delegate, if there is one.
 */
internal open class ClosingInputConnection(
    delegate: InputConnection,
    onConnectionClosed: (InputEventListener) -> Unit
) : ClosingInputConnectionBase(delegate, onConnectionClosed) {

    /**
     * closeConnection is only available from API 24.
     */
    final override fun closeDelegate(delegate: InputConnection) = delegate.closeConnection()

    /**
     * With no delegate attached, this reports false, as if nothing was deleted.
     */
    final override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int) =
        currentDelegate()?.deleteSurroundingTextInCodePoints(beforeLength, afterLength) ?: false

    /**
     * This is null when no delegate is attached.
     */
    final override fun getHandler(): Handler? = currentDelegate()?.handler
}
