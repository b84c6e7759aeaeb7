/*
 * Value holder for a prebook percentage modifier whose equality, hash and text all cover the same
 * three fields, including the private value.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price

class PrebookPercentageModifier(val description: String,
                                val amount: Price,
                                private val value: String)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrebookPercentageModifier) return false

        // Fields are compared in the same order hashCode mixes them, and the first difference
        // returns false.
        if (description != other.description) return false
        if (amount != other.amount) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = description.hashCode()
        // Uses the usual multiply-by-31 combine, so objects that are equal under equals give equal
        // hashes.
        result = 31 * result + amount.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrebookPercentagePriceModifierParcel(description=$description, amount=$amount, value=$value)"
    }

    /**
     * One row of the price modifiers summary: the description and the modifier's value.
     */
    fun toSummaryItem(type: SummarySectionItem.SummarySectionType) = SummarySectionItem(type, description, value)
}
