/*
 * Tracks one node's focus flag and latest layout coordinates. While focused, it hands those
 * coordinates to the nearest ancestor FocusTargetNode, and clears them there when focus is lost or
 * the coordinates detach. onPlaced stores coordinates on every placement, and setFocused acts only
 * when the state changes.
 */
package unnamed

class FocusChangeNode : Modifier.Node(),
    ValueProvider, PlacementListener {
    private var focused = false
    private var focusEnabled = false

    private var coordinates: LayoutCoordinates? = null

    private fun attachCoordinatesToParent() {
        coordinates?.takeIf { it.isAttached }?.let { coords ->
            findParentFocusNode()?.setParentCoordinates(coords)
        }
    }

    private fun findParentFocusNode(): FocusTargetNode? {
        if (!isAttached) return null
        return findNearestAncestor(this, FocusTargetNode.TraverseKey) as? FocusTargetNode
    }

    fun setFocused(focused: Boolean) {
        // A repeated call with the same value returns early, so the parent is not updated twice.
        if (focused == this.focused) return
        if (!focused) {
            findParentFocusNode()?.setParentCoordinates(null)
        } else {
            attachCoordinatesToParent()
        }

        this.focused = focused
    }

    override val traverseKey: Any
        get() = NodeKindFlag

    override val isFocusEnabled: Boolean
        get() = focusEnabled

    override fun onPlaced(coordinates: LayoutCoordinates) {
        this.coordinates = coordinates
        // When unfocused, the coordinates are only stored, and setFocused(true) passes them up
        // later.
        if (!focused)
            return

        if (coordinates.isAttached) {
            attachCoordinatesToParent()
        } else {
            findParentFocusNode()?.setParentCoordinates(null)
        }
    }

    /**
     * The companion object itself serves as traverseKey.
     */
    companion object NodeKindFlag
}
