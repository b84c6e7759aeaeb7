package unnamed

/**
 * Checks whether [pointerPosition] lies within the bounds of this node's layout, in root coordinates.
 * Returns false while the node or its layout coordinates are not attached.
 */
private fun HitTestableNode.isPointerHit(pointerPosition: Offset): Boolean {
    if (!node.isAttached) return false
    val coordinates = requireLayoutNode().coordinates
    // The node can be attached while its layout coordinates are not, so both are checked.
    if (!coordinates.isAttached) return false
    val size = coordinates.size
    val width = size.width
    val height = size.height
    val positionInRoot = coordinates.positionInRoot()
    val left = positionInRoot.x
    val top = positionInRoot.y
    val bottom = height + top
    // Both edges are inclusive. With left 10 and width 20, x from 10 to 30 counts as a hit.
    return pointerPosition.x in left..(width + left) && pointerPosition.y in top..bottom
}

/**
 * Hands the same [event] to both handlers of the target, one after the other.
 */
private fun EventTarget.dispatchPointerEvent(event: TargetEvent) {
    // onEnter always runs before onMove.
    onEnter(event)
    onMove(event)
}

/**
 * Runs [block] on this node and, only if it asks to continue, on its descendants.
 */
private fun <T : TreeNode> T.traverseSelfAndDescendants(block: (T) -> TraversalAction) {
    // Any action other than ContinueTraversal stops here, and descendants are never visited.
    if (block(this) != TraversalAction.ContinueTraversal) return
    traverseDescendants(this, block)
}
