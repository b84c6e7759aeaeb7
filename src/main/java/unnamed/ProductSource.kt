/*
 * Fetches parks' prebook catalogs through a completion callback and returns a cancellable task
 * handle.
 */
package unnamed

interface ProductSource {
    fun fetchProducts(completion: (DataResult<List<PrebookCatalogParkViewModel>>) -> Unit): CancellableTask
}
