/*
 * Holds an animation's current value and velocity: the value sits in a mutableStateOf holder read
 * through value and written by setValue, while the velocity is kept as a vector of type V and
 * turned into T when read.
 */
package unnamed

class AnimationState2<T, V : AnimationVector>(
    val typeConverter: TwoWayConverter<T, V>,
    initialValue: T,
    initialVelocityVector: V? = null,
    var lastFrameTimeNanos: Long = Long.MIN_VALUE,
    var finishedTimeNanos: Long = Long.MIN_VALUE,
    var isRunning: Boolean = false
) : State<T> {

    private val valueState = mutableStateOf(initialValue)

    /**
     * With no initial vector given, the velocity starts as a zero vector that the converter builds
     * from initialValue.
     */
    var velocityVector = initialVelocityVector?.copy() ?: typeConverter.createZeroVectorFrom(initialValue)

    override val value: T
        get() = valueState.value

    fun setValue(value: T) {
        valueState.value = value
    }

    /**
     * Converted from velocityVector on every read, so it follows any later reassignment of that
     * vector.
     */
    val velocity: T get() = typeConverter.convertFromVector(velocityVector)

    override fun toString(): String =
        "AnimationState(value=$value, " +
                "velocity=$velocity, " +
                "isRunning=$isRunning, " +
                "lastFrameTimeNanos=$lastFrameTimeNanos, " +
                "finishedTimeNanos=$finishedTimeNanos)"
}
