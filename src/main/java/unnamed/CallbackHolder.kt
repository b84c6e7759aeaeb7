/*
 * Pairs a text placeholder state with a composable string callback.
 */
package unnamed

import androidx.compose.runtime.Composable

class CallbackHolder(
    val state: TextPlaceholder,
    val callback: @Composable (String) -> Unit
)
