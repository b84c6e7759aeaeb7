/*
 * Looks up the indices before and after a given index; either lookup may return null.
 */
package unnamed

interface IndexNeighborProvider {
    fun getPreviousIndices(current: Int): IntArray?
    fun getNextIndices(current: Int): IntArray?
}
