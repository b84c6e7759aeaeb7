package unnamed

import androidx.compose.ui.focus.FocusTargetNode

/**
 * Null-tolerant lookup. Use requireFocusTransactionManager where a detached node should not be
 * skipped silently.
 */
fun findFocusTransactionManager(focusTargetNode: FocusTargetNode): FocusStateManager? =
    getFocusTransactionManager(focusTargetNode)

// Null when the node has no coordinator, layout node, owner or focus owner yet.
private fun getFocusTransactionManager(focusTargetNode: FocusTargetNode): FocusStateManager? =
    focusTargetNode.v0().coordinator?.layoutNode?.owner?.focusOwner?.rootFocusState

fun clearFocus(focusTargetNode: FocusTargetNode) {
    val requester = requireOwner(focusTargetNode)
    requester.focusOwner.clearFocusState()
}

/**
 * Non-null counterpart of findFocusTransactionManager. It goes through requireOwner instead of the
 * optional chain.
 */
fun requireFocusTransactionManager(focusTargetNode: FocusTargetNode): FocusStateManager =
    requireOwner(focusTargetNode).focusOwner.rootFocusState
