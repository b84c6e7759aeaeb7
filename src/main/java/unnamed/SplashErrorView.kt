package unnamed

/**
 * View contract for a prebook screen with error, loading and retry states.
 */
interface SplashErrorView : BaseScreenView, LoadingView {
    override fun showGenericError()
    fun retry(retryCount: Int)
    fun showNoConnectionError()
    fun navigateToHome()
}
