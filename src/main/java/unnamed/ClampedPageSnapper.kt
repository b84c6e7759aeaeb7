/*
 * Clamps a suggested snap target to a window around the start page, ignoring velocity, size and
 * spacing; equal limits mean equal snappers.
 */
package unnamed

class ClampedPageSnapper(private val pagesLimit: Int) : PageSnapStrategy {

    // Keeps the target page within pagesLimit pages of the start page, never below page 0.
    override fun snapTargetPage(
        startPage: Int,
        suggestedTargetPage: Int,
        velocity: Float,
        pageSize: Int,
        pageSpacing: Int
    ): Int {
        // Long math avoids Int overflow at the bounds; e.g. start 5, limit 3 gives 2..8, and start
        // 1 gives 0..4.
        val start = startPage.toLong()
        return suggestedTargetPage.coerceIn(
            (start - pagesLimit).coerceAtLeast(0L).toInt(),
            (start + pagesLimit).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        )
    }

    override fun equals(other: Any?): Boolean =
        other is ClampedPageSnapper && pagesLimit == other.pagesLimit

    override fun hashCode(): Int = pagesLimit.hashCode()
}
