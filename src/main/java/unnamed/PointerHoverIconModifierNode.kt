package unnamed

/**
 * Node that shows [icon] while the pointer hovers over its area.
 *
 * @param overrideDescendants Determines whether the [icon] also applies while hovered descendants
 * would otherwise determine the icon. If a hovered ancestor also has the parameter set to true,
 * the ancestor's icon is applied.
 */
internal class PointerHoverIconModifierNode(
    icon: PointerIcon2,
    overrideDescendants: Boolean
) : Modifier.Node(), ValueProvider, PointerInputNode, CompositionScope {

    override val nodeName =
        "androidx.compose.ui.input.pointer.PointerHoverIcon"

    var icon = icon
        set(value) {
            if (field != value) {
                field = value
                if (hovered) {
                    refreshHoverIcon()
                }
            }
        }

    var overrideDescendants = overrideDescendants
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    // This node now takes over from its descendants
                    if (hovered) {
                        updatePointerIcon()
                    }
                } else {
                    // Let a hovered descendant take over again
                    if (hovered) {
                        restoreAncestorIcon()
                    }
                }
            }
        }

    // Returns the last visited ancestor [PointerHoverIconModifierNode] that has `hovered` true
    // and `overrideDescendants` set to true.
    private fun findOverridingAncestor(): PointerHoverIconModifierNode? {
        var ancestor: PointerHoverIconModifierNode? = null
        traverseAncestors { node ->
            if (node.overrideDescendants && node.isHovered()) {
                ancestor = node
            }
            true
        }
        return ancestor
    }

    private val pointerIconService: ValueListener?
        get() = CompositionLocalReader.readLocal(this, LocalPointerIconService)

    private fun PointerHoverIconModifierNode.isHovered() = this.hovered

    private fun resetPointerIcon() {
        pointerIconService?.onValueChanged(null)
    }

    // Updates the pointer icon. A hovered ancestor PointerHoverIconModifierNode with
    // `overrideDescendants` true (if available) takes the priority and is set to the pointer icon
    // service. If there's no such node found, this node's icon is set to the pointer icon service.
    private fun updatePointerIcon() {
        val icon = findOverridingAncestor()?.icon ?: icon
        pointerIconService?.onValueChanged(icon)
    }

    // Update PointerIcon by finding a hovered ancestor and update PointerIcon with it.
    private fun refreshFromAncestor() {
        var hoveredNode: PointerHoverIconModifierNode? = null

        traverseAncestors { node ->
            if (hoveredNode == null && node.isHovered()) {
                hoveredNode = node
            } else if (hoveredNode != null && node.overrideDescendants && node.isHovered()) {
                // If an ancestor also has overrideDescendants, it takes priority
                hoveredNode = node
            }
            /* continue traversing */
            true
        }

        // Once we finish looking at the ancestors, if no hovered hit is found, the pointer icon
        // should be reset. Otherwise, the found node gets to update its PointerIcon.
        hoveredNode.let {
            it?.updatePointerIcon() ?: resetPointerIcon()
        }
    }

    // Picks the node that determines the icon while this node is hovered: this node if it
    // overrides its descendants, otherwise a hovered descendant, falling back to this node.
    private fun restoreAncestorIcon() {
        if (!hovered) {
            return
        }
        val pointerHoverIconModifierNode = if (overrideDescendants) {
            this
        } else {
            findFirstHoveredDescendant() ?: this
        }
        pointerHoverIconModifierNode.updatePointerIcon()
    }

    /**
     * Updates the pointer icon with this node's resolution, unless [overrideDescendants] is false
     * and a hovered descendant is found.
     */
    private fun refreshHoverIcon() {
        var hasDescendants = true
        if (!overrideDescendants) {
            traverseDescendants {
                if (it.isHovered()) {
                    hasDescendants = false
                    return@traverseDescendants TraversalAction.CancelTraversal
                } else {
                    return@traverseDescendants TraversalAction.ContinueTraversal
                }
            }
        }
        if (hasDescendants) {
            updatePointerIcon()
        }
    }

    private fun findFirstHoveredDescendant(): PointerHoverIconModifierNode? {
        var hoveredNode: PointerHoverIconModifierNode? = null
        traverseDescendants {
            var action = TraversalAction.ContinueTraversal
            if (it.isHovered()) {
                hoveredNode = it
                if (it.overrideDescendants) {
                    action = TraversalAction.SkipSubtreeAndContinueTraversal
                }
            }
            action
        }
        return hoveredNode
    }

    private var hovered = false

    private fun onHoverEnter() {
        hovered = true
        refreshHoverIcon()
    }

    private fun onHoverExit() {
        if (hovered) {
            hovered = false
            if (isAttached) {
                refreshFromAncestor()
            }
        }
    }

    override fun onPointerEvent(pointerEvent: ItemsState, pass: Phase, bounds: IntSize) {
        if (pass != Phase.Main) {
            return
        }
        if (pointerEvent.type == PointerEventType.Enter) {
            onHoverEnter()
        } else if (pointerEvent.type == PointerEventType.Exit) {
            onHoverExit()
        }
    }

    override fun onDetach() {
        onHoverExit()
        super.onDetach()
    }

    override fun cancelPointerInput() {
        onHoverExit()
    }
}
