package unnamed

interface RetryCallback : BaseContractView {
    /**
     * retryCount gives the number of the retry being requested.
     */
    fun retry(retryCount: Int)
}
