/*
 * Reads a value of a caller-chosen type, and an integer offset, by index.
 */
package unnamed

interface IndexedLookup {
    fun <T> getValue(index: Int): T
    fun getOffset(index: Int): Int
}
