/*
 * Serializable API model holding an id, a plate and a cost, plus an optional price breakdown,
 * additional info and end date.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.Serializable

@Serializable
data class MultipassPromiseApiModel(
    val id: String,
    val plate: PlateApiModel,
    val cost: Price,
    val base: Money? = null,
    val fees: Money? = null,
    val discounts: Money? = null,
    val additionalInfo: MultipassAdditionalInfoApiModel? = null,
    val endDate: String? = null,
)
