package unnamed

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * A set of [Long] elements kept in an open-addressing hash table. Every slot has a control byte
 * in [metadata], eight of them packed into each [Long]; a byte below `0x80` marks a full slot.
 */
public sealed class LongSet {
    /** The capacity of the table, also used as the probe mask. */
    @JvmField
    public var _capacity: Int = 0

    /** The number of elements in this set. */
    @JvmField
    public var _size: Int = 0

    /** The control bytes of the table. */
    @JvmField
    public var metadata: LongArray = EmptyGroup

    /** The elements, at the same slot index as their control byte. */
    @JvmField
    public var elements: LongArray = EmptyLongArray

    /**
     * Returns `true` if this set contains the specified [element].
     */
    public operator fun contains(element: Long): Boolean {
        // The scrambled hash splits in two: its low 7 bits become h2, stored in a full slot's
        // control byte, and the bits above them pick the first probe position.
        val hash = element.hashCode() * -862048943
        val spread = hash xor (hash shl 16)
        val h2 = spread and 0x7F
        val probeMask = _capacity
        var probeOffset = (spread ushr 7) and probeMask
        var probeIndex = 0
        while (true) {
            val meta = metadata
            val index = probeOffset shr 3
            // The bit offset of probeOffset's byte within its long, e.g. probeOffset 11 gives
            // index 1 and shift 24.
            val shift = (probeOffset and 7) shl 3
            // The eight control bytes starting at probeOffset may span two longs
            val group = (meta[index] ushr shift) or
                ((meta[index + 1] shl (64 - shift)) and (-shift.toLong() shr 63))
            // Copies h2 into all eight bytes, so the xor leaves a zero byte exactly where a
            // control byte equals h2.
            var matches = (h2.toLong() * 0x0101010101010101L) xor group
            // -0x7f7f7f7f7f7f7f80L is 0x8080808080808080, the high bit of every byte
            matches = matches.inv() and (matches - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            // A candidate byte can be a false match, so the stored element is still compared.
            while (matches != 0L) {
                // Trailing zero bits divided by 8 give the byte position within the group, e.g. 23
                // zero bits means byte 2.
                val slot = ((matches.countTrailingZeroBits() shr 3) + probeOffset) and probeMask
                if (elements[slot] == element) {
                    return true
                }
                // Clears the lowest set bit, moving on to the next candidate.
                matches = matches and (matches - 1L)
            }
            // An empty slot in the group ends the probe
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return false
            }
            // The step grows by 8 each round (8, 16, 24, …), so the offsets visited are triangular
            // numbers of groups, wrapped by the mask.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and probeMask
        }
    }

    /**
     * The capacity of the table.
     */
    public val capacity: Int
        get() = _capacity

    /**
     * Converts the set to a [String] representation of its elements.
     *
     * @param separator placed between two elements, `", "` by default.
     * @param prefix placed before the elements. Empty by default.
     * @param postfix placed after the elements. Empty by default.
     * @param limit the maximum number of elements to embed in the resulting string. Embeds all
     * of them by default.
     * @param truncated appended instead of the remaining elements and [postfix] when there are
     * more elements than [limit].
     */
    @JvmOverloads
    public fun joinToString(
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
    ): String = buildString {
        append(prefix)
        var index = 0
        val k = elements
        val m = metadata
        // The final long of metadata is never read here.
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            // Skip groups in which no slot is full
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // Always 8, except 7 for the group at lastIndex: there i - lastIndex is 0 and its
                // inverse has the sign bit set.
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        // Slot index is group times 8 plus byte position.
                        val element = k[(i shl 3) + j]
                        // With the default limit of -1 this never matches, so every element is
                        // appended. A limit of 0 appends only truncated, provided there is an
                        // element.
                        if (index == limit) {
                            append(truncated)
                            return@buildString
                        }
                        if (index != 0) {
                            append(separator)
                        }
                        append(element)
                        index++
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    break
                }
            }
        }
        append(postfix)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LongSet) {
            return false
        }
        // Equal sizes plus every element of this set being in other means both hold the same
        // elements.
        if (other._size != _size) {
            return false
        }
        val k = elements
        val m = metadata
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0x80L && !other.contains(k[(i shl 3) + j])) {
                        return false
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    break
                }
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var hash = 0
        val k = elements
        val m = metadata
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        // A sum does not depend on slot order, so equal sets with different
                        // layouts hash the same.
                        hash += k[(i shl 3) + j].hashCode()
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    break
                }
            }
        }
        return hash
    }

    override fun toString(): String = joinToString(prefix = "[", postfix = "]")
}
