package unnamed

@JvmInline
internal value class PackedFloat(private val packedValue: Long) {
    /**
     * Flags are compared first, then the floats. For example, 1.5 against 2.0 with equal flags
     * gives -1. If either value is NaN, the difference is NaN and the result is 0.
     */
    fun compare(other: Long): Int {
        if (isFlagSet() != PackedFloat(other).isFlagSet()) {
            // A value with the flag set orders before one without it.
            return if (isFlagSet()) -1 else 1
        }
        return Math.signum(this.value - PackedFloat(other).value).toInt()
    }

    /**
     * The high 32 bits hold the float's raw bits.
     */
    val value: Float get() {
        return java.lang.Float.intBitsToFloat((packedValue shr 32).toInt())
    }

    fun isFlagSet(): Boolean {
        // Any nonzero low 32 bits count as the flag being set.
        return (packedValue and 0xffffffffL).toInt() != 0
    }
}
