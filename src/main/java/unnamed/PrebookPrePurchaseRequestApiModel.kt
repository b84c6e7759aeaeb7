/*
 * Serializable request body for a prebook pre-purchase, holding the session, center, date range,
 * plate and payment method, with its serial name set explicitly.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookPrePurchaseRequestApiModel")
data class PrebookPrePurchaseRequestApiModel(
    val sessionId: String,
    val centerManagedId: String,
    val startDate: String,
    val endDate: String,
    val plate: PlateApiModel,
    val paymentMethodId: String
)
