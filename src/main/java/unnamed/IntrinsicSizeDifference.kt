/*
 * Wraps two intrinsic size providers and reports, for each dimension, the included provider's size
 * minus the excluded one's, never below zero. The class is private, so it is only built inside
 * this file. Equality and hashing depend on both providers and on their order, so a difference can
 * serve as a key.
 */
package unnamed

import kotlin.ranges.coerceAtLeast

private class IntrinsicSizeDifference(
    private val included: IntrinsicSizeProvider,
    private val excluded: IntrinsicSizeProvider
) : IntrinsicSizeProvider {
    /**
     * For example, if included gives 100 and excluded gives 120, then 100 - 120 = -20, which is
     * clamped to 0.
     */
    override fun minWidthFor(density: Density): Int =
        (included.minWidthFor(density) - excluded.minWidthFor(density)).coerceAtLeast(0)

    override fun minHeightFor(density: Density, layoutDirection: LayoutDirection): Int =
        (included.minHeightFor(density, layoutDirection) - excluded.minHeightFor(
            density,
            layoutDirection
        )).coerceAtLeast(0)

    override fun maxWidthFor(density: Density): Int =
        (included.maxWidthFor(density) - excluded.maxWidthFor(density)).coerceAtLeast(0)

    override fun maxHeightFor(density: Density, layoutDirection: LayoutDirection): Int =
        (included.maxHeightFor(density, layoutDirection) - excluded.maxHeightFor(
            density,
            layoutDirection
        )).coerceAtLeast(0)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IntrinsicSizeDifference) {
            return false
        }
        // Order matters: (a - b) never equals (b - a) unless a and b are themselves equal.
        return other.included == included && other.excluded == excluded
    }

    override fun hashCode(): Int = included.hashCode() * 31 + excluded.hashCode()

    override fun toString(): String = "($included - $excluded)"
}
