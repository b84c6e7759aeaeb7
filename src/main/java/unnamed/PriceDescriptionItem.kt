/*
 * Pairs a cost text with its description and compares instances by both values. hashCode mixes the
 * same two fields as 31 times the cost hash plus the description hash.
 */
package unnamed

class PriceDescriptionItem(
    val cost: String,
    val description: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PriceDescriptionItem) return false

        if (cost != other.cost) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cost.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "PriceDescriptionItemViewModel(cost=$cost, description=$description)"
    }
}
