package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * This is a single shared lambda instance, so every caller gets the same object.
 */
object DialogComposables {
    // Default dialog content that renders nothing.
    val dialogContent: @Composable (NavBackStackEntry) -> Unit = {}
}
