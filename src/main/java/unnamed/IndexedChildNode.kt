/*
 * A private ConstructorHolder subclass that stores a parent and an index and adds nothing else.
 */
package unnamed

private class IndexedChildNode(
    private val parent: ConstructorHolder,
    private val index: Int,
) : ConstructorHolder() {
}
