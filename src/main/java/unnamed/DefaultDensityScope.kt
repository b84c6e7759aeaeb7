/*
 * Fixed LayoutScope with unspecified constraints, density and font scale of 1, and left-to-right
 * layout direction.
 */
package unnamed

internal object DefaultDensityScope : LayoutScope {
    override val constraints: Long = Size2.Unspecified

    override val density: Density = DisplayScaleFactory.create(1f, fontScale = 1f)

    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr
}
