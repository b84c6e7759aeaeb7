package unnamed

interface ProductSource {
    /**
     * Results arrive through completion; the returned job lets the caller cancel.
     */
    fun fetchProducts(completion: (Result2<List<PrebookCatalogParkViewModel>>) -> Unit): CancellableTask
}
