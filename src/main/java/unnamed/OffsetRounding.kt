package unnamed

import kotlin.math.ceil
import kotlin.math.floor

/**
 * Away from zero rounding for a float. Positive numbers will be rounded up and
 * negative numbers will be rounded down.
 */
private fun roundAwayFromZero(offset: Float): Float {
    // Zero takes the ceil branch and stays 0. For example, 8.3 becomes 9 and -8.3 becomes -9.
    return (if (offset >= 0) ceil(offset) else floor(offset))
}

/**
 * Round the [offset] away from zero, multiply -1 and return as Int.
 * e.g. -8.3 becomes 9 and 8.3 becomes -9.
 */
fun negatedRoundedOffset(offset: Float) = -roundAwayFromZero(offset).toInt()
