/*
 * Stores key/value pairs in an open-addressing table with one control byte per slot, packed eight
 * to a Long in control, beside parallel keys and values arrays. A key's scrambled hash is split in
 * two: hash1 picks where probing starts, and the low 7 bits, hash2, are stored as the control byte
 * of a full slot. Other byte values mark a free slot (128), a deleted slot (254) and the end
 * sentinel (0xFF). put goes through findIndex, which either finds the key or claims a slot,
 * calling maybeGrow first when growthLeft is spent. findValue finds a key and removes it through
 * removeAt, which leaves a deleted marker that later inserts can reuse.
 */
package unnamed

class ControlByteHashMap<K, V>(
    initialCapacity: Int = 6
) : BaseHashTable<K, V>() {

    /**
     * Counts the free slots that may still be filled before the table must grow. updateGrowthLeft
     * recomputes it from capacity and size, and findIndex lowers it only when it claims a free
     * slot.
     */
    private var growthLeft = 0

    init {
        // Zero passes this check; only negative capacities are rejected.
        if (initialCapacity < 0) {
            throwIllegalArgument("Capacity must be a positive value.")
        }

        allocate(capacityFor(initialCapacity))
    }

    private fun maybeGrow() {
        // At a capacity above 8 and a fill of at most 25/32, the table is reorganised at its
        // current size; otherwise it is enlarged. Example: capacity 15 and size 10 give 320 <=
        // 375, so rehash runs; size 12 gives 384 > 375, so resize runs.
        if (capacity > 8 && (size.toULong() * 32UL) <= (capacity.toULong() * 25UL)) {
            rehash()
        } else {
            val newCapacity = grownCapacity(capacity)
            this.resize(newCapacity)
        }
    }

    // Reorders the entries in place so that each one sits in the group its hash points at
    private fun rehash() {
        val control = control
        val capacity = capacity
        val keys = keys
        val values = values

        // After initControl, the loop treats a byte of 254 as an entry still to be placed and a
        // byte of 128 as a free slot. Any other byte is skipped.
        initControl(control, capacity)

        var index = 0
        var unusedSlot = -1
        while (index != capacity) {

            val group = index shr 3
            val bitPosition = (index and 7) shl 3
            val controlId = (control[group] shr bitPosition) and 0xFF

            // The last free slot seen is kept as scratch space for a later swap.
            if (controlId == 128L) {
                unusedSlot = index
                index++
                continue
            }

            if (controlId == 254L) {
                val key: K? = keys[index]
                // The multiply and xor-shift scramble hashCode. A null key hashes to 0 through
                // Kotlin's nullable hashCode.
                val hashCode = key.hashCode() * -862048943
                val hash = hashCode xor (hashCode shl 16)
                val hash1 = hash ushr 7
                val newSlot = findEmptySlot(hash1)

                // Both positions are measured from the probe start, wrapped to the table. If the
                // current slot and the found slot fall in the same group of 8, the entry stays
                // where it is. Example with capacity 15 and start 13: current slot 2 gives (2-13)
                // and 15 = 5, and slot 14 gives 1, so both are in group 0.
                val mask = hash1 and capacity
                val index2 = (newSlot - mask) and capacity
                val groupDistance = index2 / 8
                val oldIndexValue = (index - mask) and capacity
                val oldIndex = oldIndexValue / 8

                if (groupDistance != oldIndex) {
                    val group2 = newSlot shr 3
                    val bitPosition2 = (newSlot and 7) shl 3
                    // findEmptySlot only returns bytes equal to 128 or 254, so the target is
                    // either free or holds an entry that still has to be placed.
                    val oldControlId2 = (control[group2] shr bitPosition2) and 0xFF

                    if (oldControlId2 == 128L) {
                        //Transfer the control byte to a free slot
                        control[group2] =
                            (control[group2] and (0xFFL shl bitPosition2).inv()) or ((hash and 0x7F).toLong() shl bitPosition2)
                        control[group] = (control[group] and (0xFFL shl bitPosition).inv()) or (128L shl bitPosition)

                        //Move the entry to the free slot
                        keys[newSlot] = keys[index]
                        keys[index] = null
                        values[newSlot] = values[index]
                        values[index] = null
                        unusedSlot = index
                    } else {
                        //Set the control byte of an occupied slot
                        control[group2] =
                            (control[group2] and (0xFFL shl bitPosition2).inv()) or ((hash and 0x7F).toLong() shl bitPosition2)

                        //Find a free slot to use as swap space
                        if (unusedSlot == -1) {
                            unusedSlot = findUnusedSlot(control, index + 1, capacity)
                        }
                        //Move the key
                        keys[unusedSlot] = keys[newSlot]
                        // This is a three-way rotation through unusedSlot. The pending entry from
                        // newSlot ends up at index, the current entry moves to newSlot, and
                        // unusedSlot keeps a copy while its byte stays 128.
                        keys[newSlot] = keys[index]
                        keys[index] = keys[unusedSlot]
                        //Move the value
                        values[unusedSlot] = values[newSlot]
                        values[newSlot] = values[index]
                        values[index] = values[unusedSlot]
                        // Steps back so the entry just swapped into index is handled on the next
                        // pass.
                        index--
                    }
                    //Keep the cloned trailing group in sync
                    control[control.lastIndex] = control[0]
                    index++
                    continue

                } else {
                    //It does not need to be moved, only the control byte is updated
                    control[group] =
                        (control[group] and (0xFFL shl bitPosition).inv()) or ((hash and 0x7F).toLong() shl bitPosition)
                    //Keep the cloned trailing group in sync
                    control[control.lastIndex] = control[0]
                }
            }
            index++
        }
        updateGrowthLeft()
    }

    /**
     * Probes from hash1 in groups of 8, with a stride that grows by 8 each round (offsets 0, 8,
     * 24, 48 and so on). It returns the first slot whose byte is 128 or 254, and it keeps looping
     * if no such byte exists.
     */
    private fun findEmptySlot(hash1: Int): Int {
        val capacity = capacity

        var hash = hash1 and capacity
        var stride = 0

        while (true) {
            val control = control

            val group = hash shr 3
            val bitPosition = (hash and 7) shl 3
            val ctrl = control[group] ushr bitPosition
            // Reads the 8 bytes starting at slot hash, even when they straddle two Longs. The mask
            // is all ones when bitPosition > 0 and zero when it is 0, because a JVM shift by 64
            // acts as a shift by 0 and would otherwise OR in the whole next Long. Example: slot 13
            // reads bytes 5-7 of control[1] and bytes 0-4 of control[2].
            val s = (-bitPosition.toLong() shr 63) and (control[group+1] shl (64 - bitPosition))
            val or = ctrl or s

            // Flags bytes whose top bit is set and lowest bit is clear. That matches 128 and 254,
            // but not 0xFF or any full byte, since full bytes have the top bit clear.
            val emptyCheck = (or.inv() shl 7) and or and 0x8080808080808080u.toLong()
            if (emptyCheck != 0L) {
                val group = (emptyCheck.countTrailingZeroBits() shr 3)
                return (hash + group) and capacity
            }

            stride += 8
            hash = (hash + stride) and capacity
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = growthLeftFor(currentCapacity()) - size
    }

    private fun allocateControl(capacity: Int) {

        val array = if (capacity == 0) {
            EMPTY_CONTROL
        } else {
            // Example: capacity 7 gives ((7+15) and ~7) shr 3 = 2 Longs, and capacity 15 gives 3.
            // That covers the slots, the sentinel and a cloned copy of the first group.
            val groupCount = (capacity + 15) and 7.inv() shr 3
            val newArray = LongArray(groupCount)
            newArray.fill(0x8080808080808080u.toLong())
            newArray
        }

        control = array

        val controlIndex = capacity shr 3
        val group = array[controlIndex]
        val bitPosition = (capacity and 7) shl 3
        val bitMask = 0xFFL shl bitPosition
        // A byte of 0xFF at position capacity is never flagged as empty, and it never equals a
        // 7-bit hash2, so probing can neither claim it nor match it.
        array[controlIndex] = (group and bitMask.inv()) or bitMask

        updateGrowthLeft()
    }

    private fun allocate(initialCapacity: Int) {

        val newCapacity = if (initialCapacity > 0) {
            val newSlotCount = slotCountFor(initialCapacity)
            // Any positive request yields at least 7 slots, with slotCountFor doing the rounding;
            // a request of 0 keeps capacity 0 and uses EMPTY_CONTROL.
            kotlin.math.max(7, newSlotCount)
        } else {
            0
        }

        capacity = newCapacity

        allocateControl(newCapacity)
        @Suppress("UNCHECKED_CAST")
        keys = arrayOfNulls<Any>(newCapacity) as Array<K?>
        values = arrayOfNulls<Any>(newCapacity)
    }

    private fun resize(newCapacity: Int) {
        val oldControl = control
        val oldKeys = keys
        val oldValues = values

        //Store old values
        val oldCapacity = capacity
        // Replaces control, keys, values and capacity with fresh arrays. The loop below then
        // reinserts each full old slot without comparing keys, since stored keys are already
        // distinct.
        allocate(newCapacity)
        val currentControl = control
        val currentKeys = keys
        val currentValues = values
        val currentCapacity = capacity

        //Dirty rehash all slots
        for (index in 0 until oldCapacity) {
            val group = index shr 3
            val bitPosition = (index and 7) shl 3
            val controlId = (oldControl[group] shr bitPosition) and 0xFF

            // Free, deleted and sentinel bytes are all 128 or more, while full bytes hold a 7-bit
            // hash and are below 128.
            if (controlId >= 128L) {
                continue
            }

            val key = oldKeys[index]
            val hashCode = key.hashCode() * -862048943
            val hash = hashCode xor (hashCode shl 16)
            val hash1 = hash ushr 7
            val freeSlot = findEmptySlot(hash1)
            //Transfer the control byte to a free slot, marking it as full
            val group2 = freeSlot shr 3
            val bitPosition2 = (freeSlot and 7) shl 3
            val bitMask2 = 0xFFL shl bitPosition2

            val newControl = (currentControl[group2] and bitMask2.inv()) or ((hash and 0x7F).toLong() shl bitPosition2)
            currentControl[group2] = newControl

            //Also update the duplicate control byte
            val duplicatedControlIndex = (((freeSlot - 7) and currentCapacity) + (currentCapacity and 7)) shr 3
            currentControl[duplicatedControlIndex] = newControl

            currentKeys[freeSlot] = key
            currentValues[freeSlot] = oldValues[index]
        }
    }

    /**
     * Empties the table without shrinking it and keeps the current arrays.
     */
    fun clear() {
        size = 0

        val control = control
        if (control !== EMPTY_CONTROL) {
            control.fill(0x8080808080808080u.toLong())

            //Set the control byte right after the last slot to 0xFF
            val capacity = capacity
            val controlIndex = capacity shr 3
            val controlValue = control[controlIndex]
            val controlShift = ((capacity and 7) shl 3)
            control[controlIndex] = controlValue and (0xFFL shl controlShift).inv() or (0xFFL shl controlShift)
        }

        values.fill(null, 0, capacity)
        keys.fill(null, 0, capacity)

        updateGrowthLeft()
    }

    /**
     * Returns the slot that holds key. If the key is absent, it returns the bitwise inverse
     * (always negative) of a newly claimed slot, whose control byte and size are already set but
     * whose key and value the caller must still write.
     */
    @PublishedApi
    internal fun findIndex(key: K): Int {
        /**
         * Hashing the key
         */
        val hashCode = key.hashCode() * -862048943
        val hash = hashCode xor (hashCode shl 16)
        val hash1 = hash ushr 7
        val hash2 = hash and 0x7F
        //Get Starting Index
        val capacity = capacity
        var index: Int = hash1 and capacity

        var stride = 0

        while (true) {
            val group = control

            val position = index shr 3
            val shift = (index and 7) shl 3

            // Load the group of control bytes starting at index
            val or = group[position] ushr shift
            val control = (-shift.toLong() shr 63) and (group[position + 1] shl (64 - shift))
            val processedControl = or or control

            // Broadcasting hash2 makes each matching byte 0. The mask then flags the zero bytes as
            // candidates, and each candidate is confirmed by comparing the stored key.
            val xor = processedControl xor 0x0101010101010101L * hash2
            val matchMask = (xor - 0x0101010101010101L) and xor.inv() and 0x8080808080808080u.toLong()

            var matches = matchMask
            while (matches != 0L) {
                val groupIndex = (matches.countTrailingZeroBits() shr 3)

                val indexValue = (index + groupIndex) and capacity
                if (keys[indexValue] == key) {
                    return indexValue
                }
                // Clears the lowest flag so the next candidate is tried.
                matches = matches and matches - 1
            }

            // Unlike findEmptySlot, this flags only bytes of 128 (top bit set, bit 1 clear). A
            // deleted 254 does not end the search, because the key may sit further along the probe
            // sequence.
            val emptyCheck: Long = ((processedControl.inv() shl 6) and processedControl) and 0x8080808080808080u.toLong()
            if (emptyCheck != 0L) {
                // The slot chosen can come before the free byte that ended the search, because
                // findEmptySlot also accepts deleted slots.
                val slot: Int = findEmptySlot(hash1)
                // Growth is triggered only when growthLeft is 0 and the chosen slot is not a
                // deleted one.
                val freeSlot = if (growthLeft == 0 && ((this.control[slot shr 3] shr ((slot and 7) shl 3)) and 0xFF) != 254L) {
                    // If there is no growth left and destination slot is not broken, grow the map and find a new slot
                    maybeGrow()
                    findEmptySlot(hash1)
                } else {
                    slot
                }
                size++
                growthLeft -= if (((this.control[freeSlot shr 3] shr ((freeSlot and 7) shl 3)) and 0xFF) == 128L) 1 else 0
                //Set Control Byte
                val group = freeSlot shr 3
                val bitPosition = (freeSlot and 7) shl 3

                val control = this.control

                val bitMask = 0xFFL shl bitPosition
                val masked = control[group] and bitMask.inv()
                val controlIndex = (hash2.toLong()) shl bitPosition

                val newControl = masked or controlIndex
                control[group] = newControl

                //Also update the duplicate control byte
                val containerCapacity = this.capacity
                val duplicatedControlIndex = (((freeSlot - 7) and containerCapacity) + (containerCapacity and 7)) shr 3
                control[duplicatedControlIndex] = newControl
                //A negative result marks a newly claimed slot
                return freeSlot.inv()
            }

            stride += 8
            index = (index + stride) and capacity
        }
    }

    /**
     * Despite the name, a matching entry is removed through removeAt and its value returned. It
     * returns null when a free byte ends the search, and also when the stored value is null.
     */
    fun findValue(key: K): V? {
        val hashCode: Int = key.hashCode() * -862048943
        val hash = hashCode xor (hashCode shl 16)
        val hash2 = hash and 0x7F
        val capacity = capacity
        var index: Int = hash ushr 7

        var stride = 0;

        while (true) {
            val wrappedIndex = index and capacity
            val control = this.control

            val shiftedIndex = wrappedIndex shr 3
            val bitShift = (wrappedIndex and 7) shl 3

            // Load the group of control bytes starting at wrappedIndex
            val shiftedControl = control[shiftedIndex] ushr bitShift
            // This is the same two-Long group read as in findEmptySlot, masked for a zero shift.
            val nextShiftedControl = (control[shiftedIndex + 1] shl (64 - bitShift)) and (-bitShift.toLong() shr 63)
            val resultControl = shiftedControl or nextShiftedControl

            val xor = resultControl xor ((0x0101010101010101L) * hash2)
            val matchMask: Long = ((xor - 0x0101010101010101L) and (xor.inv())) and 0x8080808080808080u.toLong()

            var matches = matchMask
            var groupIndex = -1
            while (matches != 0L) {
                val candidateIndex = (((matches.countTrailingZeroBits()) shr 3) + (wrappedIndex)) and capacity
                val key1 = keys[candidateIndex]
                if (key1 == key) {
                    groupIndex = candidateIndex
                    break
                }
                matches = (matches) and (matches - 1)
            }
            if (groupIndex >= 0) {
                return removeAt(groupIndex)
            }

            //Break Loop if this is an empty spot (e.g searched key is not in table)
            val check: Long = ((resultControl.inv() shl 6) and resultControl) and 0x8080808080808080u.toLong()
            if (check != 0L) {
                return null
            }

            stride += 8
            // The wrap with capacity is applied at the top of the next pass.
            index = wrappedIndex + (stride)
        }
    }

    @PublishedApi
    internal fun removeAt(index: Int): V? {
        val capacity = this.capacity
        // Marking the slot 254 rather than 128 keeps probes going for keys placed beyond it.
        // growthLeft is not raised here, and an insert that later reuses this slot does not lower
        // it.
        size -= 1

        val control = this.control

        //Mark the current control byte as deleted
        val group = index shr 3
        val bitPosition = (index and 7) shl 3
        val control1 = control[group]
        val bitMask = (0xFFL shl bitPosition).inv()
        val masked = control1 and bitMask
        val shiftedSpecialMarker = 254L shl bitPosition
        val newControl = masked or shiftedSpecialMarker
        control[group] = newControl

        // Mirrors the change into the cloned tail, the same way resize does.
        val duplicatedControlIndex = (((index - 7) and capacity) + (capacity and 7)) shr 3
        control[duplicatedControlIndex] = newControl

        //Remove key
        keys[index] = null
        val value = values[index]
        values[index] = null
        @Suppress("UNCHECKED_CAST")
        return value as V?
    }

    fun put(key: K, value: V) {
        //A negative index means a new slot was claimed for the key
        val foundIndex = findIndex(key)
        // Both branches write the key, so an existing key object is replaced along with its value.
        val keyStored = foundIndex.inv() >= 0
        val index = if (keyStored) {
            foundIndex.inv()
        } else {
            foundIndex
        }
        //Add value
        keys[index] = key
        values[index] = value
    }
}
