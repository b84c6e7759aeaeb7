package unnamed

import androidx.compose.runtime.Composable

object BadgeDefaults {
    /** The default container color of a [Badge]. */
    val containerColor: Color
        /**
         * The getter is composable, so it is only readable from composable code.
         */
        @Composable get() = StyleDefaults.errorSeverity.takeColor()
}
