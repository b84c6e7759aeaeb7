/*
 * An animation spec with zero duration that returns the initial value until delayMillis have
 * passed and the target value after that.
 */
package unnamed

class DelayedAnimationSpec2<V : AnimationVector> (
    override val delayMillis: Int
) : DelayedDurationSpec<V> {

    override val durationMillis: Int = 0

    override fun getValueAtNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V =
            if (playTimeNanos < delayMillis.toLong() * 1_000_000L) {
                initialValue
            } else {
                targetValue
            }

    override fun getVelocityAtNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V =
            initialVelocity
}
