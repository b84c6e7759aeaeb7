/*
 * Holds fixed button design values: color roles, two 40.0 heights converted with fromFloat, a
 * full-corner shape and two opacity fractions. The private roles only rename other roles, so each
 * resolves to one of a few ColorRole values.
 */
package unnamed

internal object ButtonTokens {
    val PrimaryColor = ColorRole.Primary
    val ContainerHeight = 40.0.fromFloat()
    val ContainerShape = ShapeKeyTokens.CornerFull
    val PrimaryContainerHeight = 40.0.fromFloat()

    val onSurface = ColorRole.OnSurface
    val disabledOpacity = 0.12f
    /**
     * Same role as onSurface. Disabling is expressed by pairing it with an opacity rather than
     * with a separate role.
     */
    val disabledContent = onSurface
    val secondaryContentOpacity = 0.38f

    private val onPrimary: ColorRole = ColorRole.OnPrimary
    private val secondary: ColorRole = ColorRole.Secondary
    private val onSecondary: ColorRole = onPrimary
    private val onSecondaryContainer: ColorRole = onSecondary
    private val iconSize = 24.0.fromFloat()
    private val iconColor: ColorRole = onSecondaryContainer
    private val primary: ColorRole = PrimaryColor

    private val pressedIconColor: ColorRole = iconColor
    private val focusIconColor: ColorRole = pressedIconColor
    private val hoverIconColor: ColorRole = focusIconColor
    /**
     * Resolves through the alias chain hoverIconColor, focusIconColor, pressedIconColor,
     * iconColor, onSecondaryContainer and onSecondary to ColorRole.OnPrimary. Each alias reads a
     * value declared above it, so this order must stay.
     */
    private val selectedIconColor: ColorRole = hoverIconColor

    private val pressedStateLayerColor: ColorRole = primary
    private val focusStateLayerColor: ColorRole = pressedStateLayerColor
    private val hoverStateLayerColor: ColorRole = focusStateLayerColor
    /**
     * Resolves through the state layer aliases to primary, which is PrimaryColor,
     * ColorRole.Primary.
     */
    private val selectedContainerColor: ColorRole = hoverStateLayerColor

    private val surfaceContainerHighest: ColorRole = ColorRole.SurfaceContainerHighest
}
