package unnamed

/**
 * Both loads report through a completion callback and return a Cancellable.
 */
interface ItemListSource {
    val hasMore: Boolean

    fun refresh()

    fun loadItems(completion: (DataResult<List<MultipassBalanceViewModel>>) -> Unit): Cancellable
    fun loadAlternatives(completion: (DataResult<List<MultipassParkCatalogViewModel>>) -> Unit): Cancellable
}
