package unnamed

interface RetryCallback2 : BaseView {
    /**
     * retryCount gives the number of the retry being requested.
     */
    fun retry(retryCount: Int)
}
