package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.Serializable

/**
 * A payment due: its price and the date it is charged.
 */
@Serializable
data class PriceApiModel(
    val price: Price,
    val date: String
)
