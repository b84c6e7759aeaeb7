/*
 * Serializable data holder that wraps a single QuickFiltersApiModel under the key quick.
 */
package unnamed

@kotlinx.serialization.Serializable
data class CatalogFiltersResponseApiModel(
    val quick : QuickFiltersApiModel
)
