package unnamed

/**
 * Runs an animation whose values are of type [T], backed by the vector type [V].
 */
internal interface AnimationRunner<T, V : AnimationVector> {
    /**
     * Runs the animation in [scope] with the given [offset] and [velocity], calling
     * [onAnimationStep] for each animation step.
     */
    suspend fun runAnimation(
        scope: ScrollScope,
        offset: T,
        velocity: T,
        onAnimationStep: (T) -> Unit
    ): ValueAnimationState<T, V>?
}
