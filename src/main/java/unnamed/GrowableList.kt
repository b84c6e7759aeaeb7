/*
 * Keeps items in an array whose used slots are counted by elementCount. The array grows by half
 * when it is full. Removing an item shifts the later items left and nulls the freed slot, so the
 * array keeps no stale reference.
 */
package unnamed

/**
 * A simple growable list on top of an `Array`.
 */
@Suppress("MagicNumber")
class GrowableList<E>(
    initialCapacity: Int = 16,
) : ElementList<E>(initialCapacity) {

    fun add(element: E): Boolean {
        ensureCapacity(elementCount + 1)
        elements[elementCount] = element
        elementCount++
        return true
    }

    @Suppress("MagicNumber")
    fun ensureCapacity(capacity: Int) {
        if (elements.size < capacity) {
            // Grows to at least one and a half times the old size. For example, an array of size
            // 16 that needs 17 slots becomes max(17, 24) = 24. With an empty array, 0 * 3 / 2 is
            // 0, so the requested capacity is used.
            elements = elements.copyOf(maxOf(capacity, elements.size * 3 / 2))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeAt(index: Int): E {
        if (index >= 0 && index < elementCount) {
            val previous = elements[index] as E
            // Counts the items after index. For example, with 5 items and index 1, three items
            // shift left by one.
            val moveCount = elementCount - index - 1
            if (moveCount != 0) {
                System.arraycopy(elements, index + 1, elements, index, moveCount)
            }
            elementCount--
            elements[elementCount] = null
            return previous
        } else {
            throw IndexOutOfBoundsException("Index $index must be in 0..${elementCount - 1}")
        }
    }

    fun removeElement(element: E): Boolean {
        val index = indexOf(element)
        return if (index >= 0) {
            removeAt(index)
            true
        } else {
            false
        }
    }

    fun clear() {
        // Clears only the used range and keeps the allocated capacity for reuse.
        elements.fill(element = null, fromIndex = 0, toIndex = elementCount)
        elementCount = 0
    }
}
