/*
 * Serializable request body carrying a payment method id and an optional end date, which defaults
 * to null when omitted.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.expressEntry.models.ExpressEntryUpdateRequestApiModel")
data class ExpressEntryUpdateRequestApiModel(
    val paymentMethodId: String,
    val endDate: String? = null
)
