package unnamed

import kotlin.math.max

/**
 * An open-addressing hash set of longs.
 *
 * Each slot has a control byte: 0x80 for a free slot, 0xFE for a deleted one, 0xFF for the
 * sentinel after the last slot, and the low seven hash bits for a used slot.
 */
internal class LongHashSet(initialCapacity: Int) : LongSet() {
  /** The number of slots we can still fill without needing to rehash. */
  private var growthLeft: Int = 0

  /**
   * Only negative capacities are rejected here.
   */
  init {
    if (initialCapacity < 0) {
      throwIllegalArgumentException("Capacity must be a positive value.")
    }
    initCapacity(slotCount(initialCapacity))
  }

  /**
   * Rehashing in place reclaims deleted slots. ULong products avoid Int overflow: mask 127 with
   * size 99 gives 3168 <= 3175, so it rehashes.
   */
  private fun resizeOrRehash() {
    // Rehash in place while at most 25/32 of the slots are in use, otherwise grow.
    if (capacityMask > 8 && size.toULong() * 32UL <= capacityMask.toULong() * 25UL) {
      rehash()
    } else {
      resize(nextCapacity(capacityMask))
    }
  }

  private fun rehash() {
    val control = control
    val mask = capacityMask
    val values = slots
    resetControl(control, mask)

    // After the reset, 0xFE marks elements that still have to be placed and 0x80 marks slots
    // that can take them.
    var i = 0
    // The last free slot seen so far; it serves as scratch space for the swap below.
    var deletedIndex = -1
    while (i != mask) {
      val controlWordIndex = i shr 3
      val controlWord = control[controlWordIndex]
      val controlShift = (i and 0x7) shl 3
      val byteValue = (controlWord shr controlShift) and 0xFF
      if (byteValue == 0x80L) {
        deletedIndex = i
        i++
        continue
      }
      if (byteValue == 0xFEL) {
        val hash = values[i].hashCode() * -862048943
        val mixedHash = hash xor (hash shl 16)
        val h1 = mixedHash ushr 7
        val targetIndex = findEmptySlot(h1)
        val probeStart = h1 and mask
        // Only move the element when its new slot is in another probe group.
        if (((targetIndex - probeStart) and mask) / 8 != ((i - probeStart) and mask) / 8) {
          val emptyWordIndex = targetIndex shr 3
          val emptyWord = control[emptyWordIndex]
          val emptyByteShift = (targetIndex and 0x7) shl 3
          if (((emptyWord shr emptyByteShift) and 0xFF) == 0x80L) { // Target is free, just move there.
            control[emptyWordIndex] = ((mixedHash and 0x7F).toLong() shl emptyByteShift) or
              (emptyWord and (0xFFL shl emptyByteShift).inv())
            control[controlWordIndex] = (control[controlWordIndex] and (0xFFL shl controlShift).inv()) or
              (0x80L shl controlShift)
            values[targetIndex] = values[i]
            values[i] = 0L
            deletedIndex = i
          } else { // Target holds an element still to be placed, swap and repeat at same index.
            control[emptyWordIndex] = ((mixedHash and 0x7F).toLong() shl emptyByteShift) or
              (emptyWord and (0xFFL shl emptyByteShift).inv())
            // When no free slot has been seen yet, findSwapIndex supplies one, starting after i.
            if (deletedIndex == -1) {
              deletedIndex = findSwapIndex(control, i + 1, mask)
            }
            values[deletedIndex] = values[targetIndex]
            values[targetIndex] = values[i]
            values[i] = values[deletedIndex]
            // Reprocess from same index.
            i--
          }

          // Restore the wrapped end bytes
          control[control.lastIndex] = (control[0] and 0xFFFFFFFFFFFFFFL) or (0x80L shl 56)
          i++
          continue
        }
        // The element already sits in its probe group, so only its control byte changes from 0xFE
        // to its seven hash bits.
        control[controlWordIndex] = ((mixedHash and 0x7F).toLong() shl controlShift) or
          ((0xFFL shl controlShift).inv() and control[controlWordIndex])

        // Restore the wrapped end bytes
        control[control.lastIndex] = (control[0] and 0xFFFFFFFFFFFFFFL) or (0x80L shl 56)
      }
      i++
    }

    // Deleted slots are free again, so growthLeft is recomputed.
    computeGrowthLeft()
  }

  /**
   * Find the appropriate position for `element`. If it's already in the set, this returns the index
   * of the existing slot. If it's not in the set, the slot's control byte is marked as used. If the
   * set needs to be resized it will be done before computing the insert position.
   */
  private fun prepareInsertSlot(element: Long): Int {
    // This mixing must match rehash, resize and remove. The upper bits choose the probe start and
    // the low seven go into the control byte.
    val hash = element.hashCode() * -862048943
    val mixedHash = hash xor (hash shl 16)
    val h1 = mixedHash ushr 7
    val h2 = mixedHash and 0x7F
    val mask = capacityMask
    var ai = h1 and mask
    var stride = 0
    while (true) {
      val control = control
      val wordIndex = ai shr 3
      val shift = (ai and 0x7) shl 3
      // Eight control bytes starting at ai, taken from two words when not aligned.
      val group = (control[wordIndex] ushr shift) or
        ((control[wordIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63))
      val h2Long = h2.toLong()
      // Broadcasting h2 into all eight bytes turns every matching control byte into zero.
      val xorGroup = group xor (h2Long * 0x0101010101010101L)
      // Search the group's bytes for a slot containing the target value.
      var matches = xorGroup.inv() and (xorGroup - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
      // A hit only means the seven hash bits agree, so each candidate is checked against the
      // stored value.
      while (matches != 0L) {
        val index = ((matches.countTrailingZeroBits() shr 3) + ai) and mask
        if (slots[index] == element) return index
        matches = matches and (matches - 1L)
      }

      // If any of the bytes is free the element is not in the set.
      if (((group.inv() shl 6) and group and -0x7f7f7f7f7f7f7f80L) != 0L) {
        // The test above matches only 0x80: bit 7 set and bit 1 clear rules out 0xFE and 0xFF, so
        // deleted slots do not end the search.
        var index = findEmptySlot(h1)
        // Reusing a deleted slot costs no growth, so the table only grows or rehashes when
        // growthLeft is 0 and the slot found is free.
        if (growthLeft == 0 && ((this.control[index shr 3] shr ((index and 0x7) shl 3)) and 0xFF) != 0xFEL) {
          resizeOrRehash()
          index = findEmptySlot(h1)
        }
        size++
        val newControl = this.control
        val controlWordIndex = index shr 3
        val controlWord = newControl[controlWordIndex]
        val controlShift = (index and 0x7) shl 3
        growthLeft -= if (((controlWord shr controlShift) and 0xFF) == 0x80L) 1 else 0
        val newMask = capacityMask
        val newWord = ((0xFFL shl controlShift).inv() and controlWord) or (h2Long shl controlShift)
        newControl[controlWordIndex] = newWord
        // Keep the cloned bytes after the end of the table in sync.
        newControl[(((index - 7) and newMask) + (newMask and 0x7)) shr 3] = newWord
        return index
      }
      // The stride grows by 8 each round, so groups are visited at offsets 0, 8, 24, 48 and so on
      // from the start.
      stride += 0x8
      ai = (ai + stride) and mask
    }
  }

  /**
   * Returns the index of the first free or deleted slot on the probe sequence that starts at
   * [hash1].
   */
  private fun findEmptySlot(hash1: Int): Int {
    val mask = capacityMask
    var ai = hash1 and mask
    var stride = 0
    while (true) {
      val control = control
      val wordIndex = ai shr 3
      val shift = (ai and 0x7) shl 3
      // When shift is 0, 64 - shift is 64, which Kotlin masks to a shift of 0. The mask from
      // -shift shr 63 is then zero, so the next word is not OR'ed in whole. Otherwise the mask is
      // all ones.
      val group = (control[wordIndex] ushr shift) or
        ((control[wordIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63))
      // Only 0x80 and 0xFE have bit 7 set and bit 0 clear, so free and deleted slots match and the
      // 0xFF sentinel does not.
      val matches = group and (group.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
      if (matches != 0L) {
        return (ai + (matches.countTrailingZeroBits() shr 3)) and mask
      }
      stride += 0x8
      ai = (ai + stride) and mask
    }
  }

  /** Recompute [growthLeft] based on capacity and size. */
  private fun computeGrowthLeft() {
    growthLeft = growthLeftFor(capacity) - size
  }

  /** Allocate a control buffer and populate it with free slot bytes. */
  private fun allocateControl(cap: Int) {
    val control = when {
      cap == 0 -> EMPTY_CONTROL
      else -> LongArray(((cap + 15) and 0x7.inv()) shr 3).also { it.fill(-0x7f7f7f7f7f7f7f80L) }
    }
    this.control = control

    // Mark the byte after the last slot as the sentinel.
    val controlIndex = cap shr 3
    // The sentinel is byte number cap; for cap 7 that is the top byte of word 0.
    val sentinelMask = 0xFFL shl ((cap and 0x7) shl 3)
    val controlCtrl = control[controlIndex]
    control[controlIndex] = (controlCtrl and sentinelMask.inv()) or sentinelMask

    computeGrowthLeft()
  }

  private fun initCapacity(initialCapacity: Int) {
    // A nonzero table has at least 7 slots; capacityMask is also the length of slots.
    capacityMask = if (initialCapacity > 0) max(7, toCapacity(initialCapacity)) else 0
    allocateControl(capacityMask)
    slots = LongArray(capacityMask)
  }

  /**
   * Erase a single `index` by marking it as deleted in the control byte.
   */
  private fun eraseSlot(index: Int) {
    size--

    val control = control
    val mask = capacityMask
    val controlWordIndex = index shr 3
    val controlShift = (index and 0x7) shl 3
    // A 0xFE byte, unlike 0x80, keeps later probes going past this slot. growthLeft is left
    // unchanged.
    val newWord = (control[controlWordIndex] and (0xFFL shl controlShift).inv()) or (0xFEL shl controlShift)
    control[controlWordIndex] = newWord
    // This also refreshes the cloned bytes. With mask 15, index 2 writes word 2 (bytes 16 to 23,
    // the copy of word 0), while index 10 maps back to its own word 1.
    control[(((index - 7) and mask) + (mask and 0x7)) shr 3] = newWord
  }

  private fun resize(newCapacity: Int) {
    // Grab references to all old state.
    val control = control
    val values = slots
    val oldCapacity = capacityMask

    // Initialize a new set with enough room for the requested capacity.
    initCapacity(newCapacity)

    // Grab references to all the new state.
    val newControl = this.control
    val newValues = slots
    val newMask = capacityMask

    // Copy the used slots into the new set.
    for (i in 0 until oldCapacity) {
      // Below 0x80 means used; free, deleted and sentinel bytes are all 0x80 or more.
      if (((control[i shr 3] shr ((i and 0x7) shl 3)) and 0xFF) < 0x80L) {
        val value = values[i]
        val hash = value.hashCode() * -862048943
        val mixedHash = hash xor (hash shl 16)
        // The new table has no deleted slots or duplicates, so the first free slot is taken
        // without comparing values. size is unchanged, so the growthLeft set by initCapacity
        // already counts these elements.
        val index = findEmptySlot(mixedHash ushr 7)
        val controlWordIndex = index shr 3
        val controlShift = (index and 0x7) shl 3
        val newWord = (newControl[controlWordIndex] and (0xFFL shl controlShift).inv()) or
          ((mixedHash and 0x7F).toLong() shl controlShift)
        newControl[controlWordIndex] = newWord
        newControl[(((index - 7) and newMask) + (newMask and 0x7)) shr 3] = newWord
        newValues[index] = value
      }
    }
  }

  /**
   * Adding a value that is already present finds its existing slot and leaves size unchanged.
   */
  fun add(value: Long) {
    val slot = prepareInsertSlot(value)
    slots[slot] = value
  }

  /**
   * Returns false when the value is absent. The probe stops at the first group that holds a free
   * byte.
   */
  fun remove(value: Long): Boolean {
    // Same probe as in prepareInsertSlot, without inserting.
    val hash = value.hashCode() * -862048943
    val mixedHash = hash xor (hash shl 16)
    val h2 = mixedHash and 0x7F
    val mask = capacityMask
    var ai = (mixedHash ushr 7) and mask

    var stride = 0
    var slot = -1
    while (true) {
      val control = control
      val wordIndex = ai shr 3
      val shift = (ai and 0x7) shl 3
      val word = (control[wordIndex] ushr shift) or
        ((control[wordIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63))
      val xorWord = (h2 * 0x0101010101010101L) xor word
      var group = xorWord.inv() and (xorWord - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

      while (group != 0L) {
        val index = ((group.countTrailingZeroBits() shr 3) + ai) and mask
        if (slots[index] == value) {
          slot = index
          break
        }
        group = group and (group - 1L)
      }
      if (slot >= 0) break

      // A group with a free byte ends the probe.
      val emptyMatch = word and (word.inv() shl 6) and -0x7f7f7f7f7f7f7f80L
      if (emptyMatch != 0L) break
      stride += 0x8
      ai = (ai + stride) and mask
    }

    val removed = slot >= 0
    if (removed) eraseSlot(slot)
    return removed
  }
}
