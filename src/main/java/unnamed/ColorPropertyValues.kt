/*
 * Animates a color property over a Boolean transition, taking its start and end colors from the
 * first and last keyframes of the stored timestamps.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ColorPropertyValues : PropertyValues<Color2>() {
    @Composable
    override fun createState(transition: Transition<Boolean>, propertyName: String, overallDuration: Int): State<Color2> {
        val keyframes = createAnimationSpec(overallDuration)
        val targetColor = colorFrom(transition.targetState)
        val colorSpace = targetColor.colorSpace
        // The vector converter is remembered per color space, so it is rebuilt only when the
        // target color's space changes.
        val converter = remember(colorSpace) { Color2.VectorConverter(colorSpace) }
        // The animation spec is chosen per transition segment by the function that
        // createAnimationSpec returns.
        return transition.createTransitionAnimation(
            colorFrom(transition.currentState),
            colorFrom(transition.targetState),
            keyframes(transition.segment),
            converter,
            propertyName,
        )
    }

    // Value of the last keyframe when at the end of the transition, otherwise of the first one
    private fun colorFrom(last: Boolean): Color2 {
        return if (last) {
            (timestamps.last().holder as PropertyValuesHolderColor).animatorKeyframes.last().value
        } else {
            (timestamps.first().holder as PropertyValuesHolderColor).animatorKeyframes.first().value
        }
    }
}
