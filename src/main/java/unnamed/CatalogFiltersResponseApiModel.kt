package unnamed

/**
 * The response body holds only the quick filters, and that field is non-nullable.
 */
@PY1
data class CatalogFiltersResponseApiModel(
    val quick : QuickFiltersApiModel
)
