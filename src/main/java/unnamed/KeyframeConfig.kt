/*
 * Turns a float or color keyframe holder into an animation spec, and wraps it in a repeatable spec
 * when repeatCount is nonzero.
 */
package unnamed

class KeyframeConfig<T>(
	val timeMillis: Int,
	val durationMillis: Int,
	val repeatCount: Int,
	val repeatMode: RepeatMode,
	val holder: SealedSubclassBase<T>
) {
	@Suppress("UNCHECKED_CAST")
	fun toSpec(): Transformable2<T> {
		val keyframes =
			when (holder) {
				is FloatValuesHolder -> holder.asKeyframeSpec(durationMillis)
				is ColorValuesHolder -> holder.asKeyframeSpec(durationMillis)
				else -> throw RuntimeException("Unexpected value type: $holder")
			} as KeyframesSpec<T>
		var base: Transformable2<T> = keyframes

		if (repeatCount != 0) {
			// A repeatCount of -1 repeats without end; otherwise it counts extra plays, so 2 gives
			// 3 iterations.
			val iterations = if (repeatCount == -1) Int.MAX_VALUE else repeatCount + 1
			base = repeatable(iterations, keyframes, repeatMode)
		}
		return base
	}
}
