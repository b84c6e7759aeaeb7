/*
 * Describes a delayed tween from a duration, a delay and an easing curve. It answers value and
 * velocity queries by delegating to one VectorizedAnimation, which is built at construction from a
 * DelayedEasingSpec. Both queries take the play time in nanoseconds and pass the initial value,
 * target value and initial velocity through unchanged.
 */
package unnamed

internal class TweenSpec<V : ValueType>(
    override val durationMillis: Int,
    override val delayMillis: Int,
    private val easing: FloatInterpolator
) : DelayedDurationSpec<V> {
    private val vectorizedSpec: VectorizedAnimation<V> =
        VectorizedAnimation(
            delayedDurationSpec = DelayedEasingSpec(
                durationMillis,
                delayMillis,
                easing
            )
        )

    override fun getValueAtNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return vectorizedSpec.getValueAtNanos(
            playTimeNanos,
            initialValue,
            targetValue,
            initialVelocity
        )
    }

    override fun getVelocityAtNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return vectorizedSpec.getVelocityAtNanos(
            playTimeNanos,
            initialValue,
            targetValue,
            initialVelocity
        )
    }
}
