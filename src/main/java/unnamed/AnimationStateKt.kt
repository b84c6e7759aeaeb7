/*
 * Factory functions and copy extensions build AnimationState2 instances, turning velocities given
 * as plain values into vectors. The Float variants wrap the velocity in an AnimationVector
 * directly, while the generic variants go through the state's TwoWayConverter. Both timestamps
 * default to Long.MIN_VALUE and isRunning defaults to false.
 */
package unnamed

/**
 * Creates a default [Float] based [AnimationState2] with initial value (optional) and initial
 * velocity (optional)
 */
@Suppress("FunctionName")
fun AnimationState(
    initialValue: Float,
    initialVelocity: Float = 0f,
    lastFrameTimeNanos: Long = Long.MIN_VALUE,
    finishedTimeNanos: Long = Long.MIN_VALUE,
    isRunning: Boolean = false
): AnimationState2<Float, AnimationVector1D> =
    AnimationState2(
        Float.Companion.VectorConverter,
        initialValue,
        AnimationVector(initialVelocity),
        lastFrameTimeNanos,
        finishedTimeNanos,
        isRunning
    )

/**
 * Generic counterpart of the Float builder: the initial velocity is given in the value type T and
 * is turned into a vector with typeConverter.convertToVector before it is stored.
 */
fun <T, V : AnimationVector> AnimationState(
    typeConverter: TwoWayConverter<T, V>,
    initialValue: T,
    initialVelocity: T,
    lastFrameTimeNanos: Long = Long.MIN_VALUE,
    finishedTimeNanos: Long = Long.MIN_VALUE,
    isRunning: Boolean = false
): AnimationState2<T, V> = AnimationState2(
    typeConverter,
    initialValue,
    typeConverter.convertToVector(initialVelocity),
    lastFrameTimeNanos,
    finishedTimeNanos,
    isRunning
)

/**
 * Creates a copy of the passed in [AnimationState2], with provided values
 */
fun AnimationState2<Float, AnimationVector1D>.copy(
    value: Float = this.value,
    velocity: Float = this.velocityVector.value,
    lastFrameTimeNanos: Long = this.lastFrameTimeNanos,
    finishedTimeNanos: Long = this.finishedTimeNanos,
    isRunning: Boolean = this.isRunning
): AnimationState2<Float, AnimationVector1D> = AnimationState2(
    this.typeConverter,
    value,
    AnimationVector(velocity),
    lastFrameTimeNanos,
    finishedTimeNanos,
    isRunning
)

/**
 * The default velocityVector sends the current vector through convertFromVector and then
 * convertToVector, so the copy's vector is rebuilt from the value instead of being passed in from
 * the source state directly.
 */
fun <T, V : AnimationVector> AnimationState2<T, V>.copy(
    value: T = this.value,
    velocityVector: V? = this.typeConverter.convertToVector(
        this.typeConverter.convertFromVector(this.velocityVector)
    ),
    lastFrameTimeNanos: Long = this.lastFrameTimeNanos,
    finishedTimeNanos: Long = this.finishedTimeNanos,
    isRunning: Boolean = this.isRunning
): AnimationState2<T, V> = AnimationState2(
    this.typeConverter,
    value,
    velocityVector,
    lastFrameTimeNanos,
    finishedTimeNanos,
    isRunning
)

/**
 * Uses value only to get a vector of the matching type from the converter, then resets that vector
 * before returning it.
 */
internal fun <T, V : AnimationVector> TwoWayConverter<T, V>.newVelocityVector(value: T): V =
    convertToVector(value).apply { reset() }
