/*
 * Keeps keys and handles in parallel arrays indexed by heap slot, while positions maps each handle
 * back to its slot. swap moves both arrays and rewrites positions together, so every handle always
 * points at its key. Insert appends at the end and sifts up, and remove can take any slot out, not
 * only the root.
 */
package unnamed

// Min-heap of int keys; every inserted key gets a stable handle through which it can be removed later.
class IndexedMinHeap {
    private var size = 0
    private var keys = IntArray(16)
    private var handles = IntArray(16)
    /**
     * This is the head of the free list. Each free slot i starts out holding i + 1, so handles are
     * first given out as 0, 1, 2 and so on.
     */
    private var freeHead = 0
    // Maps a handle to its heap index; slots of unused handles form a linked free list.
    private var positions = IntArray(16) { it + 1 }

    private fun allocateHandle(): Int {
        // The list is used up when freeHead equals the array size, because the last slot points
        // one past the end. For example, with 16 handles in use freeHead is 16, slot 16 of the
        // doubled array holds 17, so handle 16 is returned and freeHead becomes 17.
        if (freeHead >= positions.size) {
            val newPositions = IntArray(2 * positions.size) { it + 1 }
            positions.copyInto(newPositions)
            positions = newPositions
        }
        return freeHead.also {
            freeHead = positions[it]
        }
    }

    /**
     * Pushes the handle onto the front of the free list, so the most recently freed handle is the
     * next one allocated.
     */
    private fun freeHandle(handle: Int) {
        positions[handle] = freeHead
        freeHead = handle
    }

    /**
     * Grows only keys and handles; positions grows separately in allocateHandle.
     */
    private fun ensureCapacity(capacity: Int) {
        if (capacity <= keys.size) {
            return
        }
        val newKeys = IntArray(2 * keys.size).also {
            keys.copyInto(it)
        }
        val newHandles = IntArray(2 * handles.size).also {
            handles.copyInto(it)
        }
        keys = newKeys
        handles = newHandles
    }

    private fun siftDown(index: Int) {
        var i = index
        // Slots at or past size / 2 have no children, so the loop stops there.
        val halfSize = size ushr 1

        while (i < halfSize) {
            var left = (i shl 1) + 1
            val right = left + 1
            var smallest = if (right < size && keys[right] < keys[left]) right else left

            if (keys[smallest] < keys[i]) {
                swap(smallest, i)
                i = smallest
            } else {
                break
            }
        }
    }

    private fun siftUp(index: Int) {
        var i = index

        // The key keeps its value as it moves up, so it is read only once.
        val key = keys[i]

        while (i > 0)
        {
            // This equals (i - 1) / 2. Slots 3 and 4 both give parent 1, for example (5 ushr 1) -
            // 1 = 1.
            val parent = ((i + 1) ushr 1) - 1

            if (keys[parent] > key)
            {
                swap(parent, i)
                i = parent
            }
            else
                break
        }
    }

    private fun swap(i: Int, j: Int) {
        keys[i] = keys[j].also { keys[j] = keys[i] }
        handles[i] = handles[j].also { handles[j] = handles[i] }
        // Both handles are pointed at their new slots so positions stays in step with the arrays.
        positions[handles[i]] = i
        positions[handles[j]] = j
    }

    /**
     * The returned handle is the only way to remove this key later.
     */
    fun insert(value: Int): Int {
        ensureCapacity(size + 1)
        val index = size++
        val handle = allocateHandle()
        keys[index] = value
        handles[index] = handle
        positions[handle] = index
        siftUp(index)
        return handle
    }

    /**
     * Returns the smallest key without removing it, or default when the heap is empty.
     */
    fun peek(default: Int) = if (size > 0) keys[0] else default

    fun remove(handle: Int) {
        val index = positions[handle]
        // The last element fills the hole. It may be smaller or larger than its new neighbours, so
        // both sifts run and at most one of them moves it.
        swap(index, --size)
        siftUp(index)
        siftDown(index)
        // The handle is freed only after the sifts, because its positions slot then becomes a
        // free-list link.
        freeHandle(handle)
    }
}
