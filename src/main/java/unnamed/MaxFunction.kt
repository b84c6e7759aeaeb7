/*
 * Int function object whose invoke returns the larger argument via max.
 */
package unnamed

import kotlin.math.max

internal object MaxFunction : Function2<Int, Int, Int> {
    fun computeMax(a: Int, b: Int) = max(a,b)

    override fun invoke(p1: Int, p2: Int): Int = computeMax(p1, p2)
}
