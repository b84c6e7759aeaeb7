/*
 * A text-type layout item whose spans and equality depend only on padding.
 */
package unnamed

/**
 * ZERO gives spanCount 2 and null spanSize; SPACE gives 1 and 2; others give 1 and null.
 */
internal class PaddingItem2(private val padding: FormatReference) : LayoutItem<FormatContent>(type = FormatContentType.Companion.textType(), spanCount = if (padding == FormatReference.ZERO) 2 else 1, spanSize = if (padding == FormatReference.SPACE) 2 else null) {
    public override fun equals(other: Any?): Boolean {
        return other is PaddingItem2 && padding == other.padding
    }
    public override fun hashCode(): Int {
        return padding.hashCode()
    }
}
