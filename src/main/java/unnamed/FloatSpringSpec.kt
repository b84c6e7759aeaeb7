/*
 * Adapts a SpringSimulation to FloatAnimationSpec. Value and velocity queries set the shared
 * simulation's target and then advance it, and duration is estimated from stiffness, damping and
 * distances scaled by the visibility threshold. Every query mutates the same simulation object.
 */
package unnamed

internal class FloatSpringSpec(
    private val dampingRatio: Float = Spring.DampingRatioNoBouncy,
    private val stiffness: Float = Spring.StiffnessMedium,
    private val visibilityThreshold: Float = Spring.DefaultDisplacementThreshold
) : FloatAnimationSpec {

    /**
     * Built once with fixed stiffness and damping; only finalPosition changes per call.
     */
    private val spring = SpringSimulation(1f).also {
        it.dampingRatio = dampingRatio
        it.stiffness = stiffness
    }

    /**
     * End velocity is reported as zero for any inputs.
     */
    override fun getEndVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float = 0f

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        // Integer division truncates, e.g. 1_999_999 ns becomes 1 ms.
        val playTimeMillis = playTimeNanos / 1_000_000
        spring.finalPosition = targetValue
        return spring.updateValues(initialValue, initialVelocity, playTimeMillis).value
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val playTimeMillis = playTimeNanos / 1_000_000
        spring.finalPosition = targetValue
        return spring.updateValues(initialValue, initialVelocity, playTimeMillis).velocity
    }

    override fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long {
        // Velocity and displacement are divided by visibilityThreshold before estimating; the
        // millisecond estimate is then scaled to nanoseconds.
        return estimateAnimationDurationMillis(
            spring.stiffness,
            spring.dampingRatio,
            initialVelocity / visibilityThreshold,
            (initialValue - targetValue) / visibilityThreshold,
            1f
        ) * 1_000_000
    }
}
