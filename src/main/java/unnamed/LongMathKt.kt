/*
 * Provides overflow-aware Long arithmetic: clamping a Long into Int range, and dividing mixed
 * fractions without losing bits in the intermediate product. divideMixedFraction normalizes signs
 * and hands the whole-part product to multiplyDivideWide. That function first tries a plain 64-bit
 * product through safeMultiply and falls back to a 128-bit product with bit-by-bit long division.
 * safeMultiply signals overflow by returning 0, which multiplyDivideWide can read without
 * ambiguity because it has already ruled out zero operands. None of these functions keeps state.
 */
package unnamed

/**
 * Out-of-range values clamp to the nearest bound instead of wrapping; 3_000_000_000L becomes
 * 2147483647, where toInt alone would give -1294967296.
 */
fun Long.toIntSaturated(): Int = when {
    this > Int.MAX_VALUE -> Int.MAX_VALUE
    this < Int.MIN_VALUE -> Int.MIN_VALUE
    else -> this.toInt()
}

/**
 * Holds 10 to the powers 0 through 9, since 10^9 is the largest power of ten that fits in an Int.
 */
@PublishedApi
internal val powersOfTen = intArrayOf(
    1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000
)

/**
 * Computes ([wholePart] * [remainderDenominator] + [remainderNumerator]) / [y], splitting the work
 * so that the intermediate product does not overflow.
 */
internal fun divideMixedFraction(
    wholePart: Long,
    remainderDenominator: Long,
    remainderNumerator: Long,
    y: Long
): Long {
    // Borrows one unit from the whole part so that whole and numerator share a sign; whole 3,
    // numerator -2, denominator 5 becomes whole 2, numerator 3, which is still 13/5.
    val (whole, numerator) = if (wholePart > 0 && remainderNumerator < 0) {
        wholePart - 1L to remainderNumerator + remainderDenominator
    } else if (wholePart < 0 && remainderNumerator > 0) {
        wholePart + 1L to remainderNumerator - remainderDenominator
    } else
        wholePart to remainderNumerator
    // With no whole part left, only the numerator is divided and the wide multiply is skipped.
    return if (whole == 0L) {
        numerator / y
    } else {
        // Example: whole 7, denominator 10, numerator 3, y 4 is 73/4 = 18; bound is 70/4 as (17,
        // 2), numerator / y is 0, and (3 % 4 + 2) / 4 is 1, so the sum is 18. The two remainders
        // are added before dividing so that their carry is not lost.
        val bound = multiplyDivideWide(whole, remainderDenominator, y)
        bound.first.addExactLong(
            (numerator / y).addExactLong(
                (numerator % y).addExactLong(bound.second) / y
            )
        )
    }
}

// Returns the quotient and the remainder of x * y / z, using a 128 bit product when x * y overflows
internal fun multiplyDivideWide(x: Long, y: Long, z: Long): LongPair {
    return when {
        // Settling zero operands here keeps safeMultiply from dividing by a zero y and leaves its
        // 0 result meaning overflow only.
        x == 0L || y == 0L -> LongPair(0,0)
        (safeMultiply(x, y).let { it != 0L }) -> safeMultiply(x, y).let { LongPair(it / z, it % z) } // if we can preserve the exact result
        else -> when {
            // When one factor equals the divisor, the quotient is exactly the other factor and the
            // remainder is 0, so the wide path is avoided.
            y == z -> LongPair(x, 0)
            x == z -> LongPair(y, 0)
            else -> {
                val x2: Long
                val x1: Long
                val sign = when {
                    x < 0 -> -1L
                    else -> 0L
                } // x < 0 ? -1 : 0
                val sign2 = when {
                    y < 0 -> -1L
                    else -> 0L
                } // y < 0 ? -1 : 0
                // Each operand is split into unsigned 32-bit halves, while sign and sign2 supply
                // the corrections for a negative operand's two's-complement high bits.
                val xlow = x and 0xFFFFFFFFL // low half
                val xhigh = (x shr 32) and 0xFFFFFFFFL // high half
                val ylow = y and 0xFFFFFFFFL // low half
                val yhigh = (y shr 32) and 0xFFFFFFFFL // high half
                // Compute xy as a 128 bit value, xyhigh is the top half
                val cross = sign * ylow + xhigh * yhigh + sign2 * xlow
                val mid = xhigh * ylow // mixed terms
                val mid2 = yhigh * xlow // mixed terms
                val lowTerm = xlow * ylow
                val mid34 = (mid and 0xFFFFFFFFL) + (mid2 and 0xFFFFFFFFL) + ((lowTerm shr 32) and 0xFFFFFFFFL)
                val x1y1 = ((mid34 shr 32) and 0xFFFFFFFFL) + (cross and 0xFFFFFFFFL) +
                    ((mid shr 32) and 0xFFFFFFFFL) + ((mid2 shr 32) and 0xFFFFFFFFL)
                var xylow = ((mid34 and 0xFFFFFFFFL) shl 32) or (lowTerm and 0xFFFFFFFFL) // bottom half
                var xyhigh = (x1y1 and 0xFFFFFFFFL) or
                    ((((x1y1 shr 32) and 0xFFFFFFFFL) + ((cross shr 32) and 0xFFFFFFFFL) +
                        ((sign * yhigh + xhigh * sign2) and 0xFFFFFFFFL)) shl 32)
                // Detect negative
                val xyhighSign: Long = if (((xyhigh shr 63) and 0x1L) == 1L) -1L else 1L
                // Negate if negative
                if (xyhighSign == -1L) {
                    // A negative 128-bit product becomes its magnitude by two's complement across
                    // both words, with a carry into the high word when the low word wraps to zero.
                    xylow = xylow.inv() + 1L
                    xyhigh = xyhigh.inv()
                    if (xylow == 0L) xyhigh++
                }
                // Long division walks the 128 product bits from the top. It shifts each bit into
                // the running remainder denoHigh and, whenever z fits, subtracts it and sets that
                // quotient bit.
                var i = 127
                var denoHigh = 0L
                var result = 0L
                while (i >= 0) {
                    denoHigh = denoHigh shl 1
                    denoHigh = denoHigh or ((if (i < 64) xylow shr i else xyhigh shr (i - 64)) and 0x1L)
                    if (denoHigh < z && denoHigh >= 0) { // divisor does not fit yet: this quotient bit stays zero
                        i--
                        continue
                    }
                    denoHigh = denoHigh - z
                    // A quotient bit at position 63 or higher cannot be held in a signed Long, so
                    // the method throws instead of returning a wrapped value.
                    if (i >= 63) throw ArithmeticException(
                        "The result of a multiplication followed by division overflows a long"
                    )
                    result = result or (1L shl i)
                    i--
                }
                // The sign taken from the product is applied again to both the quotient and the
                // remainder.
                x2 = result * xyhighSign
                x1 = xyhighSign * denoHigh
                LongPair(x2,x1)
            }
        }
    }
}

/**
 * Returns the exact product, or 0 when it overflows. For example, Long.MAX_VALUE times 2 wraps to
 * -2, and -2 / 2 is -1 rather than MAX_VALUE, so 0 is returned.
 */
internal fun safeMultiply(x: Long, y: Long): Long = when {
    // Handled on its own because Long.MIN_VALUE * -1 wraps back to MIN_VALUE and dividing by -1
    // wraps again, so the division check below would miss the overflow.
    y == -1L ->
        if (x == Long.MIN_VALUE) 0L else -x
    else -> when {
        y == 1L -> x
        else -> {
            val result = x * y
            if (result / y != x) 0L else result
        }
    }
}
