package unnamed

import kotlin.math.max

/**
 * Map from Long keys with one control byte per slot, packed eight per Long in metadata. Capacity
 * doubles as the index mask.
 */
class LongMap<V>(initialCapacity: Int) : LongObjectHashMap<V>(null) {
    /**
     * Empty slots that may still be filled before a rehash or resize is needed.
     */
    private var growthLeft = 0

    init {
        // Zero is accepted and leaves the table unallocated.
        if (initialCapacity < 0) fail("Capacity must be a positive value.")
        allocate(capacityForSize(initialCapacity))
    }

    private fun resizeIfNeeded() {
        if (capacity > 8) {
            // Rehash in place while at most 25/32 of the slots are in use. For capacity 15 that is
            // up to 11 entries (352 <= 375); beyond that the table grows.
            if (size.toULong() * 32UL <= capacity.toULong() * 25UL) {
                rehash()
                return
            }
        }
        moveEntries(nextTableSize(capacity))
    }

    private fun rehash() {
        setSentinels(metadata, capacity)

//    This algorithm works in place, as follows. We scan the table to be
//    rehashed from left to right, and try to place each element in the
//    position to which it should be moved. When we encounter an element
//    y in the table, we put y in the correct place for y. Now, we have
//    some element, x, that was at the correct place for y, which we
//    displace. We should place x in its correct place, but it may
//    wrongly be on our left, so we bring it back to our current index,
//    so that we can iterate over it again normally. If x should be on
//    our right, we can put it in its correct place, after which we move
//    on to the next index. If we have filled the previously empty entry
//    or if the entry originally contained a wrongly-placed entry
//    whose correct place was originally filled by an element on our
//    right, we will end up with an empty entry at the current index.
//    In this case, we move on forward. Thus, each control byte and
//    corresponding element will be examined once and then placed
//    in the correct place for it. Note that the expected
//    number of displaced elements is small, assuming a good hash
//    function and some empty space left in the table.

        var i = 0
        var prevIndex = -1 // For the first iteration
        while (i != capacity) {
            val word = i shr 3
            val shift = (i and 7) shl 3
            val c = metadata[word] shr shift and 0xFFL
            // Slots marked 128 are empty and skipped; only slots marked 254 are re-placed.
            if (c == 128L) {
                prevIndex = i
                i++
                continue
            }

            // We will either swap current position with a better one or skip
            if (c == 254L) {
                // Recompute hashes
                val hashCode = keys[i].hashCode() * -862048943
                val hash = hashCode xor (hashCode shl 16)
                // h2 is the low 7 bits kept in the control byte; h1 chooses the starting group.
                val h1 = hash ushr 7
                val h2 = (hash and 0x7F).toByte()

                val index = findEmptySlot(h1)
                val probeOffset = h1 and capacity
                val offset = index - probeOffset and capacity
                val offset2 = i - probeOffset and capacity
                val probeIndex = offset / 8
                val newProbeIndex = offset2 / 8
                /*
         When we checked that  empty slot, we don't know the exact position where our slot should be,
         but we can figure out if our current element is already at a "correct" place
         by calculating offsetToBaseProbePosition = (i - h1) & mask.
         We do the same for "empty" slot found: offsetToBaseProbePosition = (index - h1) & mask.
         If item and empty shifts are the same - means that they are also in the same bucket.
       */
                if (probeIndex != newProbeIndex) {
                    val targetWord = index shr 3
                    val targetShift = (index and 7) shl 3
                    val emptyCtrl = metadata[targetWord] shr targetShift and 0xFFL
                    if (emptyCtrl == 128L) {
                        // Swap current with empty
                        metadata[targetWord] = metadata[targetWord] and (0xFFL shl targetShift).inv() or
                                (h2.toLong() shl targetShift)
                        metadata[word] = metadata[word] and (0xFFL shl shift).inv() or (128L shl shift)
                        keys[index] = keys[i].also { keys[i] = 0 }
                        values[index] = values[i].also { values[i] = null }
                        // Step forward, next is not ready
                        prevIndex = i
                    } else {
                        // put target to current index
                        metadata[targetWord] = metadata[targetWord] and
                                (0xFFL shl targetShift).inv() or (h2.toLong() shl targetShift)

                        // and move to next for value swapping
                        if (prevIndex == -1) prevIndex = findFreeSlot(metadata, i + 1, capacity)

                        // ready to swap
                        keys[prevIndex] = keys[index]
                        // The slot at prevIndex serves as scratch for swapping the current and
                        // target entries. The i-- below makes the loop revisit whatever entry now
                        // sits at i.
                        keys[index] = keys[i]
                        keys[i] = keys[prevIndex]
                        values[prevIndex] = values[index]
                        values[index] = values[i]
                        values[i] = values[prevIndex]
                        // No increment here
                        i--
                        // Step back
                    }

                    // The last word mirrors the first group's bytes, so group reads that run past
                    // the end wrap around.
                    metadata[metadata.lastIndex] = (metadata[0] and 0x00FFFFFFFFFFFFFFL) or (128L shl 56)
                } else {
                    metadata[word] = metadata[word] and (0xFFL shl shift).inv() or (h2.toLong() shl shift)
                    metadata[metadata.lastIndex] = (metadata[0] and 0x00FFFFFFFFFFFFFFL) or (128L shl 56)
                }
            }
            i++
        }

        updateGrowthLeft()
    }

    private fun findIndex(key: Long): Int {
        // During insertion, yield free position, after checking size
        val hashCode = key.hashCode() * -862048943
        val hash = hashCode xor (hashCode shl 16)
        val h1 = hash ushr 7
        val h2 = (hash and 0x7F).toLong()

        var index: Int = h1 and capacity
        var batch: Int = 0
        while (true) {
            val word = index shr 3
            val shift = (index and 7) shl 3
            val word0 = metadata[word]
            val m = word0 ushr shift
            val word1 = metadata[word + 1]
            /*
                Calculate possible rest part of the word.
                If index is aligned to the word:
                  m = (word0 >>> 0)
                  rest = (_ << 64) & (-0L >> 63) = 0
                If shift is 8:
                  m = (word0 >>> 8)
                  rest = (word1 << (64 - 8)) & (-8L >> 63) = word1 << 56
             */
            val group = m or ((word1 shl (64 - shift)) and (-shift.toLong() shr 63))
            var matches = group.match(h2)
            while (matches != 0L) {
                // The bit position divided by 8 gives the byte offset inside the group, and the
                // mask wraps it around the table.
                val i = (index + (matches.countTrailingZeroBits() shr 3)) and capacity
                // Only the 7-bit h2 was compared, so the key itself confirms the hit.
                if (keys[i] == key) return i
                matches = matches and (matches - 1)
            }

            // Probing stops at a group that holds an empty slot, because insertion takes the first
            // free slot along this same sequence.
            if ((((group.inv() shl 6) and group) and -9187201950435737472L) != 0L) {
                break
            }
            // The step grows by 8 each round (8, 16, 24 slots) and is masked to wrap.
            index = (index + (++batch) * 8) and capacity
        }

        var hit = findEmptySlot(h1)
        // First, try to use an empty or deleted slot
        if (growthLeft == 0) {
            // With no growth left, a deleted slot can still be reused; any other slot needs a
            // resize first.
            if ((metadata[hit shr 3] shr ((hit and 7) shl 3) and 0xFF) != 254L) {
                resizeIfNeeded()
                hit = findEmptySlot(h1)
            }
        }

        // Size counts the new key before the caller writes it. An existing key returns earlier and
        // leaves size unchanged.
        size++
        growthLeft -= if ((metadata[hit shr 3] shr ((hit and 7) shl 3) and 0xFF) == 128L) 1 else 0
        val mask = capacity
        // Write the control byte, then copy its word to the mirrored position
        metadata[hit shr 3] =
            (h2 shl ((hit and 7) shl 3)) or (metadata[hit shr 3] and (0xFFL shl ((hit and 7) shl 3)).inv())
        // With mask 15 and hit 3, mirrorHit is 12 + 7 = 19, so word 2 is refreshed from word 0.
        // For hit 10 it is 10, which rewrites word 1 onto itself.
        val mirrorHit = ((hit - 7) and mask) + (mask and 7)
        metadata[mirrorHit shr 3] = metadata[hit shr 3]

        return hit
    }

    private fun findEmptySlot(hash1: Int): Int {
        var index = hash1 and capacity
        var step = 0
        while (true) {
            val word = index shr 3
            val shift = (index and 7) shl 3
            val word0 = metadata[word]
            val m = word0 ushr shift
            val word1 = metadata[word + 1]
            val group = m or ((word1 shl (64 - shift)) and (-shift.toLong() shr 63))
            val emptyOrDeleted = group and (group.inv() shl 7) and -9187201950435737472L
            if (emptyOrDeleted != 0L) {
                return (index + (emptyOrDeleted.countTrailingZeroBits() shr 3)) and capacity
            }
            index = (index + (++step) * 8) and capacity
        }
    }

    private fun Long.match(hash2: Long): Long {
        val lsbOnes = 0x0101010101010101L

        // The XOR zeroes each byte equal to h2, and the next step sets the high bit of exactly
        // those bytes.
        val matchBits = this xor (hash2 * lsbOnes)

        return (matchBits.inv() and (matchBits - lsbOnes)) and -9187201950435737472L
    }

    private fun updateGrowthLeft() {
        growthLeft = maxLoadFor(capacity) - size
    }

    private fun initControl(capacity: Int) {
        metadata =
            if (capacity == 0) EMPTY_CONTROL else LongArray(((capacity + 15) and 7.inv()) shr 3).also {
                it.fill(-9187201950435737472L)
            }

        val word = capacity shr 3
        val shift = (capacity and 7) shl 3
        // The 0xFF byte after the last slot is never treated as empty or as an h2 match.
        metadata[word] = 0xFFL shl shift or
                (metadata[word] and (0xFFL shl shift).inv())

        updateGrowthLeft()
    }

    private fun allocate(initialCapacity: Int) {
        // A non-zero request gets at least 7 slots.
        val initialized = if (initialCapacity > 0) max(7, tableSizeFor(initialCapacity)) else 0
        capacity = initialized
        initControl(initialized)
        keys = LongArray(initialized)
        values = arrayOfNulls(initialized)
    }

    private fun moveEntries(newCapacity: Int) {
        val oldControl = metadata
        val oldKeys = keys
        val oldValues = values
        val oldCapacity = capacity

        allocate(newCapacity)
        val mask = capacity

        for (i in 0 until oldCapacity) {
            // Check if we have a value
            if (oldControl[i shr 3] shr ((i and 7) shl 3) and 0xFFL < 128L) {
                val old = oldKeys[i]

                // Recompute hashes
                val hashCode = old.hashCode() * -862048943
                val hash = hashCode xor (hashCode shl 16)
                val h1 = hash ushr 7
                val h2 = (hash and 0x7F).toLong()

                // The fresh table has no deleted slots and no duplicate keys, so the first free
                // slot is taken without any key lookup.
                val index = findEmptySlot(h1)

                metadata[index shr 3] = (metadata[index shr 3] and (0xFFL shl ((index and 7) shl 3)).inv()) or
                        (h2 shl ((index and 7) shl 3))
                metadata[((index - 7) and mask) + (mask and 7) shr 3] = metadata[index shr 3]

                keys[index] = old
                values[index] = oldValues[i]
            }
        }
    }

    fun clear() {
        size = 0
        if (metadata !== EMPTY_CONTROL) {
            metadata.fill(-9187201950435737472L)

            val word = capacity shr 3
            val shift = (capacity and 7) shl 3

            metadata[word] = 0xFFL shl shift or
                    (metadata[word] and (0xFFL shl shift).inv())
        }

        // Keys are left in place. Values are nulled so that they can be collected.
        values.fill(null, fromIndex = 0, toIndex = capacity)

        updateGrowthLeft()
    }

    fun put(key: Long, value: V) {
        // findIndex either returns the slot of an existing key, so that put overwrites its value,
        // or reserves a new slot.
        val index = findIndex(key)
        keys[index] = key
        values[index] = value
    }
}
