package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One filter of the catalog; the tags are those the search request sends back
 * (CatalogSearchRequestFilterApiModel).
 */
@Serializable
sealed class CatalogFilterApiModel {

    @Serializable
    @SerialName("BOOLEAN")
    data class Boolean(val id: String, val title: String, val value: kotlin.Boolean) : CatalogFilterApiModel()

    @Serializable
    @SerialName("SELECT")
    data class Select(val id: String, val title: String, val options: List<CatalogFilterOptionApiModel>) :
        CatalogFilterApiModel()
}
