/*
 * Serializable list of payment method items grouped under one label.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodGroup(
    val label: String,
    val paymentMethods: List<PaymentMethodGroupItem>
)
