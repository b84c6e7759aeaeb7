package unnamed

/**
 * Extends BaseView2, so any retry callback is also a view.
 */
interface RetryCallback : BasePresenterContract {
    fun onRetry(retryCount: Int)
    fun onCancel()
}
