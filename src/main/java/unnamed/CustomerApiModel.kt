package unnamed

import kotlinx.serialization.Serializable

/**
 * The customer that a subscription is billed to.
 */
@Serializable
data class CustomerApiModel(
    val id: String,
    val name: String,
    val code: String,
    val address: AddressApiModel,
    val type: String
)
