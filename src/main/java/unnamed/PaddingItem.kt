/*
 * A LayoutItem for the MonthName field whose arguments depend on padding: ZERO gives 2 and null,
 * SPACE gives 1 and 2, any other value gives 1 and null. Equality and hash use padding alone.
 */
package unnamed

private class PaddingItem(
    private val padding: FormatReference
) : LayoutItem<MonthName>(
    MonthNameFields.field,
    if (padding == FormatReference.ZERO) 2 else 1,
    if (padding == FormatReference.SPACE) 2 else null
) {

    override fun equals(other: Any?): Boolean {
        return other is PaddingItem && padding == other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
