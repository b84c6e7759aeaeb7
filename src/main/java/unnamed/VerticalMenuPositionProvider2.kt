/*
 * Computes a menu's vertical coordinate from an anchor's bounds, two D5.c alignments and a fixed
 * offset; windowSize is not used. equals and hashCode cover exactly those three fields, so
 * providers with the same settings compare equal.
 */
package unnamed

class VerticalMenuPositionProvider2(
    private val menuAlignment: D5.c,
    private val anchorAlignment: D5.c,
    private val offset: Int,
) : q51.b {
    override fun a(
        anchorBounds: qK0,
        windowSize: Long,
        menuHeight: Int,
    ): Int {
        val anchoredPosition = anchorBounds.i() + anchorAlignment.a(0, anchorBounds.f())
        // For example, i() = 100, an anchor alignment result of 10, a menu alignment result of 40
        // and an offset of 8 give 100 + 10 - 40 + 8 = 78.
        return anchoredPosition - (menuAlignment.a(0, menuHeight)) + offset
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalMenuPositionProvider2) return false

        if (menuAlignment != other.menuAlignment) return false
        if (anchorAlignment != other.anchorAlignment) return false
        if (offset != other.offset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = menuAlignment.hashCode()
        result = 31 * result + anchorAlignment.hashCode()
        result = 31 * result + offset.hashCode()
        return result
    }

    override fun toString(): String =
        "Vertical(menuAlignment=$menuAlignment, " +
                "anchorAlignment=$anchorAlignment, offset=$offset)"
}
