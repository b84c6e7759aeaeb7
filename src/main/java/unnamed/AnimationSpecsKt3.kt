/*
 * Builds a target animation with the initial velocity run through the codec's encoder into vector
 * form, and reports a vector animation's length in milliseconds.
 */
package unnamed

fun <T, V : AnimationVector> createAnimation(
    animationSpec: Converter<T>,
    typeConverter: ValueCodec<T, V>,
    initialValue: T,
    targetValue: T,
    initialVelocity: T
): TargetAnimation<T, V> {
    return TargetAnimation(animationSpec, typeConverter, initialValue, targetValue,
        typeConverter.encoder(initialVelocity))
}

/**
 * Integer division drops the remainder, so 1,999,999 ns reads as 1 ms.
 */
val VectorAnimation<*, *>.durationMillis: Long
    get() = durationNanos() / 1_000_000
