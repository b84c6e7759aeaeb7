/*
 * Defines fixed design tokens for colors, corner shape, spacing and typography on a singleton.
 * Most values are fixed constants, but edgeSpacing calls MaterialTokens.spacing() on every read.
 * accentColor reaches ColorRole.InversePrimary through a private alias.
 */
package unnamed

object ComponentTokens {

    // Colors
    val accentColor: ColorRole
        get() = baseColor

    val inverseSurfaceColor: ColorRole
        get() = ColorRole.InverseSurface

    val inverseOnSurfaceColor: ColorRole
        get() = ColorRole.InverseOnSurface

    val supportingColor: ColorRole
        get() = outlineColor

    // Shapes
    val cornerShape: CornerSize
        get() = CornerSize.CornerExtraSmall

    // Spacing
    val edgeSpacing: Float
        get() = MaterialTokens.spacing()

    // Typography
    val labelTypography: TypographyToken
        get() = TypographyToken.LabelLarge

    val bodyTypography: TypographyToken
        get() = TypographyToken.BodyMedium

    private val baseColor = ColorRole.InversePrimary
    private val containerColor = baseColor
    private val surfaceColor = containerColor
    private val secondaryAccentColor = ColorRole.InverseOnSurface
    private val tertiaryColor = secondaryAccentColor
    /**
     * Two alias steps from secondaryAccentColor, so supportingColor resolves to
     * ColorRole.InverseOnSurface, the same role as inverseOnSurfaceColor.
     */
    private val outlineColor = tertiaryColor

    private val iconSizeDp = 24.dp
    val largeSpacing = 48.dp
    val extraLargeSpacing = 68.dp
}
