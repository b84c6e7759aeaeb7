/*
 * Walks set elements as a linked chain. Each step looks up the current element's neighbours in the
 * map and moves to its next link.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

open class PersistentSetIterator<E>(private var nextElement: Any?, private val elementMap: Map<E, NeighborPair>) : Iterator<E> {
    private var visitedCount: Int = 0

    /**
     * Iteration ends after as many elements as the map holds, not when a link is missing.
     */
    override fun hasNext(): Boolean = visitedCount < elementMap.size

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val element = nextElement as E
        visitedCount++
        val nextNeighbors: NeighborPair = elementMap[element]
            ?: throw ConcurrentModificationException("Hash code of an element ($element) has changed after it was added to the persistent set.")
        nextElement = nextNeighbors.next
        return element
    }

}
