/*
 * Gives the placeholder value semantics. equals compares width, height and vertical alignment,
 * hashCode combines the same three with a multiplier of 31, and toString prints them under the
 * Placeholder label.
 */
package unnamed

/**
 * Size and vertical alignment of an inline placeholder in text.
 */
class TextPlaceholder(
    val width: TextUnit,
    val height: TextUnit,
    val placeholderVerticalAlign: PlaceholderVerticalAlign
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextPlaceholder) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (placeholderVerticalAlign != other.placeholderVerticalAlign) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // hashCode uses the same fields as equals, so equal placeholders always get equal hashes.
        result = 31 * result + (height.hashCode())
        result = 31 * result + (placeholderVerticalAlign.hashCode())
        return result
    }

    override fun toString(): String {
        return "Placeholder(" +
            "width=$width, " +
            "height=$height, " +
            "placeholderVerticalAlign=$placeholderVerticalAlign)"
    }
}
