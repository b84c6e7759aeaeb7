package unnamed

/**
 * Reports the bounds of the focused child to [onPositioned] and passes them on to the
 * nearest ancestor node of the same kind.
 */
class FocusedBoundsNode(
    private var onPositioned: (hP0?) -> Unit
) : M61.c(), Ko2 {
    /**
     * Shared by every instance, so all nodes of this class return the same key from R().
     */
    private val key: Any = Companion

    override fun R(): Any = key

    /**
     * The local callback runs before the ancestor's, and the same coords travel up the whole
     * chain.
     */
    fun propagateFocusedBounds(coords: hP0?) {
        onPositioned(coords)
        Lo2.b(this)?.propagateFocusedBounds(coords)
    }

    companion object
}
