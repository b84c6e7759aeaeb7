/*
 * Animates a float from its initial to its target value along an easing curve after a start delay.
 * Duration and delay are in milliseconds and are stored as nanoseconds. Both getValue and
 * getVelocity shift play time back by the delay and clamp it to the duration.
 */
package unnamed

class DelayedEasingSpec(
    private val duration: Int, private val delay: Int, private val easing: EasingCurve
) : FloatValueSpec {

    private val durationNanos = duration * 1_000_000L

    private val delayNanos = delay * 1_000_000L

    /**
     * Example: with a 100 ms delay and a 300 ms duration, a play time of 250 ms gives 150 ms.
     * Anything before 100 ms gives 0.
     */
    private fun getPlayTimeClamped(playTimeNanos: Long): Long = (playTimeNanos - delayNanos).coerceIn(0, durationNanos)

    override fun getValue(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
        val clampedPlayTime = getPlayTimeClamped(playTimeNanos)
        // A zero duration jumps straight to fraction 1 instead of dividing by zero.
        val fraction = if (duration == 0) 1f else (clampedPlayTime / durationNanos.toFloat()).coerceAtLeast(0f)
        return lerp(
            initialValue, targetValue, easing.interpolate(if (fraction > 1) 1f else fraction)
        )
    }

    override fun getVelocity(
        playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float
    ): Float {
        val clampedPlayTime = getPlayTimeClamped(playTimeNanos)
        return when {
            clampedPlayTime < 0 -> {
                0f
            }

            // At the clamped start, which covers the whole delay period, the caller's initial
            // velocity is returned.
            clampedPlayTime == 0L -> {
                initialVelocity
            }

            else -> {
                // Takes the change in getValue over the preceding 1 ms and multiplies it by 1000.
                val prevValue = getValue(clampedPlayTime - 1_000_000, initialValue, targetValue, initialVelocity)
                val nextValue = getValue(clampedPlayTime, initialValue, targetValue, initialVelocity)
                (nextValue - prevValue) * 1_000f
            }
        }
    }

    /**
     * The reported total includes the delay, so a 300 ms animation with a 100 ms delay lasts 400
     * ms.
     */
    override fun getDurationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long =
        (duration + delay) * 1_000_000L
}
