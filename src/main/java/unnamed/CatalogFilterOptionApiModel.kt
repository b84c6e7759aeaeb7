/*
 * Serializable id and label pair for a catalog filter option, decoded under explicit serial names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.catalog.models.CatalogFilterOptionApiModel")
data class CatalogFilterOptionApiModel(
    @SerialName("id") val id: String,
    @SerialName("label") val label: String
)
