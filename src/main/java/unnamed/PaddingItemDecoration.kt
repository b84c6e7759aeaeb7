/*
 * Item over the seconds range with 2 for ZERO padding and 1 otherwise, and 2 for SPACE or null
 * otherwise; equality and hash depend only on padding.
 */
package unnamed

internal class PaddingItemDecoration(
    private val padding: FormatReference,
) : LayoutItem<TimeFieldTarget>(
    TimeFieldRanges.secondsRange,
    if (padding == FormatReference.ZERO) 2 else 1,
    if (padding == FormatReference.SPACE) 2 else null,
) {
    override fun equals(other: Any?): Boolean = other is PaddingItemDecoration && padding == other.padding

    override fun hashCode(): Int = padding.hashCode()
}
