/*
 * Serializable catalog search request carrying a text term or a geographic region, plus a required
 * list of filters.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.catalog.models.CatalogSearchRequestApiModel")
data class CatalogSearchRequestApiModel(
    val term: String? = null,
    val region: GeoRegionApiModel? = null,
    val filters: List<CatalogSearchRequestFilterApiModel>,
) {
    /**
     * require throws IllegalArgumentException when both or neither are set, so decoding such input
     * fails too.
     */
    init {
        // Exactly one of term or region must be given.
        require((term != null) xor (region != null))
    }
}
