package unnamed

/**
 * Positions a menu on the vertical axis.
 *
 * @param alignment The alignment of the menu within the window.
 * @param margin The margin around the window.
 */
class VerticalMenuPositionProvider(private val alignment: Alignment.Vertical, private val margin: Int) :
    MenuPositionFactory.MenuVerticalPosition {

    override fun calculateVerticalPosition(anchorBounds: IntRect, windowSize: IntSize, menuHeight: Int): Int {
        // When the menu can't fit between both margins, the bounds below would collapse or cross.
        // For a window of 1000, margin 50 and menu 950, the menu is top-aligned at 0.
        if (menuHeight >= windowSize.height - margin * 2) {
            // The menu does not fit within the margins.
            return Alignment.Top.align(menuHeight, windowSize.height)
        }
        val menuYPos = alignment.align(menuHeight, windowSize.height)
        // For a window of 1000, margin 16 and menu 200, bottom alignment gives 800, which is
        // clamped to 784.
        val yPos = menuYPos.coerceIn(margin, windowSize.height - margin - menuHeight)

        return yPos
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalMenuPositionProvider) return false
        if (alignment != other.alignment) return false
        if (margin != other.margin) return false
        return true
    }

    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + margin.hashCode()
        return result
    }

    override fun toString(): String {
        return "Vertical(alignment=$alignment, margin=$margin)"
    }
}
