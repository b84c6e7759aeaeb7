package unnamed

import com.solvezo.empark.data.api.multipass.models.MultipassUnitType
import java.io.Serializable

/**
 * A price is either split into cost and unit, or held as one preformatted string.
 */
sealed interface PriceFormat : Serializable {
    data class SplitFormat(
        val cost: String,
        val unit: MultipassUnitType
    ) : PriceFormat

    data class FullFormat(
        val costPerUnit: String
    ) : PriceFormat
}
