package unnamed

/**
 * A velocity tracker that is used to track pointer positions over a series of
 * gestures and compute the current estimated velocity at the latest gesture.
 *
 * For the two-dimensional case, we use two one-dimensional velocity trackers, one for the
 * X axis and another for the Y axis. See [VelocityTracker1D] for more details
 * about one-dimensional velocity tracking.
 *
 *  1. Call the [addPosition] method to provide pointer location data as
 *     a part of a gesture in motion.
 *
 *  1. Call the [calculateVelocity] method to retrieve velocity of the pointer movement.
 *
 *  1. Call the [reset] method to reset the tracker to its initial state.
 *     This can be useful if an existing tracker will be reused for a new gesture.
 */
internal class VelocityTracker2 {
    var timestamp = 0L

    /**
     * Chosen once per instance, and both axis trackers share the same strategy.
     */
    private val strategy = if (FeatureFlags.useImpulse()) VelocityTracker1D.Strategy.Impulse else VelocityTracker1D.Strategy.Lsq2

    private val xTracker = VelocityTracker1D(strategy = strategy)
    private val yTracker = VelocityTracker1D(strategy = strategy)

    var position: Offset = Offset.Zero

    /**
     * Each position feeds both axis trackers with the same timestamp.
     */
    fun addPosition(timeMillis: Long, position: Offset) {
        xTracker.addDataPoint(timeMillis, position.x)
        yTracker.addDataPoint(timeMillis, position.y)
    }

    fun calculateVelocity(maximumVelocity: Velocity): Velocity {
        // Both components must be strictly greater than zero. A zero or negative component fails
        // here before any computation.
        requireStateThat(
            maximumVelocity.x > 0f && maximumVelocity.y > 0f
        ) {
            "maximumVelocity should be a positive value. You specified=" + maximumVelocity
        }
        // Each axis is computed separately against its own maximum component, then packed back
        // into one value.
        return FloatPairUtil.packFloats(
            xTracker.calculateVelocity(maximumVelocity.x),
            yTracker.calculateVelocity(maximumVelocity.y)
        )
    }

    internal fun reset() {
        xTracker.reset()
        yTracker.reset()
        // Clears the timestamp but leaves position unchanged.
        timestamp = 0
    }
}
