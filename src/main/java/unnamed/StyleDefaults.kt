/*
 * Holds default style values: error color roles, small label text, a full corner shape, and dp
 * sizes.
 */
package unnamed

object StyleDefaults {
    val errorSeverity = ColorRole.Error
    /**
     * Aliases errorSeverity, just as defaultShape aliases cornerShape.
     */
    val defaultSeverity: ColorRole = errorSeverity
    val fallbackSeverity = ColorRole.OnError
    val labelTextStyle = TypographyToken.LabelSmall
    val cornerShape = ShapeKeyTokens.CornerFull
    val cornerRadius: Dp = Dp(16f)
    val defaultShape: ShapeKeyTokens = cornerShape
    val iconSpacing = Dp(6f)
}
