package unnamed

/**
 * One group of a park's catalog products, in the order the catalog gives them.
 */
data class SearchResultProductGroup(val products: List<CatalogProduct>)
