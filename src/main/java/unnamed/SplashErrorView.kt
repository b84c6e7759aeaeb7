package unnamed

/**
 * View contract of the splash error screen with error, loading and retry states.
 */
interface SplashErrorView : BaseScreenView, LoadingView {
    override fun showGenericError()
    fun retry(retryCount: Int)
    fun showNoConnectionError()
    fun navigateToHome()
}
