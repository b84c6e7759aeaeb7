package unnamed

/**
 * Extends BaseScreenView, so any retry callback is also a view.
 */
interface HistoryListPresenterContract : BasePresenterContract {
    fun onRetry(retryCount: Int)
    fun onCancel()
}
