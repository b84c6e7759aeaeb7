package unnamed

/**
 * Both loads report through a completion callback and return a Cancellable.
 */
interface ItemListSource {
    val hasMore: Boolean

    fun refresh()

    fun loadItems(completion: (Result2<List<MultipassBalanceViewModel>>) -> Unit): Cancellable
    fun loadAlternatives(completion: (Result2<List<MultipassParkCatalogViewModel>>) -> Unit): Cancellable
}
