/*
 * Top-level helpers that build a ComposeNode typed as a node or a root, expose a shared sentinel
 * object, and swap two positions in a slot list or a mutable list.
 */
package unnamed

/**
 * Returns the same private object on every call, so it can be compared by identity.
 */
val emptyToken: Any get() = EMPTY

fun createNode(
    applier: BackStack<*>,
    parent: CompositionHost
): ComposeHost = ComposeNode(parent, applier)

fun createRoot(
    applier: BackStack<*>,
    parent: CompositionHost
): ComposeRoot = ComposeNode(parent, applier)

fun swapSlots(vb: IntSlotList, i: Int, anchor: Int) =
    vb.swapNodes(i, anchor)

fun <T> swapListItems(list: MutableList<T>, i: Int, j: Int) =
    list.swapElements(i, j)

private val EMPTY: Any = Any()
private val NODE_KEY: CompositionKey<ComposeNode> = object : CompositionKey<ComposeNode>() {}

private fun IntSlotList.swapNodes(p0: Int, p1: Int) {
    val p0Val = get(p0)
    val p1Val = get(p1)

    set(p0, p1Val)
    set(p1, p0Val)
}

private fun <T> MutableList<T>.swapElements(p0: Int, p1: Int) {
    val p0Val = get(p0)
    val p1Val = get(p1)

    this[p0] = p1Val
    this[p1] = p0Val
}
