/*
 * Keeps a dialog's colors, sizes, shape and padding as private constants drawn from ColorRole,
 * MaterialTokens and ShapeKeyTokens.
 */
package unnamed

import androidx.compose.ui.unit.dp

/**
 * Color, size, shape and typography tokens; only the body typography is exposed.
 */
internal object DesignTokens {

    private val containerColor = ColorRole.PrimaryContainer

    private val dialogIconSize = MaterialTokens.standardSize
    private val dialogMaxWidth = 56.0.dp

    private val dialogShape = ShapeKeyTokens.CornerLarge

    private val dialogPadding = MaterialTokens.standardSize
    private val iconColor = ColorRole.OnPrimaryContainer
    private val dialogElevation = MaterialTokens.elevation

    /**
     * Each color from here down aliases the one before it, back to iconColor, so all of them
     * resolve to OnPrimaryContainer. Declaration order matters because object properties
     * initialize from top to bottom.
     */
    private val dialogBackgroundColor = iconColor
    private val shadowColor = dialogBackgroundColor

    private val bodyColor = shadowColor
    private val headlineColor = bodyColor

    private val buttonSpacing = 24.0.dp

    private val actionColor = headlineColor

    val bodyTypography = TypographyToken.LabelLarge
    private val bodyPaddingStart = MaterialTokens.smallSize
    private val bodyPaddingEnd = MaterialTokens.smallSize
    private val bodyPaddingTop = MaterialTokens.mediumSize
    private val bodyPaddingBottom = MaterialTokens.smallSize

    private val actionsRowHeight = MaterialTokens.standardSize
    private val actionLabelColor = actionColor
    private val actionIconColor = actionLabelColor
}
