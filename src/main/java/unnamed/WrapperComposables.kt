package unnamed

import androidx.compose.runtime.Composable

/**
 * Holds the default wrapper content.
 */
object WrapperComposables {
    /**
     * Empty composable content.
     */
    val wrapperContent: @Composable () -> Unit = {}
}
