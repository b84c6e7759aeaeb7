/*
 * Maps Long thread ids to values using parallel arrays whose keys ascend. indexOfKey binary
 * searches the keys, and get and set use it to read or overwrite an existing slot in place.
 * addEntry never grows this instance; it returns a new map holding the new entry and each old
 * entry with a non-null value, still sorted by key. A null value therefore keeps its key until the
 * next addEntry drops it.
 */
package unnamed

internal class ThreadValueMap(
    private val size: Int,
    private val keys: LongArray,
    private val values: Array<Any?>
) {
    private fun indexOfKey(key: Long): Int {
        var end = size - 1
        // An empty map, where size is 0, returns -1.
        if (end != -1) {
            if (end == 0) {
                val current = keys[0]
                if (current == key) {
                    return 0
                } else if (current > key) {
                    return -2
                }
                return -1
            } else {
                var start = 0
                while (start <= end) {
                    // The unsigned shift halves the sum correctly even if start plus end overflows
                    // Int.
                    val mid = (start + end).ushr(1)
                    val diff = keys[mid] - key
                    if (diff < 0) {
                        start = mid + 1
                    } else if (diff > 0) {
                        end = mid - 1
                    } else return mid
                }

                // Gives -(insertion point + 1), e.g. keys [3,7,9] with key 8 end with start 2 and
                // return -3; callers check only for a negative result.
                return (-(start + 1))
            }
        } else {
            return -1
        }
    }

    fun get(threadId: Long): Any? {
        val entry = this.indexOfKey(threadId)
        // An absent id and an id stored with a null value both give null.
        return if (entry >= 0) values[entry] else null
    }

    fun addEntry(threadId: Long, value: Any?): ThreadValueMap {
        val oldSize = this.size
        val oldValues = this.values
        var numberOfValues = 0

        // Only non-null values are counted, so newSize is the number of live entries plus one for
        // the new entry.
        oldValues.forEach {
            if (it != null) numberOfValues++
        }

        val newSize = numberOfValues + 1
        val newKeys = LongArray(newSize)
        val newValues = arrayOfNulls<Any>(newSize)

        // When no old value is live, the new entry is the only one.
        if (newSize == 1) {
            newKeys[0] = threadId
            newValues[0] = value
        } else {
            var oldIndex = 0
            var newIndex = 0

            //Insert value in correct order
            while (newIndex < newSize && oldIndex < oldSize) {
                val oldKey = this.keys[oldIndex]
                val oldValue = this.values[oldIndex]
                // The first larger key is the insertion point, and the loop breaks before
                // consuming that old entry so the next loop copies it.
                if (oldKey > threadId) {
                    newKeys[newIndex] = threadId
                    newValues[newIndex] = value
                    newIndex++
                    break
                } else if (oldValue != null) {
                    newKeys[newIndex] = oldKey
                    newValues[newIndex] = oldValue
                    newIndex++
                }

                oldIndex++
            }

            // Every old slot was scanned without finding a larger key, so the new entry goes last,
            // at index numberOfValues.
            if (oldIndex == oldSize) {
                newKeys[numberOfValues] = threadId
                newValues[numberOfValues] = value
            } else {
                // Copies the remaining live entries after the inserted one. For keys [2,5,8] with
                // values [a,null,c], adding 6 gives [2,6,8].
                while (newIndex < newSize) {
                    val oldKey = this.keys[oldIndex]
                    val oldValue = this.values[oldIndex]
                    if (oldValue != null) {
                        newKeys[newIndex] = oldKey
                        newValues[newIndex] = oldValue
                        newIndex++
                    }

                    oldIndex++
                }
            }
        }

        return ThreadValueMap(newSize, newKeys, newValues)
    }

    fun set(threadId: Long, newValue: Any?): Boolean {
        val index = this.indexOfKey(threadId)
        // An absent id is not added; growing the map is left to addEntry.
        return if (index < 0) {
            false
        } else {
            // Writes into this instance's own values array rather than building a new map.
            this.values[index] = newValue
            true
        }
    }
}
