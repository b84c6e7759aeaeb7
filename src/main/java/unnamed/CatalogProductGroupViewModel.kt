/*
 * Wraps a list of catalog products as one view model.
 */
package unnamed

data class CatalogProductGroupViewModel(val products: List<CatalogProduct>)
