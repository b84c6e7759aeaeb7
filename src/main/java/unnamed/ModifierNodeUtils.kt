@file:JvmName("ModifierNodeUtils")

package unnamed

/**
 * Provider that always resolves a local to its default value.
 */
val defaultProvider: LocalProvider = object : LocalProvider {
    // Each read calls defaultFactory, and provided values are never consulted.
    override val <T> LocalScope<T>.current: T
        get() = defaultFactory()
}

/**
 * Cached lambda to detach a modifier node.
 */
val detachAction: DelegatableNode.() -> Unit = DelegatableNode::detach

/**
 * Cached lambda to attach a modifier node.
 */
val attachAction: DelegatableNode.() -> Unit = DelegatableNode::attach

fun DelegatableNode.isAttachedToTail(): Boolean {
    // This throws ClassCastException if the tail is not a TailModifierNode.
    return (requireLayoutNode().nodes.tail as TailModifierNode).attachHasRun
}
