package unnamed

/**
 * A [ViewState] backed by a [ItemList].
 */
internal class ListBackedJob(
    override val items: ItemList
) : ViewState {

    /**
     * This always reports inactive, and toString keeps the supertype default.
     */
    override fun isActive(): Boolean = false

    override fun toString(): String = super.toString()
}
