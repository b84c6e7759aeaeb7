package unnamed

/**
 * The express entry list's presenter: loads the entries and vehicles, retries counted by the
 * caller.
 */
interface ExpressEntryListPresenter : BasePresenterContract {
    fun loadItems(retries: Int)
}
