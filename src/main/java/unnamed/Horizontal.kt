/*
 * Computes a menu's horizontal offset in the window from the chosen alignment, keeping it inside
 * the margins.
 */
package unnamed

/**
 * Horizontal menu position with the specified alignment, kept within the window margin.
 */
internal data class Horizontal(
    private val alignment: Alignment.Horizontal,
    private val margin: Int
) : MenuPosition.Horizontal {

    override fun position(
        anchorBounds: IntRect,
        windowSize: IntSize,
        menuWidth: Int,
        layoutDirection: LayoutDirection
    ): Int {
        // A menu as wide as the window minus both margins is start-aligned. This check also keeps
        // the coerceIn range below non-empty, because that range's maximum reaches the margin only
        // for narrower menus.
        val fullWidthAvailable = menuWidth >= windowSize.width - margin * 2
        if (fullWidthAvailable) {
            return Alignment.Start.align(
                menuWidth,
                windowSize.width,
                layoutDirection
            )
        }
        // Example: with width 1000, margin 16 and a 300-wide menu, the aligned offset is clamped
        // into 16..684.
        return alignment.align(menuWidth, windowSize.width, layoutDirection).coerceIn(
            minimumValue = margin,
            maximumValue = windowSize.width - margin - menuWidth
        )
    }
}
