package unnamed

import java.util.ConcurrentModificationException

/**
 * Map backed by an array of key hashes sorted for binary search and an array of interleaved keys and values.
 */
class ArrayMap<K, V> @JvmOverloads constructor(capacity: Int = 0) {
    /**
     * Sorted ascending for binary search. Entry i has its key hash at hashes[i], its key at
     * array[2i] and its value at array[2i+1].
     */
    private var hashes: IntArray
    private var array: Array<Any?>
    private var size: Int = 0

    init {
        // A zero capacity shares the empty defaults, so nothing is allocated until the first put
        // grows the arrays to 4.
        if (capacity == 0) {
            hashes = ArrayMapDefaults.EmptyHashes
            array = ArrayMapDefaults.EmptyArray
        } else {
            hashes = IntArray(capacity)
            array = arrayOfNulls(capacity shl 1)
        }
    }

    fun containsKey2(key: K): Boolean = indexOf(key) >= 0

    fun get2(key: K): V? {
        val index = indexOf(key)
        return if (index >= 0) {
            @Suppress("UNCHECKED_CAST")
            array[(index shl 1) + 1] as V?
        } else {
            null
        }
    }

    /**
     * Returns the slot of key, or the bitwise inverse of its insert position. Equal hashes sit in
     * one contiguous run, so the run is scanned in both directions.
     */
    protected fun indexOfHash(key: Any, hash: Int): Int {
        val n = size

        // Important fast case: if nothing is in here, nothing to look for.
        if (n == 0) {
            return -1
        }
        var index = ArrayMapDefaults.binarySearch(hashes, n, hash)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (key == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int
        end = index + 1
        while (end < n && hashes[end] == hash) {
            if (key == array[end shl 1]) return end
            end++
        }

        // Search for a matching key before the index.
        var i = index - 1
        while (i >= 0 && hashes[i] == hash) {
            if (key == array[i shl 1]) return i
            i--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return end.inv()
    }

    fun indexOf(key: Any?): Int {
        return if (key == null) {
            indexOfNull()
        } else {
            indexOfHash(key, key.hashCode())
        }
    }

    /**
     * A null key is stored with hash 0, so only the hash-0 run is scanned for a null key.
     */
    protected fun indexOfNull(): Int {
        val n = size

        // Important fast case: if nothing is in here, nothing to look for.
        if (n == 0) return -1

        var index = ArrayMapDefaults.binarySearch(hashes, n, 0)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (null == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int
        end = index + 1
        while (end < n && hashes[end] == 0) {
            if (null == array[end shl 1]) return end
            end++
        }

        // Search for a matching key before the index.
        var i = index - 1
        while (i >= 0 && hashes[i] == 0) {
            if (null == array[i shl 1]) return i
            i--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return end.inv()
    }

    /**
     * Mismatched key or value types in the other map can throw while comparing. Those exceptions
     * are treated as "not equal".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        try {
            if (other is ArrayMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val otherMap = other as ArrayMap<Any?, Any?>
                if (size != otherMap.size) {
                    return false
                }
                for (i in 0 until size) {
                    val key = keyAt(i)
                    val value = valueAt(i)
                    val otherValue = otherMap.get2(key)
                    // A null value only matches when the other map actually holds the key.
                    if (value == null) {
                        if (otherValue != null || !otherMap.containsKey2(key)) {
                            return false
                        }
                    } else if (value != otherValue) {
                        return false
                    }
                }
                return true
            }
            if (other is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val otherMap = other as Map<Any?, Any?>
                if (size != otherMap.size) {
                    return false
                }
                for (i in 0 until size) {
                    val key = keyAt(i)
                    val value = valueAt(i)
                    val otherValue = otherMap[key]
                    if (value == null) {
                        if (otherValue != null || !otherMap.containsKey(key)) {
                            return false
                        }
                    } else if (value != otherValue) {
                        return false
                    }
                }
                return true
            }
        } catch (ignored: NullPointerException) {
        } catch (ignored: ClassCastException) {
        }
        return false
    }

    fun isEmpty(): Boolean = size <= 0

    /**
     * index must be below size. Slots past size hold no valid entry.
     */
    fun keyAt(index: Int): K {
        @Suppress("UNCHECKED_CAST")
        return array[index shl 1] as K
    }

    /**
     * Returns the replaced value. A new key, or an old value of null, both return null.
     */
    fun put(key: K, value: V): V? {
        val osize = size
        val hash: Int
        val index: Int
        if (key == null) {
            hash = 0
            index = indexOfNull()
        } else {
            hash = key.hashCode()
            index = indexOfHash(key, hash)
        }
        if (index >= 0) {
            val valueIndex = (index shl 1) + 1
            @Suppress("UNCHECKED_CAST")
            val old = array[valueIndex] as V?
            array[valueIndex] = value
            return old
        } else {
            val insertIndex = index.inv()
            if (osize >= hashes.size) {
                // Growth example: 0-3 entries grow to 4, 4-7 grow to 8, and 8 or more grow by
                // half, so 8 becomes 12.
                val n = if (osize >= 8) {
                    osize + (osize shr 1)
                } else if (osize >= 4) {
                    8
                } else {
                    4
                }
                hashes = hashes.copyOf(n)
                array = array.copyOf(n shl 1)

                // Fail if the map was modified while the arrays were being grown.
                if (osize != size) {
                    throw ConcurrentModificationException()
                }
            }
            // Shifts later entries one slot right to open insertIndex and keep hashes sorted.
            if (insertIndex < osize) {
                hashes.copyInto(hashes, insertIndex + 1, insertIndex, osize)
                array.copyInto(array, (insertIndex + 1) shl 1, insertIndex shl 1, size shl 1)
            }

            // Check if the state changed in above operations. This indicates an inconsistent state.
            if (osize != size || insertIndex >= hashes.size) {
                throw ConcurrentModificationException()
            }
            hashes[insertIndex] = hash
            array[insertIndex shl 1] = key
            array[(insertIndex shl 1) + 1] = value
            size++
        }
        return null
    }

    /**
     * Sums key hash xor value hash per entry, the same per-entry formula java.util.Map uses. The
     * result does not depend on entry order.
     */
    override fun hashCode(): Int {
        var result = 0
        for (i in 0 until size) {
            result += (array[(i shl 1) + 1]?.hashCode() ?: 0) xor hashes[i]
        }
        return result
    }

    fun valueAt(index: Int): V {
        @Suppress("UNCHECKED_CAST")
        return array[(index shl 1) + 1] as V
    }

    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }
        // 28 characters per entry is only an initial buffer guess. The builder grows if it needs
        // more.
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        repeat(times = size) { i ->
            if (i > 0) {
                buffer.append(", ")
            }
            val key = keyAt(i)
            // Printing the map itself here would recurse forever, so a placeholder is used
            // instead.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = valueAt(i)
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }
}
