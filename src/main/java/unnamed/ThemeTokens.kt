/*
 * Design constants for one component. Several private tokens copy one another, so LabelColor,
 * ActiveColor and SelectedColor all resolve to ColorRole.OnPrimaryContainer.
 */
package unnamed

object ThemeTokens {
    val ContainerColor = ColorRole.PrimaryContainer
    val ContainerPadding = MaterialTokens.SpacingLarge
    val ContainerSize = 56.dp
    val ContainerShape = ShapeKeyTokens.CornerLarge

    val IconContainerSize = 56.dp
    val IconPadding = MaterialTokens.SpacingLarge

    private val ContentColor = ColorRole.OnPrimaryContainer
    val IconSize = MaterialTokens.IconSize
    private val LabelColor = ContentColor
    private val ActiveColor = LabelColor
    private val LargeIconSize = 24.dp
    private val TextPaddingStart = MaterialTokens.SpacingSmall
    private val TextPaddingEnd = MaterialTokens.SpacingSmall
    private val StrokeWidth = MaterialTokens.StrokeWidth
    private val FocusPadding = MaterialTokens.SpacingSmall
    val OutlinePadding = MaterialTokens.SpacingLarge

    /**
     * Object properties are set in declaration order, so each alias must stay below the token it
     * copies.
     */
    private val SelectedColor = ActiveColor
}
