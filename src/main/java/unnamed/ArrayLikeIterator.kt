/*
 * Walks an indexed collection as a mutable iterator: subclasses supply get and removeAt, while
 * this class tracks the position, the remaining size and whether remove is allowed.
 */
package unnamed

abstract class ArrayLikeIterator<T> internal constructor(startingSize: Int) : MutableIterator<T> {
    private var index = 0
    private var canRemove = false
    private var size: Int = startingSize

    override fun hasNext(): Boolean {
        return this.index < this.size
    }

    override fun next(): T {
        if (!this.hasNext()) {
            throw NoSuchElementException()
        } else {
            val value = this.get(this.index)
            ++this.index
            this.canRemove = true
            return value
        }
    }

    override fun remove() {
        if (!this.canRemove) {
            throwIllegalStateException("Call next() before removing an element.")
        }

        // After next reads index 2, index is 3; remove deletes index 2 and steps back to 2, so the
        // element that shifted into that slot is read next.
        this.removeAt(--this.index)
        --this.size
        this.canRemove = false
    }

    protected abstract fun get(index: Int): T

    protected abstract fun removeAt(index: Int)
}
