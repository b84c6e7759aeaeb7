/*
 * Keeps a tree of PointerInputNode wrappers rooted at hitPathTracker, one path per pointer, and
 * routes pointer events through it. processPointerInput walks a pointer's list of modifier nodes
 * from the root, reusing matching children and appending new ones. dispatchMainEventPass sends an
 * event down that tree relative to rootCoordinates. cancel and clearHitPaths drop the tree, and
 * removeDetachedNodes prunes inactive children.
 */
package unnamed

/**
 * This class is used to process new pointer input events and dispatch them to the appropriate
 * [PointerInputModifierNode][androidx.compose.ui.Modifier.Node].
 */
internal class PointerInputEventProcessor(private val rootCoordinates: LayoutCoordinates) {
    private val hitPathTracker = PointerInputNodeParent()
    /**
     * Scratch map from pointer id to the nodes on its path. It is emptied at the start of every
     * processPointerInput call, so it only ever holds the current pointer's list.
     */
    private val pointerIdToHitNodes = LongMap<GrowableList<PointerInputNode>>(10)

    private fun addHitNodes(pointerId: Long, hitNodes: GrowableList<PointerInputNode>) {
        hitPathTracker.hitTest(pointerId, hitNodes)
    }

    fun processPointerInput(
        pointerId: Long,
        pointerInputNodes: List<Modifier.Node>,
        prunePointerIdsAndChangesNotInNodesList: Boolean
    ) {
        var parent: PointerInputNodeParent = hitPathTracker
        // Reuse the nodes already on the hit path until the first node that differs.
        var merging = true
        pointerIdToHitNodes.clear()

        for (index in pointerInputNodes.indices) {
            val node = pointerInputNodes[index]
            // Example: with the tree root→A→B and nodes [A, B, C], A and B are found and reused, C
            // misses, so C is created under B; after the first miss every later node is new.
            if (merging) {
                val existingNode = parent.children.firstOrNull { it.modifierNode == node }
                if (existingNode != null) {
                    existingNode.reset()
                    existingNode.hitPointerIds += pointerId
                    pointerIdToHitNodes.getOrPut(pointerId) {
                        GrowableList()
                    }.add(existingNode)
                    parent = existingNode
                    continue
                } else {
                    merging = false
                }
            }
            val newChild = PointerInputNode(node)
            newChild.hitPointerIds += pointerId
            pointerIdToHitNodes.getOrPut(pointerId) {
                GrowableList()
            }.add(newChild)
            parent.children.add(newChild)
            parent = newChild
        }

        // Remove all node not in pointerInputChanges along the hit path.
        if (prunePointerIdsAndChangesNotInNodesList) {
            pointerIdToHitNodes.forEach { key, value ->
                addHitNodes(key, value)
            }
        }
    }

    fun clearHitPaths() = hitPathTracker.clear()

    internal fun dispatchMainEventPass(
        internalPointerEvent: InternalPointerEvent,
        isInBounds: Boolean = true
    ): Boolean {
        val isHit = hitPathTracker.processChanges(
            pointerEvent = internalPointerEvent,
            parentCoordinates = rootCoordinates,
            changes = internalPointerEvent.changes,
            isInBounds = isInBounds
        )

        if (isHit) {
            val isFinalHit = hitPathTracker.dispatchFinalPass(
                internalPointerEvent.changes,
                rootCoordinates,
                internalPointerEvent,
                isInBounds
            )
            // dispatchEvent sits left of || so it runs even when the final pass already hit.
            return hitPathTracker.dispatchEvent(internalPointerEvent) || isFinalHit
        }
        return false
    }

    fun cancel() {
        // Cancel reaches the existing nodes before clearHitPaths empties the tree.
        hitPathTracker.cancel()
        clearHitPaths()
    }

    fun removeDetachedNodes() {
        hitPathTracker.removeInactiveChildren()
    }
}
