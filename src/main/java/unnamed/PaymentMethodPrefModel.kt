/*
 * Holds a payment method's ids, its type and a nullable description, with data-class equality.
 */
package unnamed

data class PaymentMethodPrefModel(
    val id: String,
    val documentId: String,
    val type: String,
    val description: String?
)
