/*
 * Stores a 2D point in one Long, with the float bits of x in the upper 32 bits and the float bits
 * of y in the lower 32. Arithmetic unpacks both components, computes in Float and repacks them in
 * the same layout. Negation instead flips the sign bits directly in the packed value.
 */
package unnamed

import kotlin.math.sqrt

/** A 2D offset whose x and y float bits are packed into a single [Long]. */
@kotlin.jvm.JvmInline
value class Offset(val packedValue: Long) {

    /**
     * shr is arithmetic, but toInt keeps only the low 32 bits of the shifted value, and those are
     * exactly the bits of x.
     */
    val x: Float
        get() = java.lang.Float.intBitsToFloat((packedValue shr 32).toInt())

    val y: Float
        get() = java.lang.Float.intBitsToFloat((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * The bits of y are masked after widening because a negative raw int sign-extends: y = -1f
     * gives 0xFFFFFFFFBF800000, which would overwrite the half that holds x if left unmasked.
     */
    fun copy(x: Float = this.x, y: Float = this.y): Offset =
        Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))

    /**
     * This is Float division, so dividing by 0f gives infinite or NaN components rather than an
     * exception.
     */
    operator fun div(operand: Float): Offset {
        val newX = x / operand
        val newY = y / operand
        return Offset((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    fun getDistance(): Float {
        val newX = x
        val newY = y
        return sqrt(newX * newX + newY * newY)
    }

    fun getDistanceSquared(): Float {
        val newX = x
        val newY = y
        return newX * newX + newY * newY
    }

    /** Returns true if neither component is NaN. */
    fun isValid(): Boolean {
        // Clearing bit 63 and bit 31 drops both sign bits, so the test below sees only the
        // exponent and mantissa of each component.
        val bits = packedValue and 0x7FFFFFFF7FFFFFFFL
        return (bits.inv() and (bits - 9187343246269874177L) and -9223372034707292160L) == -9223372034707292160L
    }

    operator fun minus(other: Offset): Offset {
        val newX = x - other.x
        val newY = y - other.y
        return Offset((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun plus(other: Offset): Offset {
        val newX = x + other.x
        val newY = y + other.y
        return Offset((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun times(operand: Float): Offset {
        val newX = x * operand
        val newY = y * operand
        return Offset((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    override fun toString(): String =
        if (isSpecified(packedValue)) {
            "Offset(" + formatDecimal(x, 1) + ", " + formatDecimal(y, 1) + ")"
        } else {
            "Offset.Unspecified"
        }

    // Flips the sign bit of both components.
    operator fun unaryMinus(): Offset = Offset(packedValue xor -9223372034707292160L)

    companion object {
        // A raw value of 0 decodes to +0f in both halves.
        val Zero = Offset(0L)

        /** Both components are NaN. */
        val Unspecified = Offset(9205357640488583168L)

        /** Both components are positive infinity. */
        val Infinite = Offset(9187343241974906880L)
    }
}
