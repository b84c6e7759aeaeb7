/*
 * Creates an InputConnection and fills in the EditorInfo passed in as output.
 */
package unnamed

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

interface InputConnectionProvider {

    fun onCreateInputConnection(outAttributes: EditorInfo): InputConnection
}
