/*
 * Colours for an item's text, leading icon and trailing icon, each chosen by an enabled flag
 * between a normal and a disabled variant. Equality and hashing cover all six colours, so two
 * schemes built from the same colours compare equal.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class ColorScheme(
    private val textColor: Color,
    private val leadingIconColor: Color,
    private val trailingIconColor: Color,
    private val disabledTextColor: Color,
    private val disabledLeadingIconColor: Color,
    private val disabledTrailingIconColor: Color,
) {
    /**
     * Each getter works the same way: true gives the normal colour, false its disabled
     * counterpart.
     */
    fun textColor(enabled: Boolean) = if (enabled) textColor else disabledTextColor
    fun leadingIconColor(enabled: Boolean) =
        if (enabled) leadingIconColor else disabledLeadingIconColor

    fun trailingIconColor(enabled: Boolean) =
        if (enabled) trailingIconColor else disabledTrailingIconColor

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ColorScheme) return false

        if (textColor != other.textColor) return false
        if (leadingIconColor != other.leadingIconColor) return false
        if (trailingIconColor != other.trailingIconColor) return false
        if (disabledTextColor != other.disabledTextColor) return false
        if (disabledLeadingIconColor != other.disabledLeadingIconColor) return false
        if (disabledTrailingIconColor != other.disabledTrailingIconColor) return false

        return true
    }

    /**
     * Standard 31-multiplier fold over the same six fields that equals compares, so equal schemes
     * always hash equally.
     */
    override fun hashCode(): Int {
        var result = textColor.hashCode()
        result = 31 * result + leadingIconColor.hashCode()
        result = 31 * result + trailingIconColor.hashCode()
        result = 31 * result + disabledTextColor.hashCode()
        result = 31 * result + disabledLeadingIconColor.hashCode()
        result = 31 * result + disabledTrailingIconColor.hashCode()
        return result
    }

}
