/*
 * Input connection whose final commitContent goes through activeConnection().
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo

open class CommitContentConnection(
        delegate: InputConnection,
        onConnectionClosed: (InputEventListener) -> Unit
) : ClosingInputConnection(delegate, onConnectionClosed) {

  @SuppressLint("NewApi")
  final override fun commitContent(inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
    // Returns false, so the content is not accepted, when activeConnection() yields null.
    return activeConnection()?.commitContent(inputContentInfo, flags, opts) ?: false
  }
}
