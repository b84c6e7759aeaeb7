/*
 * Wraps Math exact arithmetic, so overflowing results throw ArithmeticException instead of
 * silently wrapping.
 */
package unnamed

fun multiplyExactInt(a: Int, b: Int): Int = Math.multiplyExact(a, b)

fun multiplyExactLong(a: Long, b: Long): Long = Math.multiplyExact(a, b)

fun addExactLong(a: Long, b: Long): Long = Math.addExact(a, b)
