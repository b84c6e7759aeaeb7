/*
 * Helpers that fall back from NaN floats to a default, blend two brushes by a fraction, and scale
 * a color's alpha; none of them share state.
 */
package unnamed

private inline fun Float.ifNaNThen(block: () -> Float) = if (isNaN()) {
  block()
} else {
  this
}

internal inline fun Float.floatOrDefault(default: () -> Float) = ifNaNThen { default() }

/**
 * Interpolates between [start] and [stop] by [fraction].
 */
fun lerpValue(start: Brush, stop: Brush, fraction: Float): Brush {

    // Neither side a SolidBrush blends the two colors into a new solid color; both SolidBrush
    // blends inner brushes and alphas separately; a mixed pair goes to BrushInterpolator.
    return when {
        (start is SolidBrush).not() && (stop is SolidBrush).not() -> {
            return Brush.brushFactory.solidColor(
                color = ColorUtils.lerp(start.getColor(), stop.getColor(), fraction)
            )
        }
        (start is SolidBrush) && stop is SolidBrush -> {
            Brush.brushFactory.brushWithAlpha(
                BrushInterpolator.lerp(
                    start.getBrush(),
                    stop.getBrush(),
                    fraction
                ),
                MathUtils.lerp(start.getAlpha(), stop.getAlpha(), fraction)
            )
        }
        else -> BrushInterpolator.lerp(start, stop, fraction)
    }
}

/**
 * Multiplies the color's alpha by [alpha], unless [alpha] is NaN or at least 1.
 */
internal fun Color.withAlpha(alpha: Float) = when {
  // An alpha of 0.5 on a color whose alpha is 0.8 gives 0.4.
  alpha.isNaN() || alpha >= 1f -> this
  else -> copy(alpha = this.alpha * alpha)
}
