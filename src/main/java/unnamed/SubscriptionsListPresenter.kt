/*
 * Presenter contract for the subscriptions list, adding a retry that takes a count.
 */
package unnamed

interface SubscriptionsListPresenter : BasePresenterContract {
    fun retry(retryCount: Int)
}
