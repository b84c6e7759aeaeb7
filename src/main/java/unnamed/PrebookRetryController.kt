package unnamed

/**
 * View contract for a prebook screen with error, loading and retry states.
 */
interface PrebookRetryController : BaseView2, LoadingView {
    fun showError()
    fun retry(retryCount: Int)
    override fun showLoading()
    override fun hideLoading()
}
