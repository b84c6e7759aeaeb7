package unnamed

/**
 * Listens for retry events.
 */
interface MultipassMapListPresenter : BasePresenterContract {

    fun onRetryCancelled()

    /**
     * Reports the current retry count alongside the maximum allowed.
     */
    fun onRetryAttempt(retryCount: Int, maxRetryCount: Int)

}
