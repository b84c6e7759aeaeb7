package unnamed

/**
 * What the splash error screen asks of its presenter ([SplashErrorPresenterImpl]).
 */
interface SplashErrorPresenter : BaseView {
    fun handleErrorType(splashErrorType: SplashErrorType)
    fun onRetryClick(retryCount: Int)
    fun onGoToLoginClick()
}
