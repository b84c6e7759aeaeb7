/*
 * Groups fixed color role, shape, padding and size values in one object, read by name; three of
 * them are private to it.
 */
package unnamed

object DesignTokens2 {
    val containerColor = ColorRole.SurfaceContainerLow
    val topShape = ShapeToken.CornerExtraLargeTop
    val contentColor = ColorRole.OnSurfaceVariant
    val smallPadding = 4.dp
    val largePadding = 32.dp
    private val noCornerShape = ShapeToken.CornerNone
    val defaultWidth = MaterialTokens.defaultSize()
    private val defaultHeight = MaterialTokens.defaultSize()
    private val borderColor = ColorRole.Secondary
}
