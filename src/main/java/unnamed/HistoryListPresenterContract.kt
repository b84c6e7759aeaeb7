package unnamed

/**
 * The history list's presenter contract: retry and cancel on top of BasePresenterContract.
 */
interface HistoryListPresenterContract : BasePresenterContract {
    fun onRetry(retryCount: Int)
    fun onCancel()
}
