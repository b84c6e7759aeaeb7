/*
 * Duration spec whose total includes the start delay, reported in nanoseconds.
 */
package unnamed

internal interface DelayedDurationSpec<V : AnimationVector> : Loadable<V> {
    val durationMillis: Int
    val delayMillis: Int

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        // 300 ms plus 100 ms delay gives 400_000_000.
        return (durationMillis + delayMillis) * 1_000_000L
    }
}
