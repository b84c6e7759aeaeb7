/*
 * Plain data holder implementing Density with the given density and font scale.
 */
package unnamed

internal data class DensityImpl(
    override val density: Float,
    override val fontScale: Float
) : Density
