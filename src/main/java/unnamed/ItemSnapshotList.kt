/*
 * Presents a list of real items padded with null placeholders before and after them, and maps
 * middle positions onto the items list.
 */
package unnamed

import kotlin.collections.AbstractList

class ItemSnapshotList<T : Any>(
    private val placeholdersBefore: Int,
    private val placeholdersAfter: Int,
    private val items: List<T>
) : AbstractList<T?>() {
    override val size: Int
        get() = placeholdersBefore + items.size + placeholdersAfter

    override fun get(index: Int): T? {
        // With 2 before, 3 items and 1 after, the size is 6: indices 0, 1 and 5 give null, 2 to 4
        // give items 0 to 2, and 6 or any negative index throws.
        if (index < placeholdersBefore || index >= placeholdersBefore + items.size) {
            // Placeholder positions hold no item
            return if (index >= 0 && index < size) {
                null
            } else {
                throw IndexOutOfBoundsException(
                    "Illegal attempt to access index $index in ItemSnapshotList of size $size"
                )
            }
        }
        return items[index - placeholdersBefore]
    }
}
