/*
 * Maps Int keys to Int values by open addressing. Each slot has a control byte, packed eight to a
 * Long, and a key and value at the same index in parallel arrays. put goes through
 * findOrInsertSlot, which hashes the key into a probe start and a seven-bit tag and then scans
 * eight control bytes at a time. A missing key takes a slot from findEmptySlot. If growthLeft is
 * spent, rehashOrResize first either repacks the table in place or moves every entry into larger
 * arrays. Writes to the first control bytes are mirrored into a trailing copy so that group reads
 * can wrap.
 */
package unnamed

/**
 * Open-addressing hash map of Int keys to Int values. Slot states are kept as packed
 * control bytes; keys and values live in parallel arrays.
 *
 * @constructor Creates a new [IntIntHashMap].
 * @param initialCapacity Requested initial capacity; must not be negative.
 */

public class IntIntHashMap(initialCapacity: Int = 6) : BaseMap() {
    // Free slots left before an insertion has to clean up or grow the table.
    private var growthLeft: Int = 0

    init {
        if (initialCapacity < 0) {
            throwIllegalArgumentException("Capacity must be a positive value.")
        }
        allocate(ControlBytes.normalizeCapacity(initialCapacity))
    }

    // Allocation controls and size modification.

    private fun rehashOrResize() {
        // Rehash in place only while the table is larger than 8 and at most 25/32 full. For
        // example, capacity 15 with size 11 gives 352 <= 375 and cleans up, while size 12 gives
        // 384 > 375 and grows. The ULong math keeps the products from overflowing.
        if (capacity > 8 && size.toULong() * 32UL <= capacity.toULong() * 25UL) {
            cleanupDeleted()
        } else {
            resize(ControlBytes.nextCapacity(capacity))
        }
    }

    /**
     * After ControlBytes.resetControls, the loop treats each slot marked 0xFE as an entry still to
     * be placed and each 0x80 slot as free. It then recomputes growthLeft from the repacked
     * layout.
     */
    private fun cleanupDeleted() {
        val controls = controls
        val capacity = capacity
        val keys = keys
        val values = values
        ControlBytes.resetControls(controls, capacity)

        var firstEmptyIndex = -1
        var index = 0
        while (index != capacity) {
            val groupIndex = index shr 3
            val shift = (index and 0x7) shl 3
            val control = (controls[groupIndex] shr shift) and 0xFFL
            if (control == 0x80L) {
                // Empty slot: remember it as a swap target.
                firstEmptyIndex = index
                index += 1
                continue
            }
            if (control == 0xFEL) {
                // This is the same hash as findOrInsertSlot: the bits above the low seven pick the
                // home position, and the low seven become the tag.
                val whole = keys[index].hashCode() * -862048943
                val hash = whole xor (whole shl 16)
                val hash1 = hash ushr 7
                val newIndex = findEmptySlot(hash1)
                val targetGroupIndex = hash1 and capacity
                val probeOffset1 = (newIndex - targetGroupIndex) and capacity
                val probeOffset = (index - targetGroupIndex) and capacity
                // If the free slot and the current slot fall in the same eight-slot probe group
                // counted from home, the entry stays and only gets its tag back. For example, home
                // 3, current 5 and target 9 give offsets 2 and 6, both in group 0.
                if (probeOffset1 / 8 != probeOffset / 8) {
                    val newGroupIndex = newIndex shr 3
                    val oldControl = controls[newGroupIndex]
                    val newShift = (newIndex and 0x7) shl 3
                    if (((oldControl shr newShift) and 0xFFL) == 0x80L) {
                        // Target slot is empty: move the entry there and free this slot.
                        controls[newGroupIndex] = (oldControl and (0xFFL shl newShift).inv()) or
                                ((hash and 0x7f).toLong() shl newShift)
                        controls[groupIndex] = (controls[groupIndex] and (0xFFL shl shift).inv()) or
                                (0x80L shl shift)
                        keys[newIndex] = keys[index]
                        keys[index] = 0
                        values[newIndex] = values[index]
                        values[index] = 0
                        firstEmptyIndex = index
                    } else {
                        // Target slot is taken: swap through a free slot and recheck this index.
                        controls[newGroupIndex] = ((hash and 0x7f).toLong() shl newShift) or
                                (oldControl and (0xFFL shl newShift).inv())
                        if (firstEmptyIndex == -1) {
                            firstEmptyIndex = ControlBytes.findNextEmptyIndex(controls, index + 1, capacity)
                        }
                        keys[firstEmptyIndex] = keys[newIndex]
                        keys[newIndex] = keys[index]
                        keys[index] = keys[firstEmptyIndex]
                        values[firstEmptyIndex] = values[newIndex]
                        values[newIndex] = values[index]
                        values[index] = values[firstEmptyIndex]
                        // The swap used a free slot as scratch space. Stepping back makes the loop
                        // revisit this index, which now holds the entry taken from newIndex and
                        // still needs placing.
                        index -= 1
                    }
                    // Copy the first seven control bytes into the last Long, with the high bit set
                    // in its top byte, so that reads past the end see the table start again.
                    controls[controls.lastIndex] = (controls[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
                    index += 1
                    continue
                }
                controls[groupIndex] = ((hash and 0x7f).toLong() shl shift) or
                        ((0xFFL shl shift).inv() and controls[groupIndex])
                controls[controls.lastIndex] = (controls[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
            }
            index += 1
        }
        updateGrowthLeft()
    }

    /**
     * Probes for the first byte with its top bit set and lowest bit clear, which matches 0x80 and
     * 0xFE but not the 0xFF sentinel. The stride grows by 8 each round, giving offsets 0, 8, 24,
     * 48 and so on.
     */
    private fun findEmptySlot(hash1: Int): Int {
        val capacity = capacity
        var entryIndex = hash1 and capacity
        var stride = 0
        while (true) {
            val controls = controls
            val groupIndex = entryIndex shr 3
            val shift = (entryIndex and 0x7) shl 3
            // Reads eight control bytes starting at entryIndex across two Longs. The mask drops
            // the upper part when shift is 0, because shl 64 on the JVM shifts by 0 and would pull
            // in the whole next Long.
            val rawControl = ((controls[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                    (controls[groupIndex] ushr shift)
            val emptyMask = rawControl and (rawControl.inv() shl 7) and 0x8080808080808080UL.toLong()
            if (emptyMask != 0L) {
                // The lowest flagged bit gives the byte offset within the group; for example, bit
                // 23 means offset 2.
                return (entryIndex + (emptyMask.countTrailingZeroBits() shr 3)) and capacity
            }

            stride += 8
            entryIndex = (entryIndex + stride) and capacity
        }
    }

    /**
     * Returns the slot of an existing key, or the bitwise inverse of a newly claimed slot so that
     * the result is negative. A new slot gets its tag and size grows, but the caller writes the
     * key and value.
     */
    private fun findOrInsertSlot(key: Int): Int {
        val whole = key.hashCode() * -862048943
        val hash = whole xor (whole shl 16)
        val hash2 = hash ushr 7
        val hash1 = hash and 0x7F
        val capacity = capacity
        var entryIndex = hash2 and capacity
        var stride = 0
        while (true) {
            val controls = controls
            val groupIndex = entryIndex shr 3
            val shift = (entryIndex and 0x7) shl 3
            val rawControl = ((controls[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                    (controls[groupIndex] ushr shift)
            val hashBits = hash1.toLong()
            val rawHash = rawControl xor (hashBits * 72340172838076673L)
            // Flags bytes whose control may equal the tag. Each flag is confirmed by comparing
            // keys, and match and (match - 1) clears the lowest flag.
            var match = rawHash.inv() and (rawHash - 72340172838076673L) and 0x8080808080808080UL.toLong()
            while (match != 0L) {
                val probedIndex = ((match.countTrailingZeroBits() shr 3) + entryIndex) and capacity
                if (keys[probedIndex] == key) {
                    return probedIndex
                }
                match = match and (match - 1L)
            }

            // Only a byte of exactly 0x80 has bit 7 set and bit 1 clear. An empty slot in the
            // group therefore proves the key is absent, while 0xFE slots let the probe go on.
            if (((rawControl.inv() shl 6) and rawControl and 0x8080808080808080UL.toLong()) != 0L) {
                var indexToInsert = findEmptySlot(hash2)
                // Reusing a 0xFE slot does not consume growthLeft, so rehashing is needed only
                // when growthLeft is 0 and the chosen slot is empty.
                if (growthLeft == 0 &&
                    ((this.controls[indexToInsert shr 3] shr ((indexToInsert and 0x7) shl 3)) and 0xFFL) != 0xFEL
                ) {
                    // No room left: drop deleted slots or grow, then probe again.
                    rehashOrResize()
                    indexToInsert = findEmptySlot(hash2)
                }
                size += 1
                // Re-read the controls and capacity, because rehashOrResize may have replaced
                // them.
                val newControls = this.controls
                val insertGroupIndex = indexToInsert shr 3
                val oldControl = newControls[insertGroupIndex]
                val insertShift = (indexToInsert and 0x7) shl 3
                growthLeft -= if (((oldControl shr insertShift) and 0xFFL) == 0x80L) 1 else 0
                val newCapacity = this.capacity
                val newControl = ((0xFFL shl insertShift).inv() and oldControl) or (hashBits shl insertShift)
                // Apply controls to both edges
                newControls[insertGroupIndex] = newControl
                // Mirror write into the trailing copy. With capacity 15, index 2 maps to group
                // ((2-7) and 15) + 7 = 18 shr 3 = 2. Index 10 maps back to its own group 1, so
                // that write just repeats.
                newControls[(((indexToInsert - 7) and newCapacity) + (newCapacity and 0x7)) shr 3] = newControl
                return indexToInsert.inv()
            }
            stride += 8
            entryIndex = (entryIndex + stride) and capacity
        }
    }

    // Map allocation and resizing.

    private fun updateGrowthLeft() {
        growthLeft = ControlBytes.countEmpty(currentCapacity()) - size
    }

    private fun initControls(capacity: Int) {
        val controls: LongArray
        if (capacity == 0) {
            controls = ControlBytes.EMPTY_CONTROLS
        } else {
            // Room for capacity slots, the sentinel and a seven-byte tail copy, rounded up to
            // whole Longs. For example, capacity 7 gives (22 and -8) shr 3 = 2 Longs.
            controls = LongArray(((capacity + 15) and 7.inv()) shr 3)
            controls.fill(-9187201950435737472L)
        }
        this.controls = controls
        val sentinelMask = 0xFFL shl ((capacity and 0x7) shl 3)
        // Set the byte at index capacity to 0xFF as the end sentinel. With capacity 7, this is the
        // top byte of the first Long.
        controls[capacity shr 3] = (controls[capacity shr 3] and sentinelMask.inv()) or sentinelMask
        updateGrowthLeft()
    }

    private fun allocate(initialCapacity: Int) {
        capacity = when {
            // Positive requests get at least 7 slots.
            initialCapacity > 0 -> maxOf(7, ControlBytes.capacityForSize(initialCapacity))
            else -> 0
        }
        initControls(capacity)
        keys = IntArray(capacity)
        values = IntArray(capacity)
    }

    private fun resize(newCapacity: Int) {
        val oldControls = controls
        val oldKeys = keys
        val oldValues = values
        val oldCapacity = capacity

        allocate(newCapacity)

        val newControls = controls
        val newKeys = keys
        val newValues = values
        val newCapacity = capacity

        for (index in 0 until oldCapacity) {
            // Control bytes below 0x80 are tags of full slots. Their keys are already distinct, so
            // they go straight to an empty slot without a key comparison.
            if (((oldControls[index shr 3] shr ((index and 0b111) shl 3)) and 0xFFL) < 0x80L) {
                val oldKey = oldKeys[index]
                val whole = oldKey.hashCode() * -862048943
                val hash = whole xor (whole shl 16)
                val newIndex = findEmptySlot(hash ushr 7)
                val groupIndex = newIndex shr 3
                val shift = (newIndex and 0x7) shl 3
                val newControl = (newControls[groupIndex] and (0xFFL shl shift).inv()) or
                        ((hash and 0x7F).toLong() shl shift)
                // Apply controls to both edges
                newControls[groupIndex] = newControl
                newControls[(((newIndex - 7) and newCapacity) + (newCapacity and 0x7)) shr 3] = newControl
                newKeys[newIndex] = oldKey
                newValues[newIndex] = oldValues[index]
            }
        }
    }

    // Map modifications.
    /** Removes all entries from the map. */
    public fun clear() {
        size = 0
        // Only the controls and sentinel are reset; the key and value arrays are left as they are.
        if (controls !== ControlBytes.EMPTY_CONTROLS) {
            controls.fill(-9187201950435737472L)
            val controls = controls
            val capacity = capacity
            val sentinelMask = 0xFFL shl ((capacity and 0x7) shl 3)
            controls[capacity shr 3] = (controls[capacity shr 3] and sentinelMask.inv()) or sentinelMask
        }
        updateGrowthLeft()
    }

    /** Stores [value] under [key], replacing any previous value. */
    public fun put(key: Int, value: Int) {
        // A negative result marks a newly claimed slot, so invert it to get the index; the key and
        // value are written in both cases.
        var index = findOrInsertSlot(key)
        if (index < 0) {
            index = index.inv()
        }
        keys[index] = key
        values[index] = value
    }
}
