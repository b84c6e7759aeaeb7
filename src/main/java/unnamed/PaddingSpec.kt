/*
 * Number-field layout item set by padding: ZERO passes arguments 2 and null, SPACE passes 1 and 2;
 * equality and hash use padding alone.
 */
package unnamed

private class PaddingSpec(
    private val padding: FormatReference,
) : LayoutItem<FormatContent>(
    FormatFields.numberField,
    if (padding == FormatReference.ZERO) 2 else 1,
    if (padding == FormatReference.SPACE) 2 else null
) {
    override fun equals(other: Any?): Boolean =
        other is PaddingSpec && padding == other.padding

    override fun hashCode(): Int = padding.hashCode()
}
