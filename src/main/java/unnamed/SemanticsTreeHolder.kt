/*
 * Builds a new Prioritized from the stored root and outer semantics nodes on each call.
 */
package unnamed

internal class SemanticsTreeHolder(
    private val rootNode: SnapshotNode,
    private val outerSemanticsNode: SemanticsModifierNode
) {

    fun createSemanticsTree(): Prioritized =
        Prioritized(outerSemanticsNode, false, rootNode, SemanticsConfiguration())
}
