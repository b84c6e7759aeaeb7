/*
 * Half-precision float stored as its raw 16 bits, ordered by a key that makes sign-magnitude bits
 * compare like numbers. fromFloat builds it from a float by moving the sign to bit 15, rebiasing
 * the exponent to 5 bits and cutting the mantissa to 10 bits, rounding half up on the highest
 * dropped bit.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class Float16 internal constructor(val bits: Short) : Comparable<Float16> {
    /**
     * Because of sortKey, -0 and +0 compare equal, and a positive-signed NaN sorts above positive
     * infinity.
     */
    override operator fun compareTo(other: Float16): Int =
        sortKey(bits).compareTo(sortKey(other.bits))

    companion object {
        // Negative 0.0
        private val NEGATIVE_ZERO: Float16 = fromRawBits(0x8000.toShort())

        // Positive 0.0
        private val POSITIVE_ZERO: Float16 = fromRawBits(0x0000)

        // Most negative value (-65504)
        private val MIN_VALUE: Float16 = fromRawBits(0xfbff.toShort())

        // Most positive value (+65504)
        private val MAX_VALUE: Float16 = fromRawBits(0x7bff)

        // Most positive normal nonzero value (+0h1p-14)
        private val MIN_NORMAL: Float16 = fromRawBits(0x0400)

        // A Not-A-Number (NaN) value
        private val NAN: Float16 = fromRawBits(0x7e00)

        // Positive infinity
        private val POSITIVE_INFINITY: Float16 = fromRawBits(0x7c00)

        // Negative infinity
        private val NEGATIVE_INFINITY: Float16 = fromRawBits(0xfc00.toShort())

        private val SIXTEENTH: Float16 = fromRawBits(0x1400)

        /**
         * The smallest positive non-zero value
         **/
        private val MIN_VALUE_POSITIVE: Float16 = fromRawBits(0x0001)

        // Orders sign-magnitude bits like the values they encode
        private fun sortKey(bits: Short): Int {
            val raw = bits.toInt()
            // Negative halves become negated magnitudes: 0x8001 sign-extends to -32767, masks to 1
            // and gives key -1, below +0x0001 at 1; 0x8000 gives 0, the same as +0.
            return if (raw < 0) -(raw and 0x7fff) else raw
        }

        fun fromRawBits(halfValue: Short): Float16 = Float16(
            bits = halfValue
        )

        fun fromFloat(value: Float): Float16 {
            val floatBits = value.toRawBits()
            val sign = floatBits ushr 31
            var exponent = floatBits ushr 23 and 0xff
            val mantissa = floatBits and 0x7fffff
            var outExponent = 0x1f
            var outMantissa = 0
            val half: Int
            if (exponent == 0xff) {
                // Infinity or NaN
                if (mantissa != 0) {
                    // Every NaN becomes one quiet NaN with only the top mantissa bit set; its
                    // payload is dropped.
                    outMantissa = 0x200
                }
                half = sign shl 15 or (outExponent shl 10) or outMantissa
            } else {
                // Rebias the exponent from float to half
                exponent -= 112
                // 112 is the float bias 127 minus the half bias 15. Example: 65536f has exponent
                // 143, which rebiases to 31 and so becomes infinity.
                if (exponent >= 0x1f) {
                    // Too large: infinity
                    half = sign shl 15 or (outExponent shl 10) or outMantissa
                } else if (exponent <= 0) {
                    outExponent = 0
                    // Below -10 even the smallest subnormal is out of reach, and the result is a
                    // signed zero.
                    if (exponent >= -10) {
                        // Subnormal half, rounded to nearest
                        val shifted = (0x800000 or mantissa) shr (1 - exponent)
                        // The implicit leading 1 is added before shifting, and 0x2000 rounds at
                        // bit 13. Example: float exponent 112 gives 0, so 0x800000 shr 1 shr 13 =
                        // 0x200, which is 2^-15.
                        outMantissa = (if (shifted and 0x1000 != 0) shifted + 0x2000 else shifted) shr 13
                    }
                    half = sign shl 15 or (outExponent shl 10) or outMantissa
                } else {
                    outMantissa = mantissa shr 13
                    // Bit 12 is the top dropped mantissa bit. Example: 65520f gives (30 shl 10 or
                    // 0x3ff) + 1 = 0x7c00, so the carry turns it into infinity.
                    half = if (floatBits and 0x1000 != 0) {
                        // Round up; the carry may reach the exponent
                        ((exponent shl 10 or outMantissa) + 1) or (sign shl 15)
                    } else {
                        sign shl 15 or (exponent shl 10) or outMantissa
                    }
                }
            }

            return fromRawBits(half.toShort())
        }
    }
}
