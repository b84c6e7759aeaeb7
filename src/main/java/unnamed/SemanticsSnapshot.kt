/*
 * Records the semantics root and the ids of a node's direct children that appear in the current
 * node map.
 */
package unnamed

internal class SemanticsSnapshot(
    semanticsNode: SemanticsNode,
    currentSemanticsNodes: IntObjectMap<SemanticsNodeData>,
) {
    val rootNode: SemanticsRoot = semanticsNode.root
    val collectedSemantics: MutableIntSet = IntSetFactory.create()

    init {
        val children = semanticsNode.children
        // Only direct children are checked here, not deeper descendants.
        for (index in children.indices) {
            val child = children[index]
            if (child.id in currentSemanticsNodes) {
                collectedSemantics.add(child.id)
            }
        }
    }
}
