/*
 * Adapts an ActionModeCallback to the platform ActionMode.Callback2 by forwarding each callback to
 * it, passing mode, menu and item through, and turning the callback's content rectangle into an
 * integer Rect.
 */
package unnamed

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

internal class ActionModeCallbackWrapper(private val callback: ActionModeCallback) :
    ActionMode.Callback2() {
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) =
        callback.onActionItemClicked(mode, item)

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) =
        callback.onCreateActionMode(mode, menu)

    /**
     * The mode argument is not passed on; the callback is only told that the mode ended.
     */
    override fun onDestroyActionMode(mode: ActionMode?) = callback.onDestroyActionMode()

    /**
     * The platform reads the content area from outRect, so each edge is converted with toInt; when
     * outRect is null nothing is written.
     */
    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        val contentRect = callback.getContentRect()
        outRect?.set(
            contentRect.left.toInt(),
            contentRect.top.toInt(),
            contentRect.right.toInt(),
            contentRect.bottom.toInt()
        )
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) =
        callback.onPrepareActionMode(mode, menu)
}
