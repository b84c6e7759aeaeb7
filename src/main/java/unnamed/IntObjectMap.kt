package unnamed

private const val HashMultiplier = -0x3361d2af
private const val EachByteLowBit = 0x0101010101010101L
private const val EachByteHighBit = -0x7f7f7f7f7f7f7f80L

/**
 * [IntObjectMap] is a container with a lookup key of type [Int] and values of arbitrary type.
 *
 * Every slot has one metadata byte; the bytes are packed eight to a [Long] in [metadata],
 * and lookups probe one group of eight slots at a time.
 */
sealed class IntObjectMap<V> {
    @JvmField
    var metadata: LongArray = EmptyMetadataGroup
    @JvmField
    var keys: IntArray = EmptyKeyArray
    @JvmField
    var values: Array<Any?> = EmptyObjectArray
    /**
     * Used as the probe mask, so it must be zero or one less than a power of two; mask 15 wraps 17
     * to 1.
     */
    @JvmField
    var currentCapacity: Int = 0
    @JvmField
    var currentSize: Int = 0

    /**
     * The table capacity, also used as the mask for probe offsets.
     */
    val capacity: Int
        get() = currentCapacity

    /**
     * The number of key-value mappings in the map.
     */
    val size: Int
        get() = currentSize

    /**
     * Checks if the [key] exists in the map.
     *
     * @return `True` if the [key] exists, `False` otherwise.
     */
    fun containsKey(key: Int): Boolean {
        // spread the hash: the low 7 bits are matched against the metadata bytes, the rest picks the first slot
        val hash = key.hashCode() * HashMultiplier
        val mixedHash = hash xor (hash shl 16)
        // Seven bits only, so it never equals a metadata byte of 0x80 or above, which marks a slot
        // not in use.
        val controlByte = mixedHash and 0x7f
        val mask = currentCapacity
        var offset = (mixedHash ushr 7) and mask
        var shift = 0
        while (true) {
            val groups = metadata
            // read the 8 metadata bytes starting at slot `offset`, spanning two longs when unaligned
            val groupIndex = offset shr 3
            val bitOffset = (offset and 7) shl 3
            val low = groups[groupIndex] ushr bitOffset
            // The last mask is all ones when bitOffset is nonzero, else zero: a JVM shift by 64 is
            // a shift by 0 and would OR in the whole next long. Offset 13 reads slots 13-20 across
            // groups[1] and groups[2].
            val group = ((groups[groupIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or low
            // Multiplying by EachByteLowBit copies controlByte into all eight lanes, so the XOR
            // leaves a zero byte wherever the metadata matches.
            val candidates = (controlByte.toLong() * EachByteLowBit) xor group
            // Sets the high bit of each zero lane; it may also flag extra lanes, which is why each
            // candidate's key is compared.
            var indices = candidates.inv() and (candidates - EachByteLowBit) and EachByteHighBit
            while (indices != 0L) {
                // Trailing zeros divided by 8 give the lane number, which is added to the group
                // start and wrapped by the mask.
                val shiftTo = ((indices.countTrailingZeroBits() shr 3) + offset) and mask
                if (keys[shiftTo] == key) {
                    return true
                }
                indices = indices and (indices - 1L)
            }
            // A byte with bit 7 set and bit 1 clear anywhere in the group ends the probe with the
            // key absent.
            if ((group and (group.inv() shl 6) and EachByteHighBit) != 0L) return false
            shift += 8
            // The step grows by 8 each round, so from start 3 the probe visits 11, 27 and 51, each
            // wrapped by the mask.
            offset = (offset + shift) and mask
        }
    }

    /**
     * Checks if the [key] exists in the map.
     *
     * @return `True` if the [key] exists, `False` otherwise.
     */
    fun hasKey(key: Int): Boolean {
        // Same probe as containsKey; equals relies on it to tell a null value from a missing key.
        val hash = key.hashCode() * HashMultiplier
        val mixedHash = hash xor (hash shl 16)
        val controlByte = mixedHash and 0x7f
        val mask = currentCapacity
        var offset = (mixedHash ushr 7) and mask
        var shift = 0
        while (true) {
            val groups = metadata
            val groupIndex = offset shr 3
            val bitOffset = (offset and 7) shl 3
            val low = groups[groupIndex] ushr bitOffset
            val group = ((groups[groupIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or low
            val candidates = (controlByte.toLong() * EachByteLowBit) xor group
            var indices = candidates.inv() and (candidates - EachByteLowBit) and EachByteHighBit
            while (indices != 0L) {
                val shiftTo = ((indices.countTrailingZeroBits() shr 3) + offset) and mask
                if (keys[shiftTo] == key) {
                    return true
                }
                indices = indices and (indices - 1L)
            }
            if ((group and (group.inv() shl 6) and EachByteHighBit) != 0L) return false
            shift += 8
            offset = (offset + shift) and mask
        }
    }

    /**
     * Returns the value associated with the [key] in the map. If there is no [key],
     * returns `null`.
     *
     * @return the value associated with the [key] or `null`.
     */
    @Suppress("UNCHECKED_CAST")
    fun get(key: Int): V? {
        val hash = key.hashCode() * HashMultiplier
        val mixedHash = hash xor (hash shl 16)
        val controlByte = mixedHash and 0x7f
        val mask = currentCapacity
        var offset = (mixedHash ushr 7) and mask
        var offsetSlot = 0
        while (true) {
            val groups = metadata
            val groupIndex = offset shr 3
            val bitOffset = (offset and 7) shl 3
            val low = groups[groupIndex] ushr bitOffset
            val group = ((groups[groupIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or low
            val candidates = (controlByte.toLong() * EachByteLowBit) xor group
            var indices = candidates.inv() and (candidates - EachByteLowBit) and EachByteHighBit
            while (indices != 0L) {
                val shiftTo = ((indices.countTrailingZeroBits() shr 3) + offset) and mask
                if (keys[shiftTo] == key) {
                    return values[shiftTo] as V?
                }
                indices = indices and (indices - 1L)
            }
            // Also reached for a key stored with a null value, so null alone does not prove
            // absence.
            if ((group and (group.inv() shl 6) and EachByteHighBit) != 0L) return null
            offsetSlot += 8
            offset = (offset + offsetSlot) and mask
        }
    }

    /**
     * Return `True` if there are mappings in `this` map, otherwise `False`.
     */
    fun isNotEmpty(): Boolean =
        currentSize != 0

    /**
     * Return `True` if mappings in `this` map are not found, otherwise `False`.
     */
    fun isEmpty(): Boolean =
        currentSize == 0

    /**
     * Compare the specified [other] object with `this` [IntObjectMap] for equality and `true` will be returned
     * if the specified [other] object is a [IntObjectMap] that contains the same mappings.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntObjectMap<*>) return false
        // With equal sizes and unique keys, checking that each entry here appears in other is
        // enough.
        if (other.size != this.size) return false

        val keyArray = keys
        val valueArray = values
        val groups = metadata
        // The last long is only read as the upper half of unaligned probes, so iteration stops one
        // group short.
        val lastIndex = groups.size - 2
        for (i in 0..lastIndex) {
            var slot = groups[i]
            // A group is skipped only if every byte has bit 7 set and bit 0 clear; such bytes are
            // never in use.
            if (((slot.inv() shl 7) and slot and EachByteHighBit) != EachByteHighBit) {
                // the last group holds 7 slots, the others 8
                val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until slotCount) {
                    // a metadata byte below 0x80 marks a slot in use
                    if ((slot and 0xffL) < 0x80L) {
                        val index = (i shl 3) + j
                        val k2 = keyArray[index]
                        val v2 = valueArray[index]
                        if (v2 == null) {
                            // a null value only matches a null value stored under the same key
                            if (other.get(k2) != null || !other.hasKey(k2)) {
                                return false
                            }
                        } else if (v2 != other.get(k2)) {
                            return false
                        }
                    }
                    slot = slot shr 8
                }
                if (slotCount != 8) return true
            }
        }

        return true
    }

    /**
     * Returns an integer hashcode value for `this` [IntObjectMap].
     */
    override fun hashCode(): Int {
        val keyArray = keys
        val valueArray = values
        val groups = metadata
        val lastIndex = groups.size - 2
        var hash = 0
        for (i in 0..lastIndex) {
            var slot = groups[i]
            if (((slot.inv() shl 7) and slot and EachByteHighBit) != EachByteHighBit) {
                val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until slotCount) {
                    if ((slot and 0xffL) < 0x80L) {
                        val index = (i shl 3) + j
                        val key = keyArray[index]
                        val value = valueArray[index]
                        val keyHash = key.hashCode()
                        // Summing per-entry hashes is order-independent, so equal maps hash alike
                        // whatever their slot layout; a null value counts as 0.
                        hash += (value?.hashCode() ?: 0) xor keyHash
                    }
                    slot = slot shr 8
                }
                if (slotCount != 8) return hash
            }
        }
        return hash
    }

    /**
     * Returns `{}` string representation if the `this` [IntObjectMap] is empty, otherwise returns
     * a string representation of the content of the `this` [IntObjectMap] delimited by curly brackets.
     */
    override fun toString(): String {
        if (isEmpty()) return "{}"
        val s = StringBuilder()
        s.append('{')
        val keyArray = keys
        val valueArray = values
        val groups = metadata
        val lastIndex = groups.size - 2
        var jumped = 0
        for (i in 0..lastIndex) {
            var slot = groups[i]
            if (((slot.inv() shl 7) and slot and EachByteHighBit) != EachByteHighBit) {
                val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until slotCount) {
                    if ((slot and 0xffL) < 0x80L) {
                        val index = (i shl 3) + j
                        val k = keyArray[index]
                        val v = valueArray[index]
                        s.append(k)
                        s.append("=")
                        // Prints a placeholder for the map itself to avoid endless recursion.
                        s.append(if (v === this) "(this)" else v)
                        jumped++
                        if (jumped < currentSize) { // it's not a last entry
                            s.append(',')
                            s.append(' ')
                        }
                    }
                    slot = slot shr 8
                }
                if (slotCount != 8) break
            }
        }
        return s.append('}').toString()
    }
}
