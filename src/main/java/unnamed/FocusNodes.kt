/*
 * Creates a new FocusTargetNode and returns it typed as FocusTarget.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode

internal fun createFocusTargetNode(): FocusTarget {
    return FocusTargetNode()
}
