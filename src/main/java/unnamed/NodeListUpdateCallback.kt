package unnamed

/**
 * Applies tree changes to the nodes under the given root [SnapshotNode].
 */
internal class NodeListUpdateCallback(
    root: SnapshotNode
) : BaseBackStack<SnapshotNode>(root) {
    /**
     * Insert, move and set act on current, while reset always acts on root.
     */
    override fun onInserted(index: Int, count: Int) {
        current.insertNodes(index, count)
    }

    override fun onMoved(from: Int, to: Int, count: Int) {
        current.moveNodes(from, to, count)
    }

    /**
     * Base handling runs first, then the root's listener is notified if one is set.
     */
    override fun onChanged() {
        super.onChanged()
        root.listChangeListener?.notifyChanged()
    }

    override fun onReset() {
        root.resetNodes()
    }

    override fun onSet(index: Int, instance: SnapshotNode) {
        current.setNodeAt(index, instance)
    }

    // Nothing to do when a node is removed.
    override fun onRemoved(index: Int, instance: SnapshotNode) {}
}
