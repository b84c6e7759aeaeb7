/*
 * Gives text-field colour changes one animation: every phase transition, whatever its initial and
 * target phase, uses the same 150 ms tween.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private object TextFieldTransitionSpec {

    @Composable
    fun createTransitionSpec(transition: Transition.Segment<TextFieldPhase>): FiniteAnimationSpec<Color> {

        return tween(durationMillis = 150)
    }
}
