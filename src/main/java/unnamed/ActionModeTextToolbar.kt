/*
 * Keeps one floating Android ActionMode with copy, cut, paste and select-all callbacks, and tracks
 * whether it is shown in a Kl2 status. Each a() call loads the rect and callbacks into the shared
 * zj2 menu. It then either starts a mode or refreshes the live one, and hide() ends the mode.
 */
package unnamed

import android.view.ActionMode
import android.view.View

class ActionModeTextToolbar(private val view: View) : Il2 {
    private var status = Kl2.Hidden
    /**
     * When zj2 invokes this lambda it clears actionMode, so the next a() call starts a new mode
     * instead of invalidating an old one.
     */
    private val menuPopup =
        zj2({ actionMode = null })
    private var actionMode: ActionMode? = null

    override fun getStatus(): Kl2 = status

    override fun hide() {
        status = Kl2.Hidden
        actionMode?.finish()
        actionMode = null
    }

    override fun a(
        rect: oO1,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?
    ) {
        menuPopup.l(rect)
        menuPopup.h(onCopyRequested)
        menuPopup.i(onCutRequested)
        menuPopup.j(onPasteRequested)
        menuPopup.k(onSelectAllRequested)
        if (actionMode == null) {
            status = Kl2.Shown
            actionMode =
                Jl2.a.b(
                    view,
                    ch0(menuPopup),
                    ActionMode.TYPE_FLOATING
                )
        } else {
            actionMode?.invalidate()
        }
    }
}
