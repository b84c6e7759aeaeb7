package unnamed

import kotlinx.serialization.Serializable

/**
 * A group of products a park offers.
 */
@Serializable
data class ProductGroupApiModel(
    val products: SafeApiList<CatalogProductApiModel>
)
