/*
 * Modifier node with no behaviour of its own beyond printing as <Head>.
 */
package unnamed

internal class HeadNode : Modifier.Node() {
    override fun toString() = "<Head>"
}
