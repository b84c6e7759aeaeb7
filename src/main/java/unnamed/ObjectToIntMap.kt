/*
 * Read side of an open-addressing map from object keys to Int values, with metadata bytes packed
 * eight per Long beside parallel keys and values arrays. Lookups hash the key, scan groups of
 * eight metadata bytes for a matching 7-bit tag, confirm by key equality, and stop at a group
 * holding an empty byte. equals, hashCode and toString visit occupied slots through forEachIndex.
 */
package unnamed

internal sealed class ObjectToIntMap<K> {
    @JvmField var size: Int = 0
    @JvmField var capacityMask: Int = 0
    @JvmField var metadata: LongArray = ControlBytes.empty
    @JvmField var keys: Array<Any?> = EmptyObjectArray
    @JvmField var values: IntArray = emptyIntArray()

    val capacity: Int
        get() = capacityMask

    fun size(): Int = size

    fun containsKey(key: K): Boolean = findKeyIndex(key) >= 0

    @PublishedApi
    internal fun findKeyIndex(key: K): Int {
        val hash1 = key.hashCode()
        // Scrambles the raw hashCode; its upper 25 bits pick the start slot and its low 7 bits
        // form the tag compared with metadata bytes.
        val hash2 = hash1.let { h ->
            val r = h * MurmurHashC1
            r xor (r shl 16)
        }
        val _capacityMask = capacityMask
        var probeOffset = 0
        var index = hash2 ushr 7
        while (true) {
            val slotOffset = index and _capacityMask
            // o is the Long holding this slot's byte and s that byte's bit shift, e.g. slot 10
            // gives o = 1, s = 16.
            val o = slotOffset shr 3
            val s = (slotOffset and 0x7) shl 3

            val bitmaskLSB = 0x0101010101010101L

            // Reads eight metadata bytes from slotOffset on, taking high bytes from the next Long;
            // the mask zeroes that part when s is 0, since a 64-bit shift would not clear it.
            val slot = (metadata[o] ushr s) or ((metadata[o + 1] shl (64 - s)) and ((-s).toLong() shr 63))

            val m1 = hash2.toLong() and 0x7f
            val m = (m1 * bitmaskLSB) xor slot
            // Sets the high bit of each byte whose value equals the tag; each candidate is still
            // checked by key equality below.
            var matchBitmask = ((m - bitmaskLSB) and m.inv() and (bitmaskLSB shl 7))
            while (matchBitmask != 0L) {
                val bitmaskOffset = matchBitmask.countTrailingZeroBits() shr 3
                val probeIndex = (slotOffset + bitmaskOffset) and _capacityMask
                if (this.keys[probeIndex] == key) return probeIndex
                matchBitmask = matchBitmask and (matchBitmask - 1)
            }

            // A byte with its high bit set and bit 1 clear marks an empty slot; any such byte in
            // the group ends the search with -1.
            val bitmaskEmpty1Bits = (slot.inv() shl 6)

            val anyEmptyMask = slot and bitmaskEmpty1Bits and (bitmaskLSB shl 7)
            if (anyEmptyMask != 0L) return -1

            // Each jump is 8 larger than the previous one (8, 16, 24), wrapped by the capacity
            // mask.
            probeOffset += 8
            index = slotOffset + probeOffset
        }
    }

    fun getValue(key: K): Int {
        val index = findKeyIndex(key)
        if (index < 0) {
            throw NoSuchElementException("There is no key $key in the map")
        }
        return values[index]
    }

    fun getValueOrDefault(key: K, defaultValue: Int): Int {
        val index = findKeyIndex(key)
        return if (index >= 0) values[index] else defaultValue
    }

    fun isEmpty(): Boolean = size == 0

    fun isNotEmpty(): Boolean = size != 0

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ObjectToIntMap<*>) return false

        @Suppress("UNCHECKED_CAST")
        other as ObjectToIntMap<Any?>

        if (other.size() != size()) return false

        // Each key is looked up in the other map; with equal sizes, finding every key with the
        // same value means the maps are equal.
        forEachIndex { slot ->
            val index = other.findKeyIndex(keys[slot])
            if (index < 0 || values[slot] != other.values[index]) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var hash = 0
        // Summing per-entry hashes makes the result independent of slot layout.
        forEachIndex { index ->
            hash += keys[index].hashCode() xor values[index].hashCode()
        }
        return hash
    }

    override fun toString(): String {
        if (isEmpty()) { return "{}" }

        val s = StringBuilder()
        s.append('{')

        var index = 0
        forEachIndex { slot ->
            val key = keys[slot]
            // A key that is this map itself prints as (this) so toString does not recurse.
            s.append(if (key === this) "(this)" else key)
            s.append("=")

            s.append(values[slot])

            if (index + 1 < size) { s.append(','); s.append(' ') }
            index++
        }

        s.append('}')
        return s.toString()
    }

    /** Calls [block] with the index of every occupied slot, scanning the metadata groups. */
    private inline fun forEachIndex(block: (index: Int) -> Unit) {
        val m = metadata
        // The final Long of metadata is never scanned.
        val lastIndex = m.size - 2
        val msb = 0x0101010101010101L shl 7
        for (i in 0..lastIndex) {
            var slot = m[i]
            // Groups whose eight bytes all have the high bit set and bit 0 clear hold nothing to
            // visit and are skipped.
            if (((slot.inv() shl 7) and slot and msb) != msb) {
                // Yields 8 for every group except the last, which yields 7.
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    // Bytes below 0x80 mark occupied slots.
                    if ((slot and 0xFFL) < 0x80L) {
                        block((i shl 3) + j)
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return
            }
        }
    }
}
