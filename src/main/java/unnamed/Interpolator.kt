package unnamed

/**
 * Interpolates between two [Level] objects and returns a [Level] with
 * the interpolated level value.
 *
 *
 * The [start]'s level is the first endpoint and the [stop]'s level is the second endpoint.
 *
 *
 * The returned level is clamped between 1 and 1000.
 *
 * @param start The [Level] that represents the first endpoint.
 * @param stop The [Level] that represents the second endpoint.
 * @param fraction The fraction between the first and second endpoints.
 * @return The interpolated [Level] object
 */
fun interpolate(start: Level, stop: Level, fraction: Float): Level {
    // The clamp below keeps the result within 1..1000.
    val m: Int = MathUtils.lerp(start.level, stop.level, fraction)
    // For example, 1200 becomes 1000 and 0 becomes 1. Values already inside the range are returned
    // unchanged.
    return Level(
        m.coerceAtMost(1000)
            .coerceAtLeast(1)
    )
}
