/*
 * Contract for a disposable host holding Compose content and its state.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ComposeHost {
    fun isActive(): Boolean
    fun dispose()
    fun setContent(content: @Composable () -> Unit)
    fun hasContent(): Boolean
}
