/*
 * Builds a transform between two others by passing scaleX and skewX separately to MathUtils.lerp,
 * each with the same fraction, and keeping only those two fields.
 */
package unnamed

fun interpolate(
    start: TextGeometricTransform,
    stop: TextGeometricTransform,
    fraction: Float
): TextGeometricTransform {
    return TextGeometricTransform(
        scaleX = MathUtils.lerp(
            start.scaleX,
            stop.scaleX,
            fraction
        ),
        skewX = MathUtils.lerp(
            start.skewX,
            stop.skewX,
            fraction
        )
    )
}
