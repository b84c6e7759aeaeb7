package unnamed

/**
 * What the splash error screen asks of its presenter ([SplashErrorPresenterImpl]).
 */
interface SplashErrorPresenter : BasePresenterContract {
    fun handleErrorType(splashErrorType: SplashErrorType)
    fun onRetryClick(retryCount: Int)
    fun onGoToLoginClick()
}
