/*
 * Wraps a single CatalogFilterGroup, exposed as the quick property.
 */
package unnamed

data class CatalogFiltersResponse(
    val quick: CatalogFilterGroup
)
