/*
 * Serializable model pairing a total Price with a list of price modifier parcels, under a fixed
 * serial name.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookPriceModifiersApiModel")
data class PrebookPriceModifiersApiModel(
    val totalAmount: Price,
    val parcels: SafeApiList<PrebookPriceModifier>,
)
