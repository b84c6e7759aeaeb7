/*
 * Serializable payment method record with required id, document id and type strings, plus a
 * description that defaults to null when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.common.models.PaymentMethodApiModel")
data class PaymentMethodApiModel(
    val id: String,
    val documentId: String,
    val type: String,
    val description: String? = null,
)
