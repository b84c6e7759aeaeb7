/*
 * Reports list bounds that widen the visible window by beyondBoundsItemCount items on each side,
 * reading indices and totals from the shared measure state. reset cancels any pending prefetch.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

internal class LazyBeyondBoundsInfo(
    private val state: LazyLayoutMeasureState,
    private val beyondBoundsItemCount: Int
) : ListState {

    override fun reset() {
        state.prefetchHandle?.cancel()
    }

    override fun canScrollForward(): Boolean {
        return state.measureResult.visibleItemsInfo.isNotEmpty()
    }

    override fun getFirstVisibleIndex(): Int {
        // First visible 3 with count 2 gives 1; the floor keeps the result at 0 or above.
        return max(0, state.firstVisibleItemIndex - beyondBoundsItemCount)
    }

    /**
     * Returns an index capped at itemCount - 1: last visible 8, count 2 and 10 items give 9.
     * last() throws when nothing is visible.
     */
    override fun getVisibleItemCount(): Int {
        return min(
            itemCount - 1,
            state.measureResult.visibleItemsInfo.last().index + beyondBoundsItemCount
        )
    }

    override fun getItemCount(): Int {
        return state.measureResult.totalItemsCount
    }
}
