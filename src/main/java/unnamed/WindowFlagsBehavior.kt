/*
 * Window behavior that passes the window's attributes and 1 to WindowFlagsHelper.applyFlags.
 */
package unnamed

import android.view.Window

internal open class WindowFlagsBehavior : WindowBehavior() {

    override fun applyWindowFlags(window: Window) {
        WindowFlagsHelper.applyFlags(window.attributes, 1)
    }

}
