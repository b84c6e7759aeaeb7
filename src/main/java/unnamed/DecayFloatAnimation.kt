/*
 * Runs a decay fling for a one-dimensional scroll, starting from 0 with the given velocity and
 * reporting each step through onAnimationStep.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.sign

internal class DecayFloatAnimation(
    private val animationSpec: DecayAnimationSpec<Float>
) : AnimationRunner<Float, SingleValueVector> {
    override suspend fun runAnimation(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): AnimationOutcome<Float, SingleValueVector> {
        val animationState = createAnimationState(0f, velocity)
        // Takes offset's size with velocity's sign, so offset -50f and velocity 200f give 50f, and
        // zero velocity gives 0f.
        return scope.animateDecay(
            abs(offset) * sign(velocity),
            offset,
            animationState,
            animationSpec,
            onAnimationStep
        )
    }
}
