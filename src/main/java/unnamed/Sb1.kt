/*
 * Sets up empty storage for a float-valued set built on SwissSetBase. The requested capacity
 * becomes a slot count, and any positive count is raised to at least 7. Control bytes are
 * allocated first, then the growth budget, then a values array of the same length; a negative
 * capacity throws first.
 */
package unnamed

import kotlin.math.max

class Sb1(initialCapacity: Int) : SwissSetBase() {
    private var growthLeft = 0
    init {
        if (initialCapacity < 0) {
            throwIllegalArgumentException("Capacity must be a positive value.")
        }
        allocateStorage(ControlBytes.capacityToSlots(initialCapacity))
    }

    private fun updateGrowthLeft() {
        // The growth budget is the allowance for the current slot count minus the entries already
        // stored.
        growthLeft = ControlBytes.growthLeftFor(slotCount()) - size
    }

    private fun initializeMetadata(capacity: Int) {
        // All control bytes start as 0x80; the byte right after the last slot is set to 0xFF.
        metadata = if (capacity == 0) ControlBytes.EMPTY else
            LongArray((capacity + 15 and 7.inv()) shr 3).apply {
                fill(-9187201950435737472L)
            }
        val word = capacity shr 3
        // Clears and then sets the byte at index capacity; for capacity 7 that is word 0, shifted
        // by (7 and 7) shl 3 = 56 bits.
        metadata[word] = metadata[word] and (0xFFL shl ((capacity and 7) shl 3)).inv() or
            (0xFFL shl ((capacity and 7) shl 3))
        // Must run after metadata and capacity are set, because it reads the slot count.
        updateGrowthLeft()
    }

    private fun allocateStorage(initialCapacity: Int) {
        val actualStorageSlots = if (initialCapacity > 0) max(7, ControlBytes.normalizeCapacity(initialCapacity)) else 0
        capacity = actualStorageSlots
        initializeMetadata(actualStorageSlots)
        values = FloatArray(actualStorageSlots)
    }
}
