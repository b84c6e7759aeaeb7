/*
 * Wraps another Loadable so it runs backwards over a fixed duration, whatever start, target or
 * velocity it is given.
 */
package unnamed

private class DelayedAnimationSpec<V : AnimationVector>(
    private val animation: Loadable<V>,
    private val durationNanos: Long
) : Loadable<V> {
    /**
     * All three arguments are ignored; the duration given at construction is always returned.
     */
    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long =
        durationNanos

    // Plays the wrapped animation backwards: time counts down from the end and start/target are swapped.
    override fun getValueAtNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = copyVector(
        animation.getValueAtNanos(
            durationNanos - playTimeNanos,
            targetValue,
            initialValue,
            initialVelocity
        )
    )

    /**
     * Time is reversed the same way as for values, e.g. durationNanos 300 at playTime 100 samples
     * the wrapped velocity at 200.
     */
    override fun getVelocityAtNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V =
        animation.getVelocityAtNanos(
            durationNanos - playTimeNanos,
            targetValue,
            initialValue,
            initialVelocity
        )
}
