/*
 * A growable stack of ints, backed by an array that starts at 10 slots and doubles when full.
 */
package unnamed

class IntStack {
    private var values = IntArray(10)

    var size = 0
        private set

    /**
     * Keeps the array and its capacity; only the count resets.
     */
    fun clear() {
        size = 0
    }

    fun indexOf(value: Int): Int {
        for (i in 0 until size) {
            if (this.values[i] == value) return i
        }
        return -1
    }

    fun isEmpty(): Boolean = size == 0

    /**
     * Needs a non-empty stack. The same holds for pop, and peekSecond needs at least two entries.
     */
    fun peek(): Int = values[size - 1]

    operator fun get(index: Int): Int = values[index]

    fun peekSecond(): Int = values[size - 2]

    fun peekOr(default: Int): Int = if (size > 0) peek() else default

    fun pop(): Int {
        size--
        return values[size]
    }

    fun push(value: Int) {
        if (size >= values.size) {
            values = values.copyOf(values.size * 2)
        }
        values[size++] = value
    }
}
