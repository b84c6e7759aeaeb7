/*
 * Styles a window's status and navigation bars. Each bar gets its color from its scrim and its
 * dark flag, status-bar contrast enforcement is turned off, and icon appearance is set per bar.
 */
package unnamed

import android.view.View
import android.view.Window

open class LegacySystemBarStyler : WindowFlagsBehavior() {
    override fun applyStyles(
        statusBarStyle: SystemBarScrim,
        navigationBarStyle: SystemBarScrim,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean
    ) {
        // The decor is told not to fit system windows before the bar colors are applied.
        WindowStyler.setDecorFitsSystemWindows(window, false)
        // The scrim picks its color from the dark flag.
        window.statusBarColor = statusBarStyle.getScrimColorOrZero(statusBarIsDark)
        window.navigationBarColor = navigationBarStyle.getScrimColorOrZero(navigationBarIsDark)

        // Navigation bar contrast is only enforced when the style's night mode is 0
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = navigationBarStyle.nightMode == 0
        val controller = SystemBarAppearanceController(window, view)

        // Light bar appearance is the inverse of the dark flag, so a dark status bar gets
        // non-light appearance.
        controller.setLightStatusBars(!statusBarIsDark)
        controller.setLightNavigationBars(!navigationBarIsDark)
    }
}
