/*
 * Serializable record pairing an id and description with a Price.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.Serializable

@Serializable
data class Discount(
    val id: String,
    val description: String,
    val price: Price
)
