/*
 * Builds per-index spring specs, clamps delayed play time, and converts milliseconds to
 * nanoseconds (multiplying by 1,000,000) before calling g on an ou2.
 */
package unnamed

internal fun springSpec(
    visibilityThreshold: La?,
    dampingRatio: Float,
    stiffness: Float,
): FloatSpringSpecs = createSpec(visibilityThreshold, dampingRatio, stiffness)

internal fun DelayedDurationSpec<*>.clampPlayTime(playTime: Long): Long {
    // The delay is subtracted, then the result is clamped into 0..durationMillis; with delay 100
    // and duration 300, play time 50 gives 0, 250 gives 150 and 500 gives 300.
    return (playTime - delayMillis).coerceIn(0, durationMillis)
}

private fun <T : La> createSpec(
    visibilityThreshold: T?,
    dampingRatio: Float,
    stiffness: Float,
): FloatSpringSpecs {
    // A null threshold yields one shared Ug0 for every index; otherwise one Ug0 per index in 0
    // until b() is built once, and an index outside that range throws.
    return visibilityThreshold?.let {
        val specs = (0 until visibilityThreshold.b()).map {
            Ug0(
                dampingRatio,
                stiffness,
                visibilityThreshold.a(it),
            )
        }
        object : FloatSpringSpecs {
            override fun get(index: Int): Ug0 = specs[index]
        }
    } ?: object : FloatSpringSpecs {
        private val spec = Ug0(dampingRatio, stiffness)
        override fun get(index: Int): Ug0 = spec
    }
}

internal fun <T : La> ou2<T>.getValueAtPlayTime(
    playTimeMillis: Long,
    start: T,
    end: T,
    startVelocity: T,
): T {
    return g(playTimeMillis * 1_000_000L, start, end, startVelocity)
}
