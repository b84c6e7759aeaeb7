/*
 * Placement scope whose layout direction and width are read live from owner and its root on each
 * access.
 */
package unnamed

internal class LayoutNodeScope(
    private val owner: ListChangeListener
) : PlaceableScope() {
    override val layoutDirection: LayoutDirection
        get() = owner.layoutDirection

    override val width: Int
        get() = owner.root.width
}
