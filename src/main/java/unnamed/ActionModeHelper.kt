/*
 * Thin wrappers that forward to ActionMode.invalidateContentRect and View.startActionMode, passing
 * the callback and mode type through unchanged.
 */
package unnamed

import android.view.ActionMode
import android.view.View

object ActionModeHelper {
    fun invalidateRect(actionMode: ActionMode) {
        actionMode.invalidateContentRect()
    }

    fun startActionMode(view: View, actionModeCallback: ActionMode.Callback, type: Int): ActionMode? {
        return view.startActionMode(actionModeCallback, type)
    }
}
