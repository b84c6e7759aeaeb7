/*
 * Deprecated modifier element interface that exposes a focusOwner value.
 */
package unnamed

import androidx.compose.ui.focus.o

@Deprecated("")
internal interface FocusHost : Modifier.Element {
    val focusOwner: o
}
