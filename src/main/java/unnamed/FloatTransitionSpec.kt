/*
 * Gives float transitions a fixed 150-millisecond tween spec, created during composition.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal object FloatTransitionSpec {
    @Composable
    fun createAnimationSpec(transitionScope: io2.b<GJ0>): FiniteAnimationSpec<Float> {
        return tween(durationMillis = 150)
    }
}
