/*
 * Serializable request body for creating an express entry, carrying the plate, the payment method
 * id and an optional end date that defaults to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.expressEntry.models.ExpressEntryCreateRequestApiModel")
data class ExpressEntryCreateRequestApiModel(
    val plate: PlateApiModel,
    val paymentMethodId: String,
    val endDate: String? = null
)
