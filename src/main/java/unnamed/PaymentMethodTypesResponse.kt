/*
 * Serializable wrapper for a list of payment method types. Its toString prints the API model name
 * instead of this class name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.paymentMethods.models.PaymentMethodTypesResponseApiModel")
data class PaymentMethodTypesResponse(
    val types: SafeApiList<PaymentMethodTypeInfoApiModel>
) {
    override fun toString(): String = "PaymentMethodTypesResponseApiModel(types=$types)"
}
