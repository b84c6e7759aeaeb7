package unnamed

import kotlinx.serialization.Serializable

/**
 * The owner of a charging station as the catalog API sends it: its type name and, if any, its image.
 */
@Serializable
data class Owner(
    val type: String,
    val image: ImageApiModel? = null
)
