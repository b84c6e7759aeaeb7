/*
 * A serializable transaction record under a fixed serial name: paymentMethod must be present in
 * the input, while both billing document ids default to null when they are absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.history.models.HistoryTransactionApiModel")
internal data class HistoryTransactionApiModel(
    val paymentMethod: PaymentMethodApiModel,
    val billingDocumentId: String? = null,
    val refundBillingDocumentId: String? = null,
)
