package unnamed

/**
 * Data class representing a group of catalog products.
 *
 * This data class is used to store a list of catalog products.
 *
 * @property products A list of [CatalogLocationProduct] objects that are part of this catalog group.
 */
data class CatalogProductGroup(val products: List<CatalogLocationProduct>)
