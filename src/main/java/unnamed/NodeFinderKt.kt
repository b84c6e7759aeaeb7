package unnamed

/**
 * Returns the first [Node] from the head of the chain whose kind matches the [type] mask, or null
 * when a node matching the [stop] mask comes first.
 */
internal fun BaseItem.findFirstNode(type: Int, stop: Int): Node? {
    return findFirstNodeMatching(type, stop)
}

private fun BaseItem.findFirstNodeMatching(type: Int, stopType: Int): Node? {
    // Start with the head; if no node from it on carries the [type] bit, there is nothing to find.
    val head = nodes.head ?: return null
    if (!(head.aggregateChildKindSet hasBit type)) {
        return null
    }
    // Search for the first [type] node along the chain
    var node: Node? = head
    while (node != null) {
        val kindSet = node.kindSet
        // If found [stopType] node, no matching [type] node can be returned
        if (kindSet hasBit stopType) {
            return null
        }
        // If found the first [type] node, return it
        if (kindSet hasBit type) {
            return node
        }
        // Otherwise, search its child
        node = node.child
    }
    // The end of the chain was reached with neither a match nor a stop node.
    return null
}
