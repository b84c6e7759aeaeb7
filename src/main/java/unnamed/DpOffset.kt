package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class DpOffset internal constructor(
    // Float bits of x in the high 32 bits, of y in the low 32 bits
    @PublishedApi internal val packedValue: Long
) {
    val x: Dp
        get() = Dp(Float.fromBits((packedValue shr 32).toInt()))

    val y: Dp
        get() = Dp(Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()))

    override fun toString(): String {
        // Compares raw bits because NaN never equals NaN as a Float.
        return if (packedValue != 0x7fc00000_7fc00000L) {
            "($x, $y)"
        } else {
            "DpOffset.Unspecified"
        }
    }

    companion object {
        val Zero = DpOffset(0L)

        // NaN in both halves
        val Unspecified = DpOffset(0x7fc00000_7fc00000L)
    }
}
