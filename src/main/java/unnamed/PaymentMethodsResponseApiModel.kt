/*
 * Serializable response body holding a list of payment method groups.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsResponseApiModel(
    val groups: SafeApiList<PaymentMethodGroup>
)
