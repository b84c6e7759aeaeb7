package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.Serializable

/**
 * Serialized with kotlinx, so Price must be serializable too.
 */
@Serializable
data class PriceDescriptionParcelApiModel(
        val cost: Price,
        val description: String
)
