package unnamed

/**
 * A filter group representation
 */
data class CatalogFilterGroup(val filters: List<CatalogFilterDto>)
