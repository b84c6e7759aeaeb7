/*
 * Builds a DensityImpl from a density, with the font scale defaulting to 1.
 */
package unnamed

internal fun create(
    density: Float,
    fontScale: Float = 1f,
): Density {
    return DensityImpl(
        density = density,
        fontScale = fontScale,
    )
}
