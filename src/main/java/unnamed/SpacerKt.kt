/*
 * Emits a content-free layout measured by SpacerMeasurePolicy. Being non-restartable, it
 * recomposes only together with its caller.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
@NonRestartableComposable
internal fun Spacer(modifier: Modifier) {
    Layout(modifier = modifier, measurePolicy = SpacerMeasurePolicy)
}
