package unnamed

import androidx.compose.ui.util.unpackInt1
import androidx.compose.ui.util.unpackInt2

/**
 * Packs start and end into one Long; start may exceed end for a reversed range.
 */
@JvmInline
value class TextRange2 (private val packedValue: Long) {
    public val start: Int
        get() = unpackInt1(packedValue)

    public val end: Int
        get() = unpackInt2(packedValue)

    public val min: Int
        get() = minOf(start, end)

    public val max: Int
        get() = maxOf(start, end)

    /**
     * Uses min and max, so never negative: TextRange(5, 2) has length 3.
     */
    public val length: Int
        get() = max - min

    public val reversed: Boolean
        get() = start > end

    /**
     * A collapsed range has length 0 and contains no offset.
     */
    public val collapsed: Boolean
        get() = start == end

    /**
     * Returns whether the specified [offset] is contained within this text range.
     */
    public operator fun contains(offset: Int): Boolean = offset in min until max

    /**
     * Returns whether the specified [range] is fully contained within this text range.
     */
    public operator fun contains(range: TextRange2): Boolean = range.min >= min && range.max <= max

    /**
     * Returns whether the specified [range] is intersects with this text range.
     */
    public infix fun intersects(range: TextRange2): Boolean = min < range.max && range.min < max

    public override fun toString(): String {
        return "TextRange($start, $end)"
    }

    public companion object {
        /**
         * [Zero] is the default value of [TextRange2]. The range is from 0 until 0.
         */
        public val Zero: TextRange2 = TextRange2(0)
    }
}
