/*
 * Serves pager pages from intervalContent: the page count, keys and content come from the
 * intervals, and keyIndexMap is checked first for keys and is the only source for looking up an
 * index by key.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap
import androidx.compose.runtime.Composable

/** A [LazyListItemProvider] implementation for a pager. */
internal class PagerLazyItemProvider(
    private val state: PagerState,
    private val intervalContent: IntervalList<IntervalContent>,
    private val keyIndexMap: LazyLayoutKeyIndexMap
) : LazyListItemProvider {

    private val scope = SharedInstanceHolder.instance

    @Composable
    override fun renderItem(index: Int, itemKey: Any): Unit = PinnableItem(itemKey, index, state.pinnedPages) {
        val interval = intervalContent.intervals[index]
        // The global index becomes a position inside its interval, e.g. index 7 in an interval
        // starting at 5 gives 2.
        val localIntervalIndex = index - interval.startIndex
        interval.value.content.invoke(scope, localIntervalIndex)
    }

    override val itemCount: Int get() = intervalContent.size

    override fun getKey(index: Int) = keyIndexMap.getKey(index) ?: intervalContent.getKey(index)

    override fun getIndexForKey(key: Any): Int = keyIndexMap.getIndex(key)

    override fun hashCode(): Int {
        return intervalContent.hashCode()
    }

    /**
     * Only intervalContent is compared, as in hashCode, so state and keyIndexMap are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PagerLazyItemProvider) return false

        return this.intervalContent == other.intervalContent
    }
}
