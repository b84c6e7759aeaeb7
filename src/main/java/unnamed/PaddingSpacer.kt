package unnamed

/**
 * A [LayoutItem] over [TimeFieldRanges.hoursRange] whose second argument is 2 for [FormatReference.ZERO]
 * (otherwise 1) and whose third argument is 2 for [FormatReference.SPACE] (otherwise `null`).
 *
 * @param padding - the padding option of this component.
 */
class PaddingSpacer(private val padding: FormatReference) :
    LayoutItem<FieldContainer>(
        TimeFieldRanges.hoursRange,
        if (padding == FormatReference.ZERO) 2 else 1,
        if (padding == FormatReference.SPACE) 2 else null
    ) {

    /**
     * Equality and hash use only padding, because every superclass argument is derived from it.
     */
    override fun equals(other: Any?): Boolean =
        (other as? PaddingSpacer)?.padding == padding

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
