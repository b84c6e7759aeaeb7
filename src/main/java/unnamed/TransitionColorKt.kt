/*
 * Adds a Color animation to an InfiniteTransition by converting colors to vectors in the target
 * color's space and then delegating to animateValue.
 */
package unnamed

import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.animateValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
fun InfiniteTransition.animateColor(
    initialValue: Color,
    targetValue: Color,
    animationSpec: InfiniteRepeatableSpec<Color>,
    label:String ="ColorAnimation"
): State<Color> {
    // The converter is remembered without keys, so it keeps the color space of the first
    // targetValue even if later recompositions pass another one.
    val TwoWayConverter = remember {
        (Color.VectorConverter)(targetValue.colorSpace)
    }
    // The returned State moves between initialValue and targetValue as animationSpec dictates, and
    // it repeats for as long as the transition runs.
    return animateValue(
        initialValue, targetValue, TwoWayConverter, animationSpec, label
    )
}
