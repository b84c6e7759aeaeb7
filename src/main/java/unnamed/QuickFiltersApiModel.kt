package unnamed

import kotlinx.serialization.Serializable

/**
 * The quick filters of the catalog map, in the order the API sends them.
 */
@Serializable
data class QuickFiltersApiModel(
    val filters: SafeApiList<CatalogFilterApiModel>
)
