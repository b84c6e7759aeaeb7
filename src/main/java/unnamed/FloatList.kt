/*
 * Appends floats to an inherited buffer, growing it before each write.
 */
package unnamed

import kotlin.math.max

internal class FloatList internal constructor(
    initialCapacity: Int
) : GrowableBuffer(initialCapacity) {
    internal fun add(element: Float): Boolean {
        ensureCapacity(size + 1)
        buffer[size] = element
        size += 1
        return true
    }

    /**
     * A buffer of 4 that needs 5 grows to max(5, 6) = 6; an empty buffer grows to exactly the
     * requested size.
     */
    fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) {
            // Grow to at least 1.5x the current size.
            buffer = buffer.copyOf(max(capacity, buffer.size * 3 / 2))
        }
    }
}
