package unnamed

/**
 * Interpolates between [start] and [stop] by [fraction].
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    // fraction is not clamped here; any range handling is left to interpolate.
    return toFloatValue(interpolate(start, stop, fraction))
}
