package unnamed

import kotlin.math.roundToLong

/**
 * Whole pages times the page size with spacing, plus the rounded offset within the current page.
 */
internal fun PagerState.frameTimeNanos(): Long {
    val frame = currentPage.toLong() * pageSizeWithSpacing
    val offset = (currentPageOffsetFraction * pageSizeWithSpacing).roundToLong()
    // Page 2, size 300, fraction 0.25: 600 + 75 = 675.
    return frame + offset
}
