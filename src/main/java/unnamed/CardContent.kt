/*
 * Holds what a card shows: a title with a color attribute, an optional trailing element, two
 * required paragraphs, an optional third paragraph and an arrow flag that defaults to true.
 * Equality, hashing and the string form are written by hand over all six properties, so the class
 * behaves like a data class without being one.
 */
package unnamed

import com.solvezo.empark.common.components.StatusLabelComponent.LabelConfig

/**
 * Title, Paragraph and TrailingElement subclasses are data classes, so this class compares them
 * by value: two cards built separately from equal texts are equal.
 */
class CardContent(
    val title: Title,
    val trailingElement: TrailingElement?,
    val firstParagraph: Paragraph,
    val secondParagraph: Paragraph,
    val thirdParagraph: Paragraph? = null,
    val showArrow: Boolean = true,
) : CardContentViewModel {
    /**
     * Sealed with exactly these two subclasses, so a when over a TrailingElement covers every case
     * without an else branch.
     */
    sealed class TrailingElement {
        data class Text(val text: String) : TrailingElement()
        data class StatusLabel(val config: LabelConfig) : TrailingElement()
    }

    /**
     * keepOriginalIconColor defaults to false, so callers only pass it to opt in.
     */
    data class Paragraph(
        val icon: Int,
        val text: String,
        val keepOriginalIconColor: Boolean = false
    )

    data class Title(val text: String, val colorAttrId: Int)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardContent) return false

        if (title != other.title) return false
        if (trailingElement != other.trailingElement) return false
        if (firstParagraph != other.firstParagraph) return false
        if (secondParagraph != other.secondParagraph) return false
        if (thirdParagraph != other.thirdParagraph) return false
        if (showArrow != other.showArrow) return false

        return true
    }

    /**
     * Mixes the fields in the same order as equals, with multiplier 31; a null trailingElement or
     * thirdParagraph adds 0, so cards that are equal also share a hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (trailingElement?.hashCode() ?: 0)
        result = 31 * result + firstParagraph.hashCode()
        result = 31 * result + secondParagraph.hashCode()
        result = 31 * result + (thirdParagraph?.hashCode() ?: 0)
        result = 31 * result + showArrow.hashCode()
        return result
    }

    /**
     * Prints under the name CardStandardContentViewModel, not CardContent, followed by all six
     * properties.
     */
    override fun toString(): String {
        return "CardStandardContentViewModel(title=$title, trailingElement=$trailingElement," +
            " firstParagraph=$firstParagraph, secondParagraph=$secondParagraph," +
            " thirdParagraph=$thirdParagraph, showArrow=$showArrow)"
    }
}
