/*
 * Supplies ripple defaults from the ambient content color and the RippleDefaults alpha, with both
 * overrides hidden from callers as deprecated.
 */
package unnamed

import androidx.compose.runtime.Composable

object CompatRippleTheme : ContentColorProvider {
    @Composable
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Deprecated")
    override fun defaultColor(): Color2 {
        return LocalContentColor.current
    }

    @Composable
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Deprecated")
    override fun rippleAlpha(): ContentColorStyle {
        return RippleDefaults.defaultAlpha()
    }
}
