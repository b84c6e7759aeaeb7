/*
 * Wraps a SerialDescriptor in Iterable views over its nodes and node names; each iterator() call
 * starts a new pass from index 0.
 */
package unnamed

fun SerialDescriptor.iterateNodes(): Iterable<SerialDescriptor> {
    return object : Iterable<SerialDescriptor> {
        override fun iterator(): Iterator<SerialDescriptor> {
            return NodeIterator(this@iterateNodes)
        }
    }
}

fun SerialDescriptor.iterateNodeNames(): Iterable<String> {
    return object : Iterable<String> {
        override fun iterator(): Iterator<String> {
            return NodeNameIterator(this@iterateNodeNames)
        }
    }
}
