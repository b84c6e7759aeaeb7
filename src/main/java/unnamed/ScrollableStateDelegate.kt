/*
 * Wraps a ScrollableState and passes scrolling, raw deltas and the in-progress flag straight to
 * the delegate. The two can-scroll flags are instead derived from the offset and maximum held in
 * CursorScrollState.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.getValue

internal class ScrollableStateDelegate(
    private val delegate: ScrollableState,
    scrollerPosition: CursorScrollState
) : ScrollableState {
    /**
     * Example: an offset of 40 out of 100 gives true, and 100 out of 100 gives false.
     */
    override val canScrollForward: Boolean by
        flowOfLazy { scrollerPosition.scrollOffset < scrollerPosition.maxOffset }

    override val canScrollBackward: Boolean by flowOfLazy { scrollerPosition.scrollOffset > 0 }

    override val isScrollInProgress: Boolean
        get() = delegate.isScrollInProgress

    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ) {
        delegate.scroll(scrollPriority, block)
    }

    override fun dispatchRawDelta(delta: Float): Float {
        return delegate.dispatchRawDelta(delta)
    }
}
