package unnamed

/**
 * The express entry list's presenter: loads the entries and vehicles, retries counted by the
 * caller.
 */
interface SubscriptionPresenter2 : BasePresenterContract {
    fun loadItems(retries: Int)
}
