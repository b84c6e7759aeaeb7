/*
 * Maps Long keys to object values with open addressing: one control byte per slot, packed eight to
 * a Long in metadata, plus keys and values arrays indexed by the same slot. containsKey and get
 * share one probe. It hashes the key, splits the hash into a 7-bit tag h2 and a start index, then
 * tests 8 control bytes at once until the key matches or a group holds an empty slot. equals,
 * hashCode and toString walk metadata word by word and read only slots whose control byte is below
 * 0x80. The fields are mutable @JvmField vars.
 */
package unnamed

sealed class LongObjectHashMap<V> {
    /**
     * The probes use this value directly as the mask in index and _capacity, so every probed index
     * falls within 0.._capacity.
     */
    @JvmField
    var _capacity: Int = 0

    @JvmField
    var _size: Int = 0

    /**
     * Byte j of word i is the control byte of slot i*8+j; a byte below 0x80 marks a full slot
     * holding its key's h2. Probes also read the word after a slot's own word.
     */
    @JvmField
    var metadata: LongArray = ControlBytes.empty

    @JvmField
    var keys: LongArray = EmptyHolder.emptyArray

    @JvmField
    var values: Array<Any?> = EmptyValues.values

    val capacity: Int get() = _capacity

    val size: Int get() = _size

    val isEmpty: Boolean get() = _size == 0

    fun containsKey(key: Long): Boolean {
        // The key hash is multiplied and mixed with its own left shift; the low 7 bits become the
        // tag h2 and the remaining bits choose the starting slot.
        val scrambled = key.hashCode() * -862048943
        val hash = scrambled xor (scrambled shl 16)
        val h2 = hash and 0x7F
        val mask = _capacity
        var probeOffset = 0
        var probeIndex = (hash ushr 7) and mask
        while (true) {
            val m = metadata
            val wordIndex = probeIndex shr 3
            // When bitOffset is 0 the mask (-bitOffset shr 63) is 0 and drops the next word,
            // because a JVM shift by 64 would leave it unshifted. For probeIndex 10, wordIndex is
            // 1 and bitOffset 16, so the group is bytes 2..7 of word 1 followed by bytes 0..1 of
            // word 2.
            val bitOffset = (probeIndex and 7) shl 3
            // The group of 8 control bytes may span two metadata words
            val metadataHolder = (m[wordIndex] ushr bitOffset) or
                ((m[wordIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63))
            // Broadcasting h2 into all 8 bytes and XORing leaves a zero byte wherever the control
            // byte equals h2. The next line sets the top bit of those bytes, possibly with false
            // hits, which the key comparison then filters out.
            val matched = h2 * 0x0101010101010101L xor metadataHolder
            val sameEntries = matched.inv() and (matched - 0x0101010101010101L) and 0x8080808080808080UL.toLong()
            var slotsToCheck = sameEntries
            do {
                // x and (x.inv() + 1) isolates the lowest set bit; its trailing-zero count divided
                // by 8 is the byte, and so the slot offset, within the group.
                val slotLowestBit = slotsToCheck and slotsToCheck.inv() + 1
                if (slotLowestBit == 0L) break
                val slot = (probeIndex + (slotLowestBit.countTrailingZeroBits() shr 3)) and mask
                if (keys[slot] == key)
                    return true

                slotsToCheck = slotsToCheck xor slotLowestBit
            } while (true)
            // Stop probing once the group contains an empty slot
            if (metadataHolder and (metadataHolder.inv() shl 6) and 0x8080808080808080UL.toLong() != 0L) return false
            // Each miss widens the step by 8, so from start s the probe visits s, s+8, s+24, s+48
            // and so on, each masked by _capacity.
            probeOffset += 8
            probeIndex = (probeIndex + probeOffset) and mask
        }
    }

    /**
     * Uses the same probe as containsKey but returns the value at the matching slot. A null result
     * means either no mapping or a stored null.
     */
    operator fun get(key: Long): V? {
        val scrambled = key.hashCode() * -862048943
        val hash = scrambled xor (scrambled shl 16)
        val h2 = hash and 0x7F
        val mask = _capacity
        var probeOffset = 0
        var probeIndex = (hash ushr 7) and mask
        while (true) {
            val m = metadata
            val wordIndex = probeIndex shr 3
            val bitOffset = (probeIndex and 7) shl 3
            // The group of 8 control bytes may span two metadata words
            val metadataHolder = (m[wordIndex] ushr bitOffset) or
                ((m[wordIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63))
            val matched = h2 * 0x0101010101010101L xor metadataHolder
            val sameEntries = matched.inv() and (matched - 0x0101010101010101L) and 0x8080808080808080UL.toLong()
            var slotsToCheck = sameEntries
            do {
                val slotLowestBit = slotsToCheck and slotsToCheck.inv() + 1
                if (slotLowestBit == 0L) break
                val slot = (probeIndex + (slotLowestBit.countTrailingZeroBits() shr 3)) and mask
                if (keys[slot] == key)
                    return values[slot] as V

                slotsToCheck = slotsToCheck xor slotLowestBit
            } while (true)
            // Stop probing once the group contains an empty slot
            if (metadataHolder and (metadataHolder.inv() shl 6) and 0x8080808080808080UL.toLong() != 0L) return null
            probeOffset += 8
            probeIndex = (probeIndex + probeOffset) and mask
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LongObjectHashMap<*>) {
            return false
        }
        val o = other as LongObjectHashMap<V>
        // Two maps that represent the same mappings must have the same size.
        if (o.size != size) {
            return false
        }

        val k = keys
        val v = values
        val m = metadata
        val lastMetadataIndex = m.size - 2
        for (i in 0..lastMetadataIndex) {
            var slotMask = m[i]
            // A word is skipped only when every byte has its top bit set and its lowest bit clear;
            // a full slot has its top bit clear, so any word holding one is scanned.
            if ((slotMask.inv() shl 7) and slotMask and 0x8080808080808080UL.toLong() != 0x8080808080808080UL.toLong()) {
                // This gives 8 for each word before lastMetadataIndex and 7 for that word itself:
                // i - last is 0 there, its inverse is -1, and ushr 31 yields 1.
                val significantSlots = 8 - ((i - lastMetadataIndex).inv() ushr 31)
                for (j in 0 until significantSlots) {
                    if (slotMask and 0xFF < 0x80L) {
                        val slot = (i shl 3) + j
                        val key = k[slot]
                        val value = v[slot]
                        // A stored null matches only if the other map maps the key to null too,
                        // which needs both o[key] == null and containsKey, since get also returns
                        // null for absent keys.
                        val valueObj = if (value == null) (if ((o[key] != null) || !o.containsKey(key)) return false else null) else o[key]
                        if (value != valueObj) {
                            return false
                        }
                    }
                    slotMask = slotMask shr Byte.SIZE_BITS
                }
                // the last group holds fewer than 8 slots
                if (significantSlots != 8) {
                    // no more data to check
                    return true
                }
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var h = 0
        val k = keys
        val v = values
        val m = metadata
        val lastMetadataIndex = m.size - 2
        for (i in 0..lastMetadataIndex) {
            var slotMask = m[i]
            if ((slotMask.inv() shl 7) and slotMask and 0x8080808080808080UL.toLong() != 0x8080808080808080UL.toLong()) {
                val significantSlots = 8 - ((i - lastMetadataIndex).inv() ushr 31)
                for (j in 0 until significantSlots) {
                    if (slotMask and 0xFF < 0x80L) {
                        val slot = (i shl 3) + j
                        val key = k[slot]
                        val value = v[slot]
                        // Summing value hash XOR key hash per entry makes the result independent
                        // of slot order, so maps holding the same entries hash alike whatever
                        // their layout.
                        h += (value?.hashCode() ?: 0).xor(key.hashCode())
                    }
                    slotMask = slotMask shr Byte.SIZE_BITS
                }
                // the last group holds fewer than 8 slots
                if (significantSlots != 8) {
                    // no more data to check
                    return h
                }
            }
        }
        return h
    }

    override fun toString(): String {
        if (isEmpty) {
            return "{}"
        }

        return StringBuilder().apply {
            append('{')

            val k = keys
            val v = values
            val m = metadata
            val lastMetadataIndex = m.size - 2
            var counter = 0
            for (i in 0..lastMetadataIndex) {
                var slotMask = m[i]
                if ((slotMask.inv() shl 7) and slotMask and 0x8080808080808080UL.toLong() != 0x8080808080808080UL.toLong()) {
                    val significantSlots = 8 - ((i - lastMetadataIndex).inv() ushr 31)
                    for (j in 0 until significantSlots) {
                        if (slotMask and 0x80L == 0x0L) {
                            val slot = (i shl 3) + j
                            val key = k[slot]
                            val value = v[slot]
                            // A value that is this map itself prints as (this) instead of
                            // recursing into its own toString.
                            append(key).append("=").append(if (value === this@LongObjectHashMap) "(this)" else value)
                            // counter counts the entries written, so no separator follows the
                            // _size-th entry.
                            if (++counter < _size) {
                                append(',').append(' ')
                            }
                        }
                        slotMask = slotMask shr Byte.SIZE_BITS
                    }
                    // the last group holds fewer than 8 slots
                    if (significantSlots != 8) {
                        // no more data to check
                        break
                    }
                }
            }
            append('}')
        }.toString()
    }
}
