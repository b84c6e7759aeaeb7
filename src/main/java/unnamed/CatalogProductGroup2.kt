package unnamed

/**
 * One group of a park's catalog products, in the order the catalog gives them.
 */
data class CatalogProductGroup2(val products: List<CatalogProduct>)
