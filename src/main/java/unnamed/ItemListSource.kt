package unnamed

/**
 * Both loads report through a completion callback and return a Cancelable.
 */
interface ItemListSource {
    val hasMore: Boolean

    fun refresh()

    fun loadItems(completion: (Result<List<MultipassBalanceViewModel>>) -> Unit): Cancelable
    fun loadAlternatives(completion: (Result<List<ParkCatalog>>) -> Unit): Cancelable
}
