package unnamed

/**
 * Play time and duration are both Long nanoseconds. No method takes a target value, so the end
 * point comes from getTargetValue for the same initial value and velocity.
 */
interface VectorAnimationSpec<V : AnimationVector> {

    /**
     * Calculation of the animation value depending on the play time.
     *
     * @param playTimeNanos play time for the animation.
     * @param initialValue Initial value of the animation.
     * @param initialVelocity Initial velocity of the animation.
     */
    fun getValueFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V

    /**
     * Calculation of the velocity based on the play time.
     *
     * @param playTimeNanos play time for the animation.
     * @param initialValue Initial value of the animation.
     * @param initialVelocity Initial velocity of the animation.
     */
    fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V

    /**
     * Calculation of the target value based on the initial params.
     *
     * @param initialValue Initial value of the animation.
     * @param initialVelocity Initial velocity of the animation.
     */
    fun getTargetValue(initialValue: V, initialVelocity: V): V

    /**
     * Calculation of the duration of the animation.
     *
     * @param initialValue Initial value of the animation.
     * @param initialVelocity Initial velocity of the animation.
     */
    fun getDurationNanos(initialValue: V, initialVelocity: V): Long

    /**
     * Declared as a property, so every spec must expose a timeScale alongside the methods.
     */
    val timeScale: Float
}
