/*
 * Holds constant tokens. labelColor and trailingIconColor both resolve to PC.OnSecondaryContainer,
 * so repointing onSecondaryContainerColor changes all three.
 */
package unnamed

object ColorSchemeTokens {
    val borderWidth = N60.a.c()
    val cornerShape = y02.CornerExtraSmall

    val surfaceContainerColor = PC.SurfaceContainer

    private val secondaryColor = PC.Secondary
    private val secondaryContainerColor = PC.SecondaryContainer
    private val onSecondaryContainerColor = PC.OnSecondaryContainer

    private val labelColor = onSecondaryContainerColor
    private val trailingIconColor = labelColor
}
