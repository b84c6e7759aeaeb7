package unnamed

/**
 * Represents the result of an animation.
 *
 * It holds the offset that is left ([remainingOffset]) and the [currentAnimationState].
 */
internal class AnimationResult<T, V : ValueType>(
    val remainingOffset: T, val currentAnimationState: AnimationState<T, V>
) {
    /**
     * Alias of currentAnimationState; both return the same instance.
     */
    val animationState: AnimationState<T, V>
        get() = currentAnimationState
}
