/*
 * Serializable record of four text fields giving extra payment-method information, stored under an
 * explicitly fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.paymentMethods.models.PaymentMethodAdditionalInfoApiModel")
data class PaymentMethodAdditionalInfoApiModel(
    val type: String,
    val displayType: String,
    val title: String,
    val message: String,
)
