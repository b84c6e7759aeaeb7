/*
 * Holds an animation's current value, velocity vector, running flag and frame times, with value
 * and running each kept in a holder made by sharedFlowOf. Velocity is stored as a vector of type V
 * and is turned into T through the codec's createFromDouble on every read. cancel clears the
 * running flag before calling onCancel.
 */
package unnamed

class AnimationState<T, V : AnimationVector>(
    initialValue: T,
    private val typeConverter: ValueCodec<T, V>,
    initialVelocityVector: V,
    lastFrameTimeNanos: Long,
    private val targetValue: T,
    val startTimeNanos: Long,
    isRunning: Boolean,
    private val onCancel: () -> Unit
) {
    private val valueHolder = sharedFlowOf(initialValue)
    private var velocityVector: V = initialVelocityVector.copyVector()
    var lastFrameTimeNanos: Long = lastFrameTimeNanos
    var finishedTimeNanos: Long = Long.MIN_VALUE

    private val running = sharedFlowOf(isRunning)

    var isRunning: Boolean
        get() = running.value
        internal set(value) { running.value = value }

    fun cancel() {
        isRunning = false
        onCancel()
    }

    val velocity: T
        get() = typeConverter.createFromDouble().invoke(velocityVector)

    var value: T
        get() = valueHolder.value
        internal set(value) { valueHolder.value = value }

    fun getVelocityVector(): V = velocityVector

    fun setVelocityVector(vector: V) {
        // The passed vector is stored as is, without a copy.
        velocityVector = vector
    }

}
