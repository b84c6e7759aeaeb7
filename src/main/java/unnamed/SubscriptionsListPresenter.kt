package unnamed

interface SubscriptionsListPresenter : BaseView {
    /**
     * retryCount gives the number of the retry being requested.
     */
    fun retry(retryCount: Int)
}
