/*
 * Serializable record of one charged history payment. Because billingDocumentId defaults to null,
 * input without that field still decodes.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.history.models.HistoryPaymentApiModel")
data class HistoryPaymentApiModel(
    val id: String,
    val price: Price,
    val chargedDate: String,
    val paymentMethod: PaymentMethodApiModel,
    val billingDocumentId: String? = null
)
