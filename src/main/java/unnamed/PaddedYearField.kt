/*
 * Year field directive whose padding picks the constructor arguments: ZERO passes 4 rather than 1,
 * and SPACE passes 4 rather than null.
 */
package unnamed

internal class PaddedYearField(
    private val padding: Padding,
    private val isYearOfEra: Boolean = false,
) : SignedIntFieldDirective<MonthName>(
    DateFields.year,
    if (padding == Padding.ZERO) 4 else 1,
    null,
    if (padding == Padding.SPACE) 4 else null,
    4,
) {

    /**
     * Instances are equal when both padding and isYearOfEra match.
     */
    override fun equals(other: Any?): Boolean {
        return other is PaddedYearField
                && padding == other.padding
                && isYearOfEra == other.isYearOfEra
    }

    override fun hashCode() = padding.hashCode() * 31 + isYearOfEra.hashCode()

}
