/*
 * Declares how status and navigation bar scrims and their dark flags are applied to a window and
 * view, plus window styling.
 */
package unnamed

import android.view.View
import android.view.Window

/**
 * Applies system bar styles to a window.
 */
private interface SystemBarsController {
    fun applyStyles(
        statusBarStyle: SystemBarScrim,
        navigationBarStyle: SystemBarScrim,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    )

    fun setWindowStyle(window: Window)
}
