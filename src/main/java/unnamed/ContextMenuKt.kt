/*
 * Wraps content in a context menu driven by a text field selection state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
public fun ContextMenuArea(state: TextFieldSelectionState, content: @Composable () -> Unit) {
    // Remembered so the same menu state survives recomposition and dismiss calls.
    val contextMenuState = remember { ContextMenuState() }
    ContextMenu(
        state = contextMenuState,
        onDismiss = { contextMenuState.dismiss() },
        contextMenuBuilder(state, contextMenuState),
        enabled = state.enabled,
        content = content
    )
}
