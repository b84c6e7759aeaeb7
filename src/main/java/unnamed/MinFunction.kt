/*
 * Int function object whose invoke returns the smaller argument via min.
 */
package unnamed

import kotlin.math.min

internal object MinFunction : Function2<Int, Int, Int> {
    fun computeMin(a: Int, b: Int): Int = min(a, b)

    override fun invoke(p1: Int, p2: Int): Int = computeMin(p1, p2)
}
