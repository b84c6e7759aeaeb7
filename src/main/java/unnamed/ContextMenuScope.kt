/*
 * Collects composable menu entries and draws them in insertion order inside a given column scope.
 * item registers an entry, Content renders every registered entry, and clear empties the list so
 * the menu can be rebuilt.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf

internal class ContextMenuScope {
    /**
     * A snapshot state list, so adding or clearing entries recomposes Content.
     */
    private val items = mutableStateListOf<@Composable ColumnScope.() -> Unit>()

    @Composable
    fun Content(scope: ColumnScope) {
        items.forEach { item ->
            item(scope)
        }
    }

    fun clear() {
        items.clear()
    }

    fun item(
        label: @Composable () -> String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        leadingIcon: (@Composable (Color) -> Unit)? = null,
        onClick: () -> Unit
    ) {
        items.add {
            val labelString = label()
            // The label is resolved only when the entry is drawn, so a blank label throws
            // IllegalStateException then, not when item is called.
            check(labelString.isNotBlank()) { "Label must not be blank" }

            ContextMenuItem(
                label = labelString,
                enabled = enabled,
                scope = this,
                modifier = modifier,
                leadingIcon = leadingIcon,
                onClick = onClick
            )
        }
    }
}
