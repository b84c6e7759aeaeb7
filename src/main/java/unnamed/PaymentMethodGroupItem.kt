/*
 * Serialized with kotlinx.serialization. The description is the only nullable field, and both
 * flags are required.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodGroupItem constructor(
    val id: String,
    val documentId: String,
    val type: PaymentMethodType,
    val description: String?,
    val blacklisted: Boolean,
    val removableByUser: Boolean,
    val state: PaymentMethodStatus,
)
