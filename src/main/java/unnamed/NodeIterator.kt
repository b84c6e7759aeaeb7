/*
 * Yields node.g(0) through node.g(node.d() - 1) in order, counting remaining down to zero.
 */
package unnamed

class NodeIterator(private val node: SerialDescriptor) : Iterator<SerialDescriptor> {

    private var remaining = node.d()

    override fun hasNext() = remaining > 0

    override fun next(): SerialDescriptor {
        val child = node.g(node.d() - remaining)
        --remaining
        return child
    }
}
