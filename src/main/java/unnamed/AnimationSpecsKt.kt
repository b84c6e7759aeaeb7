/*
 * Factory functions that package their arguments into animation spec objects for start delays,
 * repetition, keyframes, snapping, springs and tweens, with defaults filled in where a parameter
 * has one. A private codec helper turns a nullable value into a vector or null.
 */
package unnamed

/**
 * Returns null for null data without calling encoder; any other value goes through encoder.
 */
private fun <T, V: AnimationVector> ValueCodec<T, V>.invokeIfNotNull(
        data: T?): V? {

    if (data == null)
        return null

    return encoder(data)
}

fun <T> withStartDelay(
  animationSpec: Converter<T>,
  startDelayNanos: Long
): Converter<T> = DelayedAnimationSpec3<T>(animationSpec, startDelayNanos)

fun <T> repeatableSpec(
    animation: Transformable3<T>,
    repeatMode: RepeatMode = RepeatMode.Restart,
    initialStartOffset: StartOffset = StartOffset(0)
) = AnimationSpec2(animation, repeatMode, initialStartOffset)

inline fun <T> keyframes(
    init: KeyframesSpec.KeyframesBuilder<T>.() -> Unit
): KeyframesSpec<T> {
    // The init block runs on a fresh builder before KeyframesSpec is built from it, so every
    // keyframe added in init is present in the spec.
    return KeyframesSpec.KeyframesBuilder<T>().apply(init).let {
        KeyframesSpec(it)
    }
}

fun <T> infiniteRepeatable(
  iterations: Int,
  animation: Transformable3<T>,
  repeatMode: RepeatMode = RepeatMode.Restart,
  initialStartOffset: StartOffset = StartOffset(0)
) = RepeatableSpec(iterations, animation, repeatMode, initialStartOffset)

fun <T> snap(delayMillis: Int) = FixedDelayPolicy<T>(delayMillis)

/**
 * With the defaults, damping ratio is 1f, stiffness is 1500f and no visibility threshold is set.
 */
fun <T> spring(
  dampingRatio: Float = 1f,
  stiffness: Float = 1500f,
  visibilityThreshold: T? = null
) = SpringSpec(dampingRatio, stiffness, visibilityThreshold)

inline fun <T> tween(
  durationMillis: Int = 300,
  delayMillis: Int = 0,
  easing: FloatInterpolator = defaultEasing
) = FiniteAnimationSpec<T>(durationMillis, delayMillis, easing)
