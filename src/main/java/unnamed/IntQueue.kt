/*
 * Implements a growable FIFO queue of primitive ints in a circular array whose length is a power
 * of two, so indexes wrap with a bitwise AND against mask. addLast writes at tail and grows as
 * soon as tail catches up with head, which keeps head == tail meaning empty; removeFirst reads at
 * head.
 */
package unnamed

class IntQueue @JvmOverloads constructor(minCapacity: Int = 8) {
    // Invariant: 0 <= head < elements.length, 0 <= tail < elements.length
    private var elements: IntArray
    private var head: Int = 0
    private var tail: Int = 0
    private var mask: Int

    init {
        if (minCapacity < 1) Preconditions.fail("capacity must be >= 1")
        if (minCapacity > 1 shl 30) Preconditions.fail("capacity must be <= 2^30")
        var capacity = minCapacity
        if (Integer.bitCount(capacity) != 1) {
            // Rounds up to the next power of two; for example, 5 gives highestOneBit(4) shl 1 = 8.
            capacity = Integer.highestOneBit(capacity - 1) shl 1
        }
        mask = capacity - 1
        elements = IntArray(capacity)
    }

    /** Double the capacity if full. */
    private fun grow() {
        val r = elements.size - head
        val n = elements.size shl 1
        if (n < 0) {
            throw RuntimeException("Max array capacity exceeded")
        }
        val newElements = IntArray(n)
        // Copies the run from head to the array end first, then the wrapped part before head, so
        // elements sit in order from index 0.
        elements.copyInto(newElements, 0, head, head + r)
        elements.copyInto(newElements, r, 0, head)
        elements = newElements
        head = 0
        tail = n shr 1
        mask = n - 1
    }

    fun addLast(element: Int) {
        elements[tail] = element
        tail = (tail + 1) and (mask)
        if (tail == head) grow()
    }

    /** Empties the queue. */
    fun clear() {
        tail = head
    }

    /** Returns `true` if this queue is empty. */
    fun isEmpty(): Boolean {
        return head == tail
    }

    /** @throws ArrayIndexOutOfBoundsException if empty */
    fun removeFirst(): Int {
        if (head == tail) throw ArrayIndexOutOfBoundsException()
        val result = elements[head]
        head = (head + 1) and (mask)
        return result
    }
}
