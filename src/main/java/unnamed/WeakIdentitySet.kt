/*
 * Tracks objects by identity through weak references, keeping parallel arrays of identity hashes
 * and entries sorted by hash. findIndex binary-searches the hashes and, on a hash match,
 * findCollisionIndex scans neighbouring equal-hash slots for the same object. A miss returns minus
 * the insertion point minus one. add decodes that result, shifts later slots right, doubles both
 * arrays when they are full, and writes the new entry and hash at the insertion point.
 */
package unnamed

internal class WeakIdentitySet<T> {
    internal var size = 0
    /**
     * hashes[i] belongs to entries[i], and the first size slots of both stay sorted ascending by
     * hash.
     */
    internal var hashes: IntArray = IntArray(16)
        private set
    internal var entries: Array<WeakRef<T>?> = arrayOfNulls(size = 16)
        private set

    private fun findIndex(value: T, hash: Int): Int {
        var low = 0
        var high = size - 1

        while (low <= high) {
            // ushr keeps the midpoint correct even if low + high overflows into the sign bit.
            val mid = (low + high).ushr(1)
            val midHash = hashes[mid]

            when {
                midHash < hash -> low = mid + 1
                midHash > hash -> high = mid - 1
                else -> {
                    val entry = entries[mid]

                    return if (value === entry?.get()) {
                        mid
                    } else {
                        findCollisionIndex(mid, value, hash)
                    }
                }
            }
        }
        // For example, with hashes [3, 7, 9] and hash 8, low ends at 2, this returns -3, and add
        // inserts at slot 2.
        return -(low + 1)
    }

    /**
     * Sorting keeps equal hashes adjacent, so each scan stops at the first different hash. The
     * left scan only breaks, while the right scan returns the slot just after the run as the
     * insertion point.
     */
    private fun findCollisionIndex(midIndex: Int, value: T, valueHash: Int): Int {
        for (index in midIndex - 1 downTo 0) {
            val hash = hashes[index]
            if (hash != valueHash) {
                break
            } else if (entries[index]?.get() === value) {
                return index
            }
        }
        for (index in midIndex + 1..<size) {
            val hash = hashes[index]
            if (hash != valueHash) {
                // A new object with this hash goes right after the existing run.
                return -(index + 1)
            } else if (entries[index]?.get() === value) {
                return index
            }
        }
        // The run reaches the end, so insertion happens at size.
        return -(size + 1)
    }

    internal fun add(value: T): Boolean {
        val size = size
        val hash = identityHash(value)
        val index =
            if (size > 0) {
                val index = findIndex(value, hash)
                if (index >= 0) {
                    return false
                }
                index
            } else {
                -1
            }

        val insertIndex = -(index + 1)
        val array = entries
        val capacity = array.size

        @Suppress("NAME_SHADOWING")
        val hashes =
            if (size == capacity) {
                // For example, a full capacity of 16 grows to 32: slots before insertIndex copy
                // across in place and the rest shift one right, leaving insertIndex free.
                val newCapacity = capacity * 2
                val newArray = arrayOfNulls<WeakRef<T>>(size = newCapacity)
                val newHashes = IntArray(size = newCapacity)
                array.copyInto(newArray, destinationOffset = insertIndex + 1, startIndex = insertIndex, endIndex = size)
                array.copyInto(newArray, destinationOffset = 0, startIndex = 0, endIndex = insertIndex)
                hashes.copyInto(newHashes, destinationOffset = insertIndex + 1, startIndex = insertIndex, endIndex = size)
                hashes.copyInto(newHashes, destinationOffset = 0, startIndex = 0, endIndex = insertIndex)
                entries = newArray
                this.hashes = newHashes
                newHashes
            } else {
                // Shifts slots insertIndex until size one to the right within the same array;
                // copyInto handles the overlapping range, and size < capacity guarantees room.
                array.copyInto(array, destinationOffset = insertIndex + 1, startIndex = insertIndex, endIndex = size)
                hashes.copyInto(hashes, destinationOffset = insertIndex + 1, startIndex = insertIndex, endIndex = size)
                hashes
            }
        // entries is re-read from the property and hashes is the local, so both writes reach the
        // arrays in use after any growth.
        entries[insertIndex] = WeakRef(value)
        hashes[insertIndex] = hash
        // The local size shadows the field, so the increment must go through this.
        this.size++
        return true
    }
}
