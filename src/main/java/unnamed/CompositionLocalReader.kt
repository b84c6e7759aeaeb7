package unnamed

/**
 * Reads the value of [local] from the composition locals of this receiver's owner.
 */
internal fun <T> SubcompositionContext.readLocal(local: CompositionLocalKey<T>): T {
    val node = getNode()
    // The node must be attached; a detached node fails here before the owner lookup.
    if (!node.isAttached) {
        checkFailed(
            "Cannot read CompositionLocal because the Modifier node is not currently" +
                " attached."
        )
    }
    return NodeOwners.ownerOf(this).locals().read(local)
}
