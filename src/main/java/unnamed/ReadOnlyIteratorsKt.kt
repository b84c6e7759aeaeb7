/*
 * Wraps an IndexedSource in forward-only iterators that read items by position, from 0 up to size.
 * Size is checked again on every hasNext call.
 */
package unnamed

internal fun <T> IndexedSource<T>.asIterator(): Iterator<T> = ReadOnlyIterator(this)
internal fun <T> IndexedSource<T>.asIntIterator(): IntIterator = object : IntIterator(){
    private var index = 0
    override fun hasNext(): Boolean = index < size
    override fun nextInt(): Int = getInt(index ++)
}

/**
 * Defines an iterator on top of an [IndexedSource].
 */
private class ReadOnlyIterator<out T>(
    private val source: IndexedSource<T>
) : Iterator<T> {

    private var index = 0

    override fun hasNext(): Boolean = index < source.size

    override fun next(): T = source.getItem(index++)

}
