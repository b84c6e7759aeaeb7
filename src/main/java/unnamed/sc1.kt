/*
 * Stores several values per key in a ControlByteHashMap without allocating a list for single
 * entries. A key maps to the value itself until a second value arrives, and then to a MutableList.
 * put appends in insertion order and pop takes from the front, so each key's values come out first
 * in, first out.
 */
package unnamed

@JvmInline
internal value class MutableScatterMultiMap<K, V : Any>(
    private val map: ControlByteHashMap<K, Any>
) {

    // A key holds either a single value or a list of values
    fun pop(key: K): V? {
        val slot = map.get(key)
        return when (slot) {
            is MutableList<*> -> {
                val mutableSlot = slot as MutableList<Any?>
                // Takes the oldest value stored for this key.
                val result = mutableSlot.removeAt(0)
                if (mutableSlot.isEmpty()) {
                    map.findValue(key)
                }
                result as V
            }

            null -> null
            else -> {
                map.findValue(key)
                slot as V
            }
        }
    }

    fun put(key: K, value: V) {
        val index = map.findIndex(key)
        val inserting = index < 0
        val currentSlot = if (inserting) null else map.values[index]

        // A second value turns the single stored value into a two-element list, and later values
        // are appended to that list.
        val updated: Any? = if (currentSlot != null) {
            when (currentSlot) {
                is MutableList<*> -> (currentSlot as MutableList<V>).apply { add(value) }
                else -> mutableListOf(currentSlot, value)
            }
        } else {
            value
        }

        if (inserting) {
            // A negative result from findIndex encodes the free slot as its bitwise complement;
            // for example, -4 gives slot 3.
            val idx = index.inv()
            map.keys[idx] = key
            map.values[idx] = updated
        } else {
            map.values[index] = updated
        }
    }
}
