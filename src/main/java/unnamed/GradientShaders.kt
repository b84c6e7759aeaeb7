/*
 * Builds Android linear and radial gradient shaders, passing every argument unchanged to the
 * matching p9 builder.
 */
package unnamed

import android.graphics.Shader

fun linearGradient(
    from: Long,
    to: Long,
    colors: List<Color2>,
    colorStops: List<Float>?,
    tileMode: Int
): Shader = p9.a(from, to, colors, colorStops, tileMode)

fun radialGradient(center: Long, radius: Float, colors: List<Color2>, colorStops: List<Float>?, tileMode: Int): Shader = p9.b(center, radius, colors, colorStops, tileMode)
