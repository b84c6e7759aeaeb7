package unnamed

/**
 * Describes the index, key and size of one item in a lazy list.
 */
interface LazyItemInfo {
    /**
     * The index of the item in the list.
     */
    val index: Int
    /**
     * The key of the item.
     */
    val key: Int
    /**
     * The size of the item.
     */
    val size: Int

}
