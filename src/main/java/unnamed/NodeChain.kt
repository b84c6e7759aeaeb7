package unnamed

/**
 * Every bit of kindSet is set on the head node, since 0.inv() is -1.
 */
private val HEAD: HeadNode = HeadNode().apply { kindSet = 0.inv() }

/**
 * Compares two elements of a modifier chain: 2 when they are equal, 1 when they are of the
 * same type, 0 otherwise.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun compareBoundary(
    prev: Modifier.Element,
    next: Modifier.Element,
) = when {
    // 2 means the same element, 1 means the same type.
    prev == next -> 2
    areObjectsOfSameType(prev, next) -> 1
    else -> 0
}

/**
 * Flattens the chain into dc and returns dc itself; items already in dc are kept ahead of the new
 * ones.
 */
private fun Modifier.collectLeaves(dc: MutableVector<Modifier.Element>): MutableVector<Modifier.Element> {
    // The stack starts with room for at least 16 entries, or dc.size if that is larger.
    val dl = MutableVector(arrayOfNulls<Modifier>(dc.size.coerceAtLeast(16)), 0)
    dl.add(this)
    // created on first use and reused for every further non-combined, non-element modifier
    var predicate: ((Modifier.Element) -> Boolean)? = null

    while (dl.isNotEmpty()) {
        // Pops from the end, so the last modifier pushed is visited first.
        val current = dl.removeAt(dl.size - 1)
        if (current is CombinedModifier) {
            // inner is pushed before outer, so outer is popped and collected first and leaves keep
            // their outer-to-inner order.
            dl.add(current.inner)
            dl.add(current.outer)
        } else if (current is Modifier.Element) {
            dc.add(current)
        } else {
            val collect = predicate ?: { element: Modifier.Element ->
                dc.add(element)
                // Returning true lets all() walk every element of the modifier.
                true
            }.also { predicate = it }
            current.all(collect)
        }
    }
    return dc
}

/**
 * T is erased, so this cast is never checked here; a mismatched node only fails later, where it is
 * used as T.
 */
@Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE")
private inline fun <T : Modifier.Node> updateNodeUnchecked(x: NodeChainHolder<T>, node: Modifier.Node) {
    x.update(node as T)
}
