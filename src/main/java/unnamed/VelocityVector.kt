package unnamed

// x is stored in the upper 32 bits and y in the lower 32 bits, both as raw float bits
@JvmInline
value class VelocityVector(
    private val packedValue: Long
) {
    /**
     * shr is arithmetic, but toInt() keeps only the low 32 bits, so x's bits come back exactly.
     */
    val x: Float get() = Float.fromBits((packedValue shr 32).toInt())
    val y: Float get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

    /**
     * y's widened bits are masked to 32 bits because a negative y would sign-extend and overwrite
     * x in the upper half.
     */
    fun copy(x: Float = this.x, y: Float = this.y): VelocityVector =
        VelocityVector((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))

    /**
     * Operator, enabling to multiply a [VelocityVector] by a [Float] value
     *
     * @return a new instance os [VelocityVector] with values which are multiples of operands
     * corresponding pairs
     */
    operator fun times(operand: Float): VelocityVector = VelocityVector(
        ((x * operand).toRawBits().toLong() shl 32) or ((y * operand).toRawBits().toLong() and 0xffffffffL)
    )

    /**
     * Operator, adding two [VelocityVector]
     *
     * @return a new instance of [VelocityVector] with values which are sums of operands
     * corresponding pairs
     */
    operator fun plus(other: VelocityVector): VelocityVector = VelocityVector(
        ((x + other.x).toRawBits().toLong() shl 32) or ((y + other.y).toRawBits().toLong() and 0xffffffffL)
    )

    /**
     * Operator, subtracting two [VelocityVector]
     *
     * @return a new instance of [VelocityVector] with values which are second operand
     * subtracted from first operand's corresponding pairs
     */
    operator fun minus(other: VelocityVector): VelocityVector = VelocityVector(
        ((x - other.x).toRawBits().toLong() shl 32) or ((y - other.y).toRawBits().toLong() and 0xffffffffL)
    )

    override fun toString(): String = "($x, $y) px/sec"

    companion object {
        /**
         * All bits zero decodes as 0.0f for both x and y.
         */
        val Zero = VelocityVector(0L)
    }
}
