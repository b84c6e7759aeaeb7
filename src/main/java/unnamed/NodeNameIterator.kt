/*
 * Same countdown as NodeIterator, yielding node.e at each index from 0 upward.
 */
package unnamed

class NodeNameIterator(private val node: SerialDescriptor) : Iterator<String> {

    private var remaining = node.d()

    override fun hasNext() = remaining > 0

    override fun next(): String {
        val child = node.e(node.d() - remaining)
        --remaining
        return child
    }
}
