package unnamed

/**
 * Created once at file level with factor 1f and shared by every caller.
 */
internal val unitScale = DisplayScaleFactory.create(1f)

// Check to make sure that the node is attached to an owner and return it
internal fun SnapshotNode.requireOwner(): ListChangeListener =
    owner
        ?: throwAsVoid("LayoutNode should be attached to an owner")
