package unnamed

/**
 * An int -> Object hash map backed by a Swiss Tables implementation.
 *
 * Control bytes: 0x80 marks an empty slot, 0xFE a deleted slot, 0xFF the sentinel;
 * an occupied slot stores the low 7 bits of the mixed hash.
 *
 * @constructor Creates a [IntHashMap] with the specified [initialCapacity].
 *
 * @see [IntObjectMap]
 *
 * @throws [IllegalArgumentException] when initial capacity is negative.
 */
public class IntHashMap<V>(
    initialCapacity: Int = DefaultCapacity,
) : IntObjectMap<V>() {

    // The number of empty slots available before a rehash is needed.
    private var growthLeft: Int = 0

    /**
     * Rehashes the map, changing the capacity to the appropriate size depending on
     * its current size and capacity.
     */
    private fun rehashIfNeeded() {
        // Rehash in place when more than 8 slots exist and size is at most 25/32 of capacity
        // (capacity 15: size up to 11); otherwise grow the table.
        if (_capacity > 8 && size.toULong() * 32uL <= _capacity.toULong() * 25uL) {
            rehash()
        } else {
            resize(ControlBytes.nextBucketCount(_capacity))
        }
    }

    /**
     * Rehashes the map in place to remove any deleted slots.
     */
    private fun rehash() {
        val metadata = metadata
        val capacity = _capacity

        ControlBytes.setSentinels(metadata, capacity)

        var firstDeletedSlot = -1
        var i = 0
        while (i != capacity) {
            // Load the current metadata byte at index `i`.
            var g = metadata[i shr 3]
            // Each Long holds 8 control bytes; slot i is byte (i and 7) of word i shr 3.
            g = g shr ((i and 7) shl 3)
            g = g and 0xFFL

            if (g == 0x80L) {
                // If it's already empty, keep track of this slot for hole swaps.
                firstDeletedSlot = i
            } else if (g == 0xFEL) {
                // Calculate the original slot.
                val hash = keys[i].hashCode()
                // Same mixing as findOrInsertSlot: the high bits give the probe start and the low
                // 7 bits the stored control byte.
                val mixed = (hash * 0xcc9e2d51.toInt()).let { it xor (it shl 16) }
                val h1 = mixed ushr 7
                val newSlot = findInsertSlot(h1)
                // The entry stays where it is when it already sits in the same 8-slot group,
                // counted from its probe start, as the slot it would get now.
                val probeStart = h1 and capacity

                // If the slot has already been processed as a hole swap, then skip rehashing it.
                if (((newSlot - probeStart) and capacity) / 8 != ((i - probeStart) and capacity) / 8) {
                    // If the new slot is EMPTY, then we just update its control byte, mark
                    // the current byte as EMPTY, and do a hole swap of the objects.
                    val ng = metadata[newSlot shr 3]
                    val nbs = (newSlot and 7) shl 3
                    if (((ng shr nbs) and 0xFFL) == 0x80L) {
                        // Update the control byte.
                        metadata[newSlot shr 3] =
                            ng and (0xFFL shl nbs).inv() or
                                ((mixed and 0x7F).toLong() shl nbs)
                        metadata[i shr 3] = metadata[i shr 3] and (0xFFL shl (i and 7 shl 3)).inv() or
                            (0x80L shl (i and 7 shl 3))

                        // Swap the key/value.
                        keys[newSlot] = keys[i]
                        keys[i] = 0
                        values[newSlot] = values[i]
                        values[i] = null

                        firstDeletedSlot = i
                    } else {
                        // The new slot was marked DELETED, so we mark it OCCUPIED with H2(hash).
                        metadata[newSlot shr 3] =
                            ((mixed and 0x7F).toLong() shl nbs) or
                                (ng and (0xFFL shl nbs).inv())

                        if (firstDeletedSlot == -1)
                            // A scratch slot is needed for the three-way swap below.
                            firstDeletedSlot = ControlBytes.findNextEmptySlot(metadata, i + 1, capacity)

                        // Swap the key/values.
                        keys[firstDeletedSlot] = keys[newSlot]
                        keys[newSlot] = keys[i]
                        keys[i] = keys[firstDeletedSlot]
                        values[firstDeletedSlot] = values[newSlot]
                        values[newSlot] = values[i]
                        values[i] = values[firstDeletedSlot]

                        // Do not iterate yet since this slot now holds another entry that
                        // still needs to be processed.
                        i--
                    }
                    // Copy the first seven control bytes past the sentinel so group reads that
                    // wrap around the end see them.
                    metadata[metadata.lastIndex] =
                        metadata[0] and 0xFFFFFFFFFFFFFFL or (0x80L shl 56)
                } else {
                    // The new slot was originally the same as the current one, just update
                    // the control byte to OCCUPIED.
                    metadata[i shr 3] = metadata[i shr 3] and (0xFFL shl (i and 7 shl 3)).inv() or
                        ((mixed and 0x7F).toLong() shl (i and 7 shl 3))

                    metadata[metadata.lastIndex] = metadata[0] and 0xFFFFFFFFFFFFFFL or (0x80L shl 56)
                }
            }
            i++
        }

        // Deleted slots are now reclaimed, so the growth budget is recomputed from size.
        resetGrowthLeft()
    }

    /**
     * Finds the proper slot for [key] within the hash table.
     */
    private fun findOrInsertSlot(key: Int): Int {
        // The probe start is masked with capacity, which is used as a bit mask.
        val mixed = (key.hashCode() * 0xcc9e2d51.toInt()).let { it xor (it shl 16) }
        val hash = mixed ushr 7
        val h2 = (mixed and 0x7f)

        val capacity = _capacity
        var probeOffset = hash and capacity
        var probeIndex = 0

        while (true) {
            val metadata = metadata
            var m = metadata[probeOffset shr 3]
            val bs = (probeOffset and 7) shl 3
            m = m ushr bs
            // Kotlin masks shift counts to 6 bits, so shl 64 would be shl 0; the mask drops the
            // next word when the group is word-aligned.
            m = m or ((metadata[(probeOffset shr 3) + 1] shl (64 - bs)) and (-(bs).toLong() shr 63))

            // Bytes of the group that equal h2 (0x8080808080808080 keeps the high bit of each byte).
            val matches = m xor (h2.toLong() * 72340172838076673L)
            // This zero-byte test can also flag a non-matching byte, so the key is still compared
            // below.
            var bits = matches.inv() and (matches - 72340172838076673L) and -9187201950435737472L

            while (bits != 0L) {
                // The lowest set bit gives the byte offset of the candidate within the group.
                val matchOffset = bits.countTrailingZeroBits() shr 3
                val slot = probeOffset + matchOffset and capacity

                if (keys[slot] == key) {
                    return slot
                }

                bits = bits and (bits - 1L)
            }

            // If there are any EMPTY slots, then this group has never been full. It's time
            // to insert the new key in the first available EMPTY/DELETED slot.
            if ((m.inv() shl 6) and m and -9187201950435737472L != 0L) {
                // After this point, `slot` points to the first available index where
                // the key can be inserted, whether it's EMPTY, or DELETED.
                var slot = findInsertSlot(hash)

                // Inserting into a DELETED slot does not need growth, so a full budget only forces
                // a rehash when the chosen slot is EMPTY.
                if (
                    growthLeft == 0 &&
                    (this.metadata[slot shr 3] shr ((slot and 7) shl 3)) and 0xFFL != 0xFEL
                ) {
                    // Allocation limit has been reached, rehash!
                    rehashIfNeeded()
                    // The table may have moved or grown, so the slot is searched again.
                    slot = findInsertSlot(hash)
                }

                // The caller must store the key and value at the returned slot.
                size++

                // Only an EMPTY slot uses up growth; reusing a DELETED one does not.
                val newMetadata = this.metadata
                val mm = newMetadata[slot shr 3]
                val nbs = (slot and 7) shl 3
                growthLeft -= if (((mm shr nbs) and 0xFFL) == 0x80L) 1 else 0

                val capacity = _capacity
                val finished = (mm and (0xFFL shl nbs).inv()) or
                    (h2.toLong() shl nbs)

                newMetadata[slot shr 3] = finished
                newMetadata[((slot - 7) and capacity) + (capacity and 7) shr 3] =
                    finished
                return slot
            }

            // Probe offsets grow by 8, 16, 24 and so on, wrapping with the capacity mask.
            probeIndex += 8
            probeOffset = probeOffset + probeIndex and capacity
        }
    }

    /**
     * Finds the first available slot to insert a new key.
     */
    private fun findInsertSlot(hash1: Int): Int {
        val capacity = _capacity
        var probeOffset = hash1 and capacity
        var probeIndex = 0

        while (true) {
            val metadata = metadata
            var m = metadata[probeOffset shr 3]
            val bs = (probeOffset and 7) shl 3
            m = m ushr bs
            m = m or ((metadata[(probeOffset shr 3) + 1] shl (64 - bs)) and (-(bs).toLong() shr 63))

            // EMPTY and DELETED bytes have the high bit set and the lowest bit clear.
            val bits = m and (m.inv() shl 7) and -9187201950435737472L

            // The first EMPTY or DELETED byte in the group is taken; the sentinel is never chosen.
            if (bits != 0L) {
                val matchOffset = bits.countTrailingZeroBits() shr 3
                val slot = probeOffset + matchOffset and capacity

                return slot
            }

            probeIndex += 8
            probeOffset = probeOffset + probeIndex and capacity
        }
    }

    /**
     * Calculates the number of available slots before a rehash would be needed.
     */
    private fun resetGrowthLeft() {
        // Uses size, so entries already in the table count against the budget.
        growthLeft = ControlBytes.growthCapacity(capacity) - size
    }

    /**
     * Initializes the control bytes for the hash table when [capacity] is now the
     * number of slots within the table. This also resets growth left.
     *
     * @param capacity The number of slots in the table.
     */
    private fun initControlBytes(capacity: Int) {
        metadata =
            if (capacity == 0) {
                ControlBytes.EMPTY_METADATA
            } else {
                // Room for capacity slots, one sentinel byte and an 8-byte group read past the
                // end; capacity 7 gives 2 Longs.
                LongArray((capacity + 15 and 7.inv()) shr 3).apply {
                    // 0x8080808080808080: every slot EMPTY
                    fill(-9187201950435737472L)
                }
            }

        // The byte just after the last slot is the 0xFF sentinel.
        metadata[capacity shr 3] =
            (metadata[capacity shr 3] and
                (0xFFL shl ((capacity and 7) shl 3)).inv()) or
                (0xFFL shl ((capacity and 7) shl 3))

        resetGrowthLeft()
    }

    /**
     * Allocates the initial hash table when its size is [initialCapacity] slots.
     */
    private fun allocate(initialCapacity: Int) {
        _capacity =
            if (initialCapacity > 0) {
                // A non-empty table has at least 7 slots.
                maxOf(7, ControlBytes.bucketCountFor(initialCapacity))
            } else {
                0
            }

        initControlBytes(_capacity)
        keys = IntArray(_capacity)
        values = arrayOfNulls(_capacity)
    }

    /**
     * Resizes the hash table to [newCapacity] slots, reinserting all of the existing
     * elements within the new table.
     */
    private fun resize(newCapacity: Int) {
        // Store old array variables so that they can be rehashed into the new array.
        val oldMetadata = metadata
        val oldKeys = keys
        val oldValues = values
        val oldCapacity = _capacity

        // allocate replaces _capacity, so findInsertSlot below probes the new table.
        allocate(newCapacity)

        val newMetadata = metadata
        val newKeys = keys
        val newValues = values
        val newCapacity = _capacity

        for (i in 0 until oldCapacity) {
            val m = oldMetadata[i shr 3]
            val bs = (i and 7) shl 3

            // Only occupied slots have the high bit clear; EMPTY, DELETED and the sentinel are
            // skipped.
            val isOccupied = ((m shr bs) and 0xFFL) < 0x80L
            if (isOccupied) {
                val key = oldKeys[i]
                val mixed = (key.hashCode() * 0xcc9e2d51.toInt())
                    .let { it xor (it shl 16) }

                // Keys are already unique, so no key comparison is needed when reinserting.
                val slot = findInsertSlot(mixed ushr 7)

                val nm = newMetadata[slot shr 3]
                val nbs = (slot and 7) shl 3

                val finished = nm and (0xFFL shl nbs).inv() or
                    ((mixed and 0x7F).toLong() shl nbs)

                newMetadata[slot shr 3] = finished
                newMetadata[((slot - 7) and newCapacity) + (newCapacity and 7) shr 3] =
                    finished

                newKeys[slot] = key
                newValues[slot] = oldValues[i]
            }
        }
    }

    /**
     * Removes the key at [index] within the table, converting the key's control byte
     * to DELETED and resetting the value to null.
     */
    @PublishedApi
    internal fun removeAt(index: Int): V? {
        size--

        val metadata = metadata
        val capacity = _capacity

        // DELETED rather than EMPTY, so probes for other keys keep going past this slot. The key
        // itself stays in keys.
        val branchlessDelete = metadata[index shr 3] and (0xFFL shl (index and 7 shl 3)).inv() or
            (0xFEL shl (index and 7 shl 3))

        metadata[((index - 7) and capacity) + (capacity and 7) shr 3] =
            branchlessDelete
        metadata[index shr 3] = branchlessDelete

        val o = values[index]
        values[index] = null

        @Suppress("UNCHECKED_CAST")
        return o as V?
    }

    /**
     * Removes all keys & values within the hash table.
     */
    public fun reset() {
        size = 0
        if (metadata !== ControlBytes.EMPTY_METADATA) {
            // 0x8080808080808080: every slot EMPTY
            metadata.fill(-9187201950435737472L)
            // The fill overwrote the sentinel, so it is written again.
            metadata[_capacity shr 3] =
                (metadata[_capacity shr 3] and (0xFFL shl ((_capacity and 7) shl 3)).inv()) or
                (0xFFL shl ((_capacity and 7) shl 3))
        }

        // Keys are left in place; only values are cleared.
        values.fill(null, 0, _capacity)
        resetGrowthLeft()
    }

    /**
     * Returns the replaced value, or null when the key was new.
     */
    public fun put(key: Int, value: V): V? {
        val slot = findOrInsertSlot(key)

        val previous = values[slot]
        keys[slot] = key
        values[slot] = value

        @Suppress("UNCHECKED_CAST")
        return previous as V?
    }

    public fun remove(key: Int): V? {
        val mixed = (key.hashCode() * 0xcc9e2d51.toInt())
            .let { it xor (it shl 16) }
        val hash = mixed ushr 7
        val h2 = (mixed and 0x7f)

        val capacity = _capacity
        var probeOffset = hash and capacity
        var probeIndex = 0
        var slot: Int

        while (true) {
            val metadata = metadata
            var m = metadata[probeOffset shr 3]
            val bs = (probeOffset and 7) shl 3
            m = m ushr bs
            m = m or ((metadata[(probeOffset shr 3) + 1] shl (64 - bs)) and (-bs.toLong() shr 63))

            val matches = (h2 * 72340172838076673L) xor m
            var bits = matches.inv() and (matches - 72340172838076673L) and -9187201950435737472L

            while (bits != 0L) {
                val matchOffset = bits.countTrailingZeroBits() shr 3
                slot = probeOffset + matchOffset and capacity

                if (keys[slot] == key) {
                    return removeAt(slot)
                }

                bits = bits and (bits - 1L)
            }

            // A group with an EMPTY slot ends the probe chain, so the key is absent.
            if (m and (m.inv() shl 6) and -9187201950435737472L != 0L) {
                return null
            }

            probeIndex += 8
            probeOffset = probeOffset + probeIndex and capacity
        }
    }

    /**
     * Unlike put, the previous value is not returned.
     */
    public fun putWithoutLookup(key: Int, value: V) {
        val slot = findOrInsertSlot(key)

        keys[slot] = key
        values[slot] = value
    }

    private companion object {

        private const val DefaultCapacity = 6
    }

    init {
        // Zero is allowed; only a negative capacity throws.
        if (initialCapacity < 0) {
            throwIllegalArgumentException("Capacity must be a positive value.")
        }
        allocate(ControlBytes.initialBucketCount(initialCapacity))
    }
}
