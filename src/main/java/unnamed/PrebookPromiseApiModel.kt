package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to a prebook prepurchase; toPrebookPromise reads it into a PrebookPromise.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookPromiseApiModel")
internal data class PrebookPromiseApiModel(
    val promiseId: String,
    val sessionId: String,
    val startDate: String,
    val validUntil: String,
    val plate: PlateApiModel,
    val totalCost: Price,
    val base: Money,
    val priceModifiers: PrebookPriceModifiersApiModel,
    val fees: Money? = null,
    val discounts: Money? = null
)
