/*
 * List iterator over a one-element vector. Next and previous move the index by one after the base
 * class range checks, and each returns the stored element.
 */
package unnamed

internal class SingleElementIterator<E>(private val element: E, index: Int) :
    PersistentVectorBaseIterator<E>(index, 1) {
    override fun next(): E {
        checkHasNext()
        index += 1
        return element
    }

    override fun previous(): E {
        checkHasPrevious()
        index -= 1
        return element
    }
}
