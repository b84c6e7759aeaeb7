package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.Serializable

/**
 * The price of a payment to retry.
 */
@Serializable
data class DiscountApiModel(
    val price: Price
)
