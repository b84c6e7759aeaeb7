/*
 * Holds the animation phases for a snapping fling. The decay phase stops at a target offset, the
 * spring phase animates towards a target without passing an anchor, and the custom phase hands off
 * to an ApproachAnimation. The decay and spring phases send each frame's delta to
 * ScrollScope.scrollBy and report the consumed amount through onAnimationStep. Their
 * AnimationResult carries the offset still left to target and the final animation state.
 * snapFlingBehavior just builds SnapFlingBehavior from its three inputs.
 */
package unnamed

import kotlin.math.abs

val SnapDefaultDp = 400.dp

private suspend fun ScrollScope.runDecayAndSnap(
    targetOffset: Float,
    animationState: AnimationState<Float, AnimationVector1D>,
    decayAnimationSpec: DecayAnimationSpec<Float>,
    onAnimationStep: (remainingScrollOffset: Float) -> Unit
): AnimationResult<Float, AnimationVector1D> {
    var lastValue = 0f
    val startWithVelocity = animationState.velocity != 0f
    animationState.animateDecay(decayAnimationSpec, startWithVelocity) {
        // Once the decay reaches or passes the target, it is clamped and only the rest is
        // scrolled; for example, with target 100, lastValue 90 and value 110, the clamp gives 100,
        // so delta is 10 and the animation stops.
        if (abs(value) >= abs(targetOffset)) {
            val boundedSnapTarget = value.computeSnapTarget(targetOffset)
            val delta = boundedSnapTarget - lastValue
            snapStep(this, this@runDecayAndSnap, onAnimationStep, delta)
            cancelAnimation()
            lastValue = boundedSnapTarget
        } else {
            val delta = value - lastValue
            snapStep(this, this@runDecayAndSnap, onAnimationStep, delta)
            lastValue = value
        }
    }
    // This is zero if the target was reached. It is non-zero if snapStep cancelled early because
    // the scroll could not consume a delta.
    return AnimationResult(targetOffset - lastValue, animationState)
}

// Applies the scroll delta with the ScrollScope, and cancels the animation if the
// delta wasn't completely consumed.
private fun snapStep(
    animationScope: AnimationScope<Float, AnimationVector1D>,
    scrollScope: ScrollScope,
    onAnimationStep: (remainingScrollOffset: Float) -> Unit,
    delta: Float
) {
    val consumed = scrollScope.scrollBy(delta)
    onAnimationStep(consumed)
    // Allows 0.5 px of unconsumed scroll: delta 10 with 9.8 consumed keeps going, while 9 consumed
    // cancels.
    if (abs(delta - consumed) > 0.5f) animationScope.cancelAnimation()
}

private suspend fun ScrollScope.snapWithSpringAnimation(
    targetOffset: Float,
    anchor: Float,
    animationState: AnimationState<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    onAnimationStep: (remainingScrollOffset: Float) -> Unit
): AnimationResult<Float, AnimationVector1D> {
    var lastValue = 0f
    val initialVelocity = animationState.velocity
    val startWithVelocity = animationState.velocity != 0f
    animationState.animateTo(targetOffset, animationSpec, startWithVelocity) {
        // Clamps to the anchor so a spring overshoot never scrolls past it; when clamping happens
        // (target != value), the animation is cancelled.
        val target = value.computeSnapTarget(anchor)
        val delta = target - lastValue
        val consumed = scrollBy(delta)
        onAnimationStep(consumed)
        if (abs(delta - consumed) > 0.5f || target != value) cancelAnimation()
        // Unlike the decay phase, this advances by what was actually consumed, so the remaining
        // offset reflects real scroll progress.
        lastValue += consumed
    }
    // Clamps the final velocity towards the initial one: with initial 500, a final 600 becomes 500
    // while -50 stays -50, and an initial 0 yields 0.
    val endVelocity = animationState.velocity.computeSnapTarget(initialVelocity)
    return AnimationResult(
        targetOffset - lastValue,
        animationState.copy(velocity = endVelocity)
    )
}

private suspend fun ScrollScope.snapWithCustomAnimation(
    initialTargetOffset: Float,
    initialVelocity: Float,
    animation: ApproachAnimation<Float, AnimationVector1D>,
    onAnimationStep: (remainingScrollOffset: Float) -> Unit
): AnimationResult<Float, AnimationVector1D> {
    // Everything, including the returned remainder, is decided by the supplied animation.
    return animation.approachAnimation(this, initialTargetOffset, initialVelocity, onAnimationStep)
}

// Clamps this value so that it does not go past [target] in the target's direction.
private fun Float.computeSnapTarget(target: Float): Float = when {
    // A zero target gives zero whatever the value; otherwise only overshoot is clamped, so 5f with
    // target 3f gives 3f, while -5f with target 3f stays -5f.
    target == 0f -> 0f
    target > 0f -> coerceAtMost(target)
    else -> coerceAtLeast(target)
}

fun snapFlingBehavior(
    snapLayoutInfoProvider: SnapLayoutInfoProvider,
    decayAnimationSpec: DecayAnimationSpec<Float>,
    snapAnimationSpec: AnimationSpec<Float>
): TargetedFlingBehavior {
    return SnapFlingBehavior(snapLayoutInfoProvider, decayAnimationSpec, snapAnimationSpec)
}
