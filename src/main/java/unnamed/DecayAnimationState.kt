/*
 * Applies a float decay spec to each component of an animation vector on its own, reading the
 * matching components of the initial value and velocity. Result vectors are created lazily from
 * initialValue.newInstance(), kept in fields and reused on later calls. A returned vector is
 * therefore overwritten by the next call that writes into the same field, so callers that need a
 * result later must copy it.
 */
package unnamed

internal class DecayAnimationState<V : AnimationVector>(
    private val floatDecaySpec: FloatDecaySpec
) : VectorAnimationSpec<V> {
    private var valueVector: V? = null
    private var velocityVector: V? = null
    private var targetVector: V? = null

    private val absVelocityThreshold = floatDecaySpec.absVelocityThreshold

    override val timeScale: Float
        get() = absVelocityThreshold

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V {
        val valueVector = velocityVector ?: initialValue.newInstance().also { velocityVector = it }
        for (i in 0 until valueVector.size) {
            valueVector.set(
                i,
                floatDecaySpec.getValueFromNanos(
                    playTimeNanos, initialValue.get(i), initialVelocity.get(i)
                )
            )
        }
        return valueVector
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V {
        val velocityVector = valueVector ?: initialValue.newInstance().also { valueVector = it }
        for (i in 0 until velocityVector.size) {
            velocityVector.set(
                i,
                floatDecaySpec.getVelocityFromNanos(
                    playTimeNanos, initialValue.get(i), initialVelocity.get(i)
                )
            )
        }
        return velocityVector
    }

    override fun getTargetValue(initialValue: V, initialVelocity: V): V {
        val targetValue = targetVector ?: initialValue.newInstance().also { targetVector = it }
        for (i in 0 until targetValue.size) {
            targetValue.set(i, floatDecaySpec.getTargetValue(initialValue.get(i), initialVelocity.get(i)))
        }
        return targetValue
    }

    /**
     * The vector cached here only supplies the component count. The longest component duration
     * wins: components needing 200 ms and 500 ms give 500 ms. A vector with no components returns
     * 0.
     */
    override fun getDurationNanos(initialValue: V, initialVelocity: V): Long {
        val velocityVector = velocityVector ?: initialValue.newInstance().also { velocityVector = it }
        var maxDuration = 0L
        for (i in 0 until velocityVector.size) {
            val duration = floatDecaySpec.getDurationNanos(initialValue.get(i), initialVelocity.get(i))
            if (duration > maxDuration) maxDuration = duration
        }
        return maxDuration
    }
}
