package unnamed

/**
 * Data class: equality and copy cover all seven properties, including blacklisted and state.
 */
data class PaymentMethodGroupItem constructor(
    val id: String,
    val documentId: String,
    val type: PaymentMethodType,
    val description: String?,
    val blacklisted: Boolean,
    val removableByUser: Boolean,
    val state: PaymentMethodStatus,
)
