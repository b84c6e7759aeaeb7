/*
 * Remembers a pager semantics state across recompositions and rebuilds it when state or enabled
 * changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberPagerSemanticState(state: PagerState, enabled: Boolean): PagerSemanticsState {
    return remember(state, enabled) { SemanticStateFactory.create(state, enabled) }
}
