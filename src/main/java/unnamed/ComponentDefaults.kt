/*
 * Holds shared default tokens for design-system components: color scheme keys, a shape key and
 * dimension values taken from MaterialTokens. Components read these fields directly, so changing
 * one changes the default for every component that reads it.
 */
package unnamed

/**  Unified default values for design system components. */
object ComponentDefaults {

    // ---------- Colors ----------
    val containerColor = ColorSchemeKey.SurfaceContainerHighest
    val variantColor = ColorSchemeKey.SurfaceVariant
    private val primaryColor = ColorSchemeKey.Primary
    private val secondaryColor = ColorSchemeKey.Secondary

    // ---------- Corner radius / shape ----------
    private val cornerRadius = 24.dp
    val shape = ShapeKey.CornerMedium
    
    // ---------- Stroke ----------
    val strokeWidth = MaterialTokens.strokeWidthDp()
    // ---------- Spacing / layout ----------
    val spacing = MaterialTokens.baseDp()
    /**
     * Padding, gap and containerElevation each call MaterialTokens.baseDp() on their own, like
     * spacing, so each must be edited on its own to diverge.
     */
    val padding = MaterialTokens.baseDp()
    val gap = MaterialTokens.baseDp()
    
    // ---------- Elevation ----------
    val containerElevation = MaterialTokens.baseDp()

    // ---------- Icon sizing ----------
    val iconSize = MaterialTokens.iconDp()
    
    // ---------- States ----------
    val disabledAlpha = 0.38f
}
