package unnamed

/**
 * Animation driven by the given vectorized [animationSpec]. Values and velocities are computed
 * from the play time alone; once finished, the target value and the clamped end velocity are
 * returned.
 */
class SpringAnimation<T, V : AnimationVector>(
    private val animationSpec: VectorizedAnimationSpec<V>,
    override val typeConverter: TwoWayConverter<T, V>,
    private val initialValue: T,
    initialVelocityVector: V
) : Animation<T, V> {

    private var finished = false

    private val initialValueVector = typeConverter.convertToVector(initialValue)
    private val velocityVector = copyVector(initialVelocityVector)

    /**
     * The target is computed once, from the initial value and velocity, and is what every value
     * read returns once the animation has finished.
     */
    override val targetValue: T = typeConverter.convertFromVector(
        animationSpec.getTargetValue(initialValueVector, initialVelocityVector)
    )

    /**
     * The duration is fixed at construction, so later play times never change when the animation
     * counts as finished.
     */
    override val durationNanos: Long =
        animationSpec.getDurationNanos(initialValueVector, initialVelocityVector)

    // Copy of the velocity at the end of the animation.
    private val finalVelocityVector = copyVector(
        animationSpec.getVelocityFromNanos(
            durationNanos,
            initialValueVector,
            initialVelocityVector
        )
    )

    init {
        // Clamp each component of the end velocity to [-timeScale, timeScale].
        finalVelocityVector.let { v ->
            for (i in 0 until v.size) {
                // For example, with a timeScale of 1000, a component of 1500 becomes 1000 and one
                // of -2000 becomes -1000.
                v[i] = v[i].coerceIn(-animationSpec.timeScale, animationSpec.timeScale)
            }
        }
    }

    /**
     * A decay spec is vectorized with the same converter before it reaches the primary
     * constructor.
     */
    constructor(
        animationSpec: DecayAnimationSpec<T>,
        typeConverter: TwoWayConverter<T, V>,
        initialValue: T,
        initialVelocityVector: V
    ) : this(animationSpec.vectorize(typeConverter), typeConverter, initialValue,
        initialVelocityVector)

    override val isFinished: Boolean
        get() = finished

    override fun getVelocityFromNanos(playTimeNanos: Long): V {
        return if (!isFinishedAt(playTimeNanos)) {
            animationSpec.getVelocityFromNanos(
                playTimeNanos,
                initialValueVector,
                velocityVector
            )
        } else {
            // The same vector instance is returned on every call after the end, so a caller that
            // mutates it changes later results.
            finished = true
            finalVelocityVector
        }
    }

    override fun getValueFromNanos(playTimeNanos: Long): T {
        return if (!isFinishedAt(playTimeNanos)) {
            typeConverter.convertFromVector(
                animationSpec.getValueFromNanos(
                    playTimeNanos,
                    initialValueVector,
                    velocityVector
                )
            )
        } else {
            // The target is returned here instead of asking the spec, so the value lands exactly
            // on it.
            finished = true
            targetValue
        }
    }
}
