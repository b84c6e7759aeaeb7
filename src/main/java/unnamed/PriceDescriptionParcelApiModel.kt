package unnamed

import kotlinx.serialization.Serializable

/**
 * Serialized with kotlinx, so Price3 must be serializable too.
 */
@Serializable
data class PriceDescriptionParcelApiModel(
        val cost: Price3,
        val description: String
)
