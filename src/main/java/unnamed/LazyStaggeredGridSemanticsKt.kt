/*
 * Builds a semantics state for a staggered grid from its scroller. The state is remembered, so the
 * same object survives recomposition until state or reverseLayout changes. Every property is a
 * getter, so each read reflects the scroller's current layout info rather than a snapshot.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberLazyStaggeredGridSemanticState(state: StaggeredGridScroller, reverseLayout: Boolean): StaggeredGridSemanticState {
    return remember(state, reverseLayout) {
        object : StaggeredGridSemanticState {
            /**
             * This is the sum of the leading and trailing content padding only.
             */
            override val viewportSize: Int
                get() = state.layoutInfo.beforeContentPadding + state.layoutInfo.afterContentPadding
            override val averageItemSize: Float
                get() = androidx.compose.foundation.lazy.layout.f.a(
                    state.firstVisibleItemIndex,
                    state.firstVisibleItemOffset,
                    state.laneCount
                )

            override suspend fun scrollToItem(index: Int) {
                state.scrollToItem(index)
            }

            /**
             * Fixed at -1 by -1 on every read.
             */
            override val gridSize: GridSize
                get() = GridSize(-1, -1)
            /**
             * Height for vertical orientation, width for any other.
             */
            override val mainAxisSize: Int
                get() {
                    val isVertical = state.layoutInfo.orientation == Orientation.Vertical

                    return if (isVertical) state.layoutInfo.size.height
                    else  state.layoutInfo.size.width
                }
            override val averageItemOffset: Float
                get() = androidx.compose.foundation.lazy.layout.f.b(state.firstVisibleItemIndex, state.firstVisibleItemOffset)
        }
    }
}
