package unnamed

/** Terminal node of a modifier chain that only records whether it is attached. */
internal class TailNode : Modifier.Node() {
    private var attached = false
    /**
     * Reports no child node kinds, so nothing is treated as following this node.
     */
    init { aggregateChildKindSet = 0 }
    override fun onAttach() { attached = true }
    override fun onDetach() { attached = false }
    override fun toString() = "<tail>"
    val isAttached get() = attached
}
