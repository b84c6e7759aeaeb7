/*
 * Contract for an animation over AnimationVector values. Implementors supply the duration, and the
 * value and velocity at a play time. The default end-value method samples getValueAtNanos at the
 * computed duration.
 */
package unnamed

interface VectorAnimationSpec<V : AnimationVector> {
    fun isFinished(): Boolean

    fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long

    // Evaluated at the full duration of the animation
    fun getValueFromNanos(initialValue: V, targetValue: V, initialVelocity: V): V {
        return getValueAtNanos(
            getDurationNanos(initialValue, targetValue, initialVelocity),
            initialValue, targetValue, initialVelocity
        )
    }

    fun getVelocityAtNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V

    fun getValueAtNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V
}
