/*
 * Hands the fling to another behavior and turns each offset it reports into a whole-page scroll
 * from the current page.
 */
package unnamed

import kotlin.math.roundToInt

class PagerFlingWrapper(
    private val originalFlingBehavior: FlingBehavior2,
    val pagerState: PagerState
) : FlingBehavior {

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        return with(originalFlingBehavior) {
            performFling(initialVelocity) { offSet ->
                val offSetPercents = if (pagerState.pageSize != 0) offSet / pagerState.pageSize else 0f
                // For example, 450 px over a 300 px page gives 1.5, which rounds to 2 pages; a
                // zero page size gives 0 pages.
                val pageDelta = offSetPercents.roundToInt()

                // Moves the pager within the scroll scope of this fling
                with(pagerState) {
                    scrollToPage(pagerState.currentPage + pageDelta)
                }
            }
        }
    }
}
