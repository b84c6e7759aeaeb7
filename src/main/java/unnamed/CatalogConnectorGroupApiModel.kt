package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A group of connectors in the catalog.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.catalog.models.CatalogConnectorGroupApiModel")
data class CatalogConnectorGroupApiModel(
    val title: String,
    val pricePrefix: String? = null,
    val referencePrice: String,
    val type: String,
    val availability: String,
    val status: String
)
