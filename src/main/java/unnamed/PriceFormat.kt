package unnamed

import java.io.Serializable

/**
 * A price is either split into cost and unit, or held as one preformatted string.
 */
sealed interface PriceFormat : Serializable {
    data class SplitFormat(
        val cost: String,
        val unit: PriceUnit
    ) : PriceFormat

    data class FullFormat(
        val costPerUnit: String
    ) : PriceFormat
}
