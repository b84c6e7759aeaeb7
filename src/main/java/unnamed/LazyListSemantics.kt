/*
 * Remembers one LazyListSemanticState per measureState and orientation, returned as a
 * StaggeredGridSemanticState, and rebuilds it when either key changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberLazyListSemanticState(
    measureState: LazyLayoutMeasureState,
    isVertical: Boolean
): StaggeredGridSemanticState = remember(measureState, isVertical) {
    LazyListSemanticState(measureState, isVertical)
}
