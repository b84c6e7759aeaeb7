/*
 * Holds a stored payment method's ids, its type and an optional description.
 */
package unnamed

data class PaymentMethod(
    val id: String,
    val documentId: String,
    val type: PaymentMethodType,
    val description: String?,
)
