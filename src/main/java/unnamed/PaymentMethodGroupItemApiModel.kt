/*
 * Serializable payment method record with an explicit serial name; description may be absent and
 * decodes as null, while every other field is required.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.paymentMethods.models.PaymentMethodGroupItemApiModel")
internal data class PaymentMethodGroupItemApiModel(
    val id: String,
    val documentId: String,
    val type: String,
    val description: String? = null,
    val blacklisted: Boolean,
    val removableByUser: Boolean,
    val state: String,
)
